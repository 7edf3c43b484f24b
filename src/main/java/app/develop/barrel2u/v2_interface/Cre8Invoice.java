/*
 * Builds the create-invoice screen on the given activity: a title, a mode icon, a scrollable
 * five-row form (currency, amount, converted value, member, remark) and a bottom submit button.
 * All views and state sit in static fields shared by the builder, its listeners and the helper
 * methods, so build_interface must run before show_hidden, update_currency_Spinner or
 * change_currency is called. Any edit to a text field, or a currency pick once initialized is
 * positive, recomputes the converted value from Fc_Cre8Invoice.rate. Submit checks the inputs and
 * hands the converted value, member name and remark to Fc_Cre8Invoice.createInvoice. The build
 * ends by asking Fc_Cre8Invoice.get_currency for currencies against MYR.
 */
package app.develop.barrel2u.v2_interface;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.develop.barrel2u.R;
import app.develop.barrel2u.online.DetectConnection;
import app.develop.barrel2u.session.SessionController;
import app.develop.barrel2u.v2_function.ButtonColoring;
import app.develop.barrel2u.v2_function.Fc_Cre8Invoice;
import app.develop.barrel2u.v2_function.Function_Images;
import app.develop.barrel2u.v2_function.Function_Layout_Margins;
import app.develop.barrel2u.v2_function.Function_Layout_Sizes;
import app.develop.barrel2u.v2_function.Function_md5;
import app.develop.barrel2u.v2_function.convert_array;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class Cre8Invoice {

    /**
     * Activity that every later findViewById goes through; set only by build_interface.
     */
    static Activity current_page;
    static SessionController SessionController;
    static String user_id, user_name, passWord, res;
    /**
     * Either "code" or "username"; the icon listener flips it, and the submit listener reads the
     * member field only in "username" mode.
     */
    public static String type;
    static ImageView icon;
    static RelativeLayout.LayoutParams layout,reusable_layout;
    static TextView display, box;
    static EditText fields;
    static RelativeLayout relativeLayout;
    static Function_Images images;
    static Function_Layout_Sizes sizes;
    static Function_Layout_Margins margins;
    static ShapeDrawable.ShaderFactory shaderFactory;
    static Button submit_btn;
    static GradientDrawable gradient;
    static Spinner spinner;
     /**
      * Parallel arrays indexed by row (label text, label view id, input view id); show_hidden
      * walks them by the same index, so their order must match.
      */
     static int[] labels, labels_id, results_id;
    /**
     * Index into both the spinner items and Fc_Cre8Invoice.rate; change_currency reads this field
     * directly.
     */
    static int currency_position = 0;
    static double Amount = 0d;
    public static String rate;
    /**
     * While this is zero, a spinner selection only records the position and does not convert;
     * nothing in this class raises it.
     */
    public static int initialized= 0;

    public static void build_interface(Activity page1) {
        current_page = page1;
        // Android only accepts window features before setContentView, which comes at the end of
        // this method.
        page1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        SessionController = new SessionController(current_page);
        HashMap<String, String> user = SessionController.getSession();
        user_id = user.get("suser_id");
        images = new Function_Images();
        Function_Layout_Sizes.activity = page1;
        sizes = new Function_Layout_Sizes();
        Function_Layout_Margins.activity = page1;
        margins = new Function_Layout_Margins();
        SessionController = new SessionController(current_page);
        relativeLayout = new RelativeLayout(page1);
        RelativeLayout.LayoutParams layoutParamsMain = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        Page_Titles.getTitle("create_invoice", relativeLayout,current_page);
        Page4_Frame.build_interface(current_page, relativeLayout);


        // Starts in code mode, which matches the show_hidden("hide") call after the content is
        // set.
        type = "code";

        icon = new ImageView(page1);
        icon.setBackgroundResource(images.createinvoice_name);
        // Icon is a third of the header height, square, one third down and inset two icon widths
        // from the right; e.g. header_box 150 gives a 50x50 icon at top 50, left width-100.
        RelativeLayout.LayoutParams reset = new RelativeLayout.LayoutParams(sizes.header_box / 3, sizes.header_box / 3);
        reset.topMargin = sizes.header_box / 3;
        reset.leftMargin = sizes.fixed_screen_width - (sizes.header_box / 3 * 2);
        icon.setLayoutParams(reset);
        // toggles between requesting by QR code and requesting from a named member
        icon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (type.equals("code")) {
                    type = "username";
                    show_hidden("show");
                } else {
                    type = "code" ;
                    show_hidden("hide");
                }
            }
        });
        relativeLayout.addView(icon);
        ScrollView sv = new ScrollView(page1);
        RelativeLayout.LayoutParams reset2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                sizes.fixed_screen_height - sizes.content_box - sizes.header_box - (sizes.content_box / 5));
        reset2.topMargin = sizes.header_box;
        sv.setLayoutParams(reset2);

        RelativeLayout relativeLayout2 = new RelativeLayout(page1);
        RelativeLayout.LayoutParams layoutParamsMain2= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout2.setLayoutParams(layoutParamsMain2);

        ArrayList <Integer> id_ary= new ArrayList<>();
        id_ary.add(R.string.currency_name);
        id_ary.add(R.string.billamount_name);
        id_ary.add(R.string.barrel_name);
        id_ary.add(R.string.request_name);
        id_ary.add(R.string.remark_name);
        labels = convert_array.convertIntegers(id_ary);

        ArrayList <Integer> lbl_id_ary= new ArrayList<>();
        lbl_id_ary.add(R.id.lbl_currency);
        lbl_id_ary.add(R.id.lbl_amount);
        lbl_id_ary.add(R.id.lbl_barrel_wallet);
        lbl_id_ary.add(R.id.lbl_acc_holder);
        lbl_id_ary.add(R.id.lbl_remark);
        labels_id = convert_array.convertIntegers(lbl_id_ary);

        ArrayList <Integer> element_ary= new ArrayList<>();
        element_ary.add(R.id.currencyspin);
        element_ary.add(R.id.transferamountedit);
        element_ary.add(R.id.outputedit);
        element_ary.add(R.id.requestedit);
        element_ary.add(R.id.remarkedit);
        results_id = convert_array.convertIntegers(element_ary);

        gradient = new GradientDrawable();
        gradient.setCornerRadius(0);
        gradient.setStroke(1, page1.getResources().getColor(R.color.grey));

        // Each row adds a bold label, an input view and a grey-bordered box that frames the row.
        for (int x = 0; x < labels.length; x++) {
            display = new TextView(page1);
            display.setTextSize(sizes.font_size);
            display.setTypeface(null, Typeface.BOLD);
            display.setId(labels_id[x]);
            layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, sizes.contents_v3);
            // Labels step by half a box per row here while inputs and boxes step by a full box;
            // show_hidden later re-places rows 1 to 4 with full steps, so only row 0 keeps this
            // position.
            layout.topMargin =sizes.contents_v3_gap+( ((sizes.content_box_v3)/2) * x);
            layout.leftMargin =0;
            display.setText(labels[x]);
            display.setGravity(Gravity.CENTER);
            display.setLayoutParams(layout);
            relativeLayout2.addView(display);

            layout = new RelativeLayout.LayoutParams((sizes.fixed_screen_width / 5) * 3, sizes.contents_v3);
            layout.topMargin =(sizes.content_box_v3/2) + (((sizes.content_box_v3)) * x);
            layout.leftMargin =sizes.fixed_screen_width/5;

            // Starts with the currency names from resources; update_currency_Spinner later swaps
            // in the list from Fc_Cre8Invoice.
            if (results_id[x] == R.id.currencyspin) {
                ArrayList<String> walletList = new ArrayList<>(Arrays.asList(current_page.getResources().getStringArray(R.array.currency_arrays)));
                spinner = new Spinner(current_page);
                spinner.setId(results_id[x]);
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(current_page, R.layout.calculatorspinnertext, walletList);
                spinner.setAdapter(spinnerArrayAdapter);
                spinner.setLayoutParams(layout);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1,
                                               int arg2, long arg3) {
                        currency_position = arg0.getSelectedItemPosition();
                        if (initialized > 0) {
                            change_currency(currency_position);
                        }
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }

                });
                relativeLayout2.addView(spinner);
            }else if (results_id[x] == R.id.outputedit) {
                display = new TextView(page1);
                display.setTextSize(sizes.font_size);
                display.setGravity(Gravity.CENTER_VERTICAL);
                display.setId(results_id[x]);
                display.setMaxLines(1);
                display.setLayoutParams(layout);
                relativeLayout2.addView(display);
            } else {

                fields = new EditText(page1);
                fields.setTextSize(sizes.font_size);
                fields.setGravity(Gravity.CENTER);
                fields.setBackground(current_page.getResources().getDrawable(R.drawable.corner));
                if (results_id[x] == R.id.editsecpass) {
                    fields.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else if (results_id[x] == R.id.transferamountedit) {
                    fields.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }

                fields.setId(results_id[x]);
                fields.setMaxLines(1);
                fields.setLayoutParams(layout);
                // Every EditText row (amount, member, remark) gets this watcher, so any edit
                // recomputes the conversion and needs Fc_Cre8Invoice.rate to hold an entry at
                // currency_position.
                fields.addTextChangedListener(new TextWatcher() {
                    public void afterTextChanged(Editable s) {
                        change_currency(currency_position);
                    }

                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                    }

                });
                relativeLayout2.addView(fields);
            }

            box = new TextView(page1);
            layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, sizes.content_box_v3);
            layout.topMargin = sizes.content_box_v3 * x;
            // Boxes take the row index 0 to 4 as their id, which is how show_hidden finds them
            // with findViewById(row).
            box.setId(x);
            box.setLayoutParams(layout);
            box.setBackgroundDrawable(gradient);
            relativeLayout2.addView(box);

        }

        submit_btn = new Button(page1);
        submit_btn.setId(R.id.submit);
        submit_btn.setText(R.string.gen_qr);
        PaintDrawable p = new PaintDrawable();
        ButtonColoring.getButton("simple_green_submit",submit_btn,p,current_page);

        layout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                sizes.content_box);
        // Button sits one height plus a fifth above the bottom; e.g. screen 2000 and content_box
        // 150 gives top 2000-150-30 = 1820.
        layout.topMargin=((sizes.fixed_screen_height)- sizes.content_box - (sizes.content_box/5));
        submit_btn.setLayoutParams(layout);
        submit_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                display = (TextView) current_page.findViewById(R.id.outputedit);
                String transferamountString = display.getText().toString();
                fields=(EditText)current_page.findViewById(R.id.remarkedit);
                String remarkString = fields.getText().toString();
                String username="";
                if (type.equals("username")){
                    fields=(EditText)current_page.findViewById(R.id.requestedit);
                    username = fields.getText().toString();
                }

                // Checks run in order (amount empty, then member empty in username mode, then
                // remark empty) and the first failure shows its toast and sends nothing.
                if (((EditText) current_page.findViewById(R.id.transferamountedit)).getText().toString().equals("")){
                    Toast.makeText(current_page,current_page.getResources().getString(R.string.enter_amount),Toast.LENGTH_LONG).show();
                }else if (username.equals("")&&type.equals("username")){
                    Toast.makeText(current_page,current_page.getResources().getString(R.string.enter_request_from_member),Toast.LENGTH_LONG).show();
                }else if (remarkString.equals("")){
                    Toast.makeText(current_page,current_page.getResources().getString(R.string.enter_remark),Toast.LENGTH_LONG).show();
                }else{
                    if (DetectConnection.detectInternet(current_page)) {
                        HashMap<String, String> users = SessionController.getSession();
                        String ses_uid = users.get("suser_id");
                        String access_token = users.get("stoken");
                        String secPasswordString = users.get("secPassword");
                        // Request signature is the md5 of the session token, user id and a fixed
                        // method suffix, sent alongside those values.
                        String res = Function_md5.md5(access_token + ses_uid + "0l2u.request_transfer2YOUR_API_SECRET");
                        Fc_Cre8Invoice.createInvoice(ses_uid, access_token, "0", res, secPasswordString, transferamountString,username,remarkString, current_page);
                    }else{
                        Toast.makeText(current_page,"A connection failure has occurred. Please check your internet connection!", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        sv.addView(relativeLayout2);
        relativeLayout.addView(sv);
        relativeLayout.addView(submit_btn);
        page1.setContentView(relativeLayout, layoutParamsMain);
        // Must follow setContentView, since show_hidden finds the rows through the activity.
        show_hidden("hide");
        // Currency lookup is signed over the user id plus the MYR base and method suffix.
        String res = Function_md5.md5(user_id + "MYRl2u.get_currency2YOUR_API_SECRET");
        Fc_Cre8Invoice.get_currency(res, user_id,"MYR", current_page);
    }



    /**
     * Re-places rows 1 to 4 and shows or hides the member row; recover is the on-screen slot, so
     * on "hide" the member row reuses the slot before it and the remark moves up, e.g. remark
     * lands in slot 3 instead of 4.
     */
    public static void show_hidden(String action) {
        int start_row = 1;
        int stop_row = labels.length;
        int recover = start_row;
        for (int row = start_row; row < stop_row; row++) {
            // the hidden member row takes no space, so following rows move up one
            if (action.equals("hide") && labels_id[row] == R.id.lbl_acc_holder) {
                // Applied before the member row is placed, so the hidden row overlaps the
                // converted-value row and the increment below restores the count for the remark.
                recover = recover - 1;
            }
            TextView tv0 = (TextView) current_page.findViewById(labels_id[row]);
            TextView box = (TextView) current_page.findViewById(row);
            layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, sizes.content_box_v3);
            layout.topMargin = sizes.content_box_v3 * recover;
            box.setLayoutParams(layout);
            RelativeLayout.LayoutParams lyt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, sizes.contents_v3);
            lyt.topMargin = sizes.contents_v3_gap + (sizes.content_box_v3 * recover);
            tv0.setLayoutParams(lyt);
            tv0.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lyt1 = new RelativeLayout.LayoutParams((sizes.fixed_screen_width / 5) * 3, sizes.contents_v3);
            lyt1.topMargin = (sizes.content_box_v3 / 2) + ((sizes.content_box_v3) * recover);
            lyt1.leftMargin = margins.screen_width / 5;
            if (results_id[row] == R.id.remarkedit) {
                EditText tv1 = (EditText) current_page.findViewById(results_id[row]);
                tv1.setGravity(Gravity.CENTER);
                tv1.setLayoutParams(lyt1);
            } else  if (results_id[row] == R.id.outputedit) {
                TextView tv1 = (TextView) current_page.findViewById(results_id[row]);
                tv1.setGravity(Gravity.CENTER);
                tv1.setLayoutParams(lyt1);
            }else  if (results_id[row] == R.id.currencyspin) {
                Spinner tv1 = (Spinner) current_page.findViewById(results_id[row]);
                tv1.setLayoutParams(lyt1);
            }
            // Button text and icon are set on every pass, so the final state depends only on
            // action.
            if (action.equals("show")) {
                submit_btn.setText(R.string.send_tm);
                icon.setBackgroundResource(images.createinvoice_scan);

                if (labels_id[row] == R.id.lbl_acc_holder) {
                    EditText et0 = (EditText) current_page.findViewById(results_id[row]);
                    tv0.setVisibility(View.VISIBLE);
                    et0.setVisibility(View.VISIBLE);
                }
            } else {
                submit_btn.setText(R.string.gen_qr);
                icon.setBackgroundResource(images.createinvoice_name);
                if (labels_id[row] == R.id.lbl_acc_holder) {
                    TextView et0 = (TextView) current_page.findViewById(results_id[row]);
                    tv0.setVisibility(View.INVISIBLE);
                    et0.setVisibility(View.INVISIBLE);
                }
            }
            recover = recover + 1;
        }
    }

    /**
     * Replaces the spinner items with Fc_Cre8Invoice.currency, then resets to the first entry and
     * recomputes, so rate must line up index for index with currency.
     */
    public static void update_currency_Spinner() {
        spinner.setAdapter(null);
        ArrayList<String> spinnerArray = new ArrayList<String>();
        for (int idx = 0; idx < Fc_Cre8Invoice.currency.length; idx++) {
            spinnerArray.add(Fc_Cre8Invoice.currency[idx]);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                current_page, R.layout.calculatorspinnertext, spinnerArray);
        spinner.setAdapter(adapter);
        currency_position=0;
        change_currency(currency_position);
    }

    /**
     * Uses the currency_position field for the rate, reads the amount field and writes the result
     * to the converted-value row.
     */
    private static void change_currency(int currency) {
        Double ConvertRate = Double.parseDouble(Fc_Cre8Invoice.rate[currency_position]);
        EditText amt = (EditText) current_page.findViewById(R.id.transferamountedit);
        // Only text starting with a digit is converted; empty text or text such as ".5" leaves the
        // result at 0, and text like "1a" passes the check but makes Double.valueOf throw.
        String regexStr = "^[0-9].*$";
        Double usdValue = 0D;
        DecimalFormat df = new DecimalFormat("#.##");
        // Rounds up to two decimals; e.g. amount 100 at rate 3 gives 33.333... shown as "33.34".
        df.setRoundingMode(RoundingMode.CEILING);
        TextView conversion = (TextView) current_page.findViewById(R.id.outputedit);
        String amtt = "0.00";
        if (!amt.getText().toString().equals("")) {
            amtt = amt.getText().toString();
        }
        if (amt.getText().toString().trim().matches(regexStr)) {
            usdValue = Double.valueOf(amtt) / ConvertRate;
        }
        conversion.setText(df.format(usdValue));
    }
}
