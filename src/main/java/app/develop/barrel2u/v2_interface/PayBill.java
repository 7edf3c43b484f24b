/*
 * Builds a bill-payment form on a given Activity, in a mode picked by the static type field:
 * "new", where the user picks category, merchant and amount, or "favourite", where a saved payee
 * fills those rows. build_interface lays out one bordered row per entry of three parallel id
 * lists, wires the listeners, then starts the wallet and merchant requests. updateSpinner or
 * update_FV_Spinner fill the first spinner. Selections then flow through change_option or
 * get_favourite_merchant_details, and amounts flow through convert_amount and show_hidden. All
 * state is static, so type must be set first, and chosen values stay in the public fields when the
 * confirmation activity starts.
 */
package app.develop.barrel2u.v2_interface;

import android.app.Activity;
import android.content.Intent;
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.develop.barrel2u.R;
import app.develop.barrel2u.online.DetectConnection;
import app.develop.barrel2u.session.SessionController;
import app.develop.barrel2u.v2_function.ButtonColoring;
import app.develop.barrel2u.v2_function.Fc_PayBill;
import app.develop.barrel2u.v2_function.Fc_WalletSummary;
import app.develop.barrel2u.v2_function.Function_Layout_Margins;
import app.develop.barrel2u.v2_function.Function_Layout_Sizes;
import app.develop.barrel2u.v2_function.Function_md5;
import app.develop.barrel2u.v2_function.NumericVerify;
import app.develop.barrel2u.v2_function.convert_array;
import app.develop.barrel2u.v2_p6_payBill_confirm;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Has only static members, so one form's state is shared process-wide. Every view lookup goes
 * through current_page, which means a second build_interface call replaces the state of the first.
 */
public class PayBill {

    /**
     * Set by the category spinner in "new" mode, or by get_favourite_merchant_details in
     * "favourite" mode. Each is the name or id at the same index of Fc_PayBill.cats and
     * Fc_PayBill.catsID.
     */
    public static String selected_cat_name;
    public static String catid;
    /**
     * Payee id at the selected merchant position. It is written by the merchant spinner listener
     * or by the favourite lookup.
     */
    public static String selected_payee_id;
    /**
     * The raw text of the chosen amount option. When that text is not numeric, the typed
     * other-amount field supplies the amount instead.
     */
    public static String selected_amount;
    /**
     * Snapshot of Fc_PayBill.rate taken when a "new" form is submitted.
     */
    public static String pay_rate;
    /**
     * The formatted strings are written by convert_amount: pay_amount is the amount text it used,
     * and converted, chg and total have two decimals. cc is the charge percentage with no
     * decimals. pay_favorite is "y" or "n" from the checkbox.
     */
    public static String pay_remark,pay_favorite,pay_amount,cc,total,chg,converted,pay_account,pay_account_holder,selected_payee_name,phoneno;
    /**
     * Must be "new" or "favourite" and set before build_interface runs. Every branch calls
     * type.equals, so a null here throws at the first row list.
     */
    public static String type;
    /**
     * Charge percentage as text, taken from Fc_PayBill.charges when a category or favourite is
     * chosen. convert_amount parses it, so it must be set before any numeric amount reaches that
     * method.
     */
    static String charges;

    public static int[] VALUES = {R.string.barrel2u_balance, R.string.cash2_balance};
    /**
     * The Activity that owns every view this class creates and looks up by id.
     */
    public static Activity current_page;
    /**
     * Scratch layout params, reassigned for each view before use. Each view gets its own new
     * instance, so reassigning does not change earlier views.
     */
    static RelativeLayout.LayoutParams layout,reusable_layout;
    static Button submit_btn;
    static Function_Layout_Sizes s;
    static Function_Layout_Margins m;
    static SessionController SessionController;
    static RelativeLayout relativeLayout;
    static EditText fields;
    static TextView display,box;
    static GradientDrawable boxBackground;
    static ShapeDrawable.ShaderFactory sfs;
    /**
     * Parallel arrays where index x describes row x: the field or view id, the label string
     * resource, and the label view id. They must stay the same length and order.
     */
    static int[] results_id,labels,labels_id;
    /**
     * Only read in this file. The category listener calls change_option only while this is above
     * zero, so selections made before it is raised only record the name and id.
     */
    public static int initialized;
    /**
     * Category id for each favourite option, in spinner order, built by update_FV_Spinner and
     * indexed by favourite spinner position.
     */
    public static String[] fav_cat_id;
    /**
     * Initial adapter data for every spinner created in build_interface. The first spinner is
     * later rebuilt from Fc_PayBill data.
     */
    public static ArrayList<String> catList = new ArrayList<>();
    public static ArrayList<String> FAV_CAT_ID = new ArrayList<>();
    /**
     * In "new" mode this holds the category spinner; in "favourite" mode it holds the
     * favourite-payee spinner, because the favourite branch is checked first and there is no
     * category spinner in that mode.
     */
    static Spinner spinner;
    static Spinner spinner2,spinner3;
    static String usrString,secpwdString,pwdString;
    static Boolean isValidNumber;
    static ScrollView sv;
    static String walletstring,res,emailString,phoneString,transferstring,amountstring,passWord;
    public static String sec_password;
    static String ses_uid,access_token,user_name;
    static CheckBox cb;
    /**
     * Parallel arrays filled by change_option, indexed by merchant spinner position: payee ids,
     * payee names, and (below) minimum and maximum account lengths.
     */
    static String temp_array[],payee_array[],amount_array[];
    static String min_length[],max_length[];
    static String str_min_length,str_max_length,secpassword;
    /**
     * Numeric forms of the amounts. The submit handler checks total_db, so a total under 0.01
     * blocks submission.
     */
    static Double converted_db,total_db,chg_db;

    public static void build_interface(Activity page){

        // A window feature must be requested before content is set, and setContentView is called
        // only at the end of this method.
        page.requestWindowFeature(Window.FEATURE_NO_TITLE);
        current_page = page;
        // Reset so that a fresh form cannot be submitted until convert_amount has produced a
        // positive total.
        total_db = 0.00;

        SessionController = new app.develop.barrel2u.session.SessionController(current_page);
        // The size and margin helpers receive the page through a static field before they are
        // constructed.
        Function_Layout_Sizes.activity = page;
        s = new Function_Layout_Sizes();
        Function_Layout_Margins.activity = page;
        m = new Function_Layout_Margins();
        SessionController = new app.develop.barrel2u.session.SessionController(current_page);



        //START OF PAGE INITIALIZATION
        relativeLayout = new RelativeLayout(page);
        RelativeLayout.LayoutParams pageLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        //COMMONS
        Page_Titles.getTitle("pay_bills",relativeLayout,current_page);
        Page5_Frame.build_interface(current_page,relativeLayout);
        // Keeps the soft keyboard closed when the page opens, even though the form starts with
        // editable fields.
        current_page.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        sv = new ScrollView(page);
        // Scroll height is the screen minus the header, one content box and a fifth of a box,
        // which leaves room for the submit button. With fixed_screen_height 1000, header_box 150
        // and content_box 100, this gives 1000-100-150-20 = 730. The area spans 150 to 880, and
        // the button starts at 880.
        layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, s.fixed_screen_height-s.content_box-s.header_box-(s.content_box/5));
        layout.topMargin = s.header_box;
        sv.setLayoutParams(layout);

        RelativeLayout relativeLayout2 = new RelativeLayout(page);
        layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout2.setLayoutParams(layout);


        /***************************************************************************************
         * Start Of Utility Bill Page Contents
         ***************************************************************************************/

        //ARRAY ID

        ArrayList<Integer> id_ary = new ArrayList<>();
        // Row ids, with matching entries added in the label lists below. An entry added here
        // without a matching label and label id would misalign every later row.
        id_ary.add(R.id.barrel2u);
        id_ary.add(R.id.phonetxt);
        if(type.equals("favourite")){
        id_ary.add(R.id.favourite_payee);
        }
        id_ary.add(R.id.category);
        id_ary.add(R.id.merchant);
        id_ary.add(R.id.account);
        id_ary.add(R.id.account_holder);
        id_ary.add(R.id.amount);
        id_ary.add(R.id.other_amount);
        id_ary.add(R.id.remarktxt);
        id_ary.add(R.id.currencytxt);
        id_ary.add(R.id.conversion);
        id_ary.add(R.id.charges);
        id_ary.add(R.id.inv_total);
        if(type.equals("new")){
            id_ary.add(R.id.favorite);
        }
        id_ary.add(R.id.editsecpass);





        //ARRAY NAME
        ArrayList<Integer> lbl_ary = new ArrayList<>();
        lbl_ary.add(R.string.barrel_name);
        lbl_ary.add(R.string.phone_name);
        if(type.equals("favourite")){
        lbl_ary.add(R.string.favourite_payee_T);
        }
        lbl_ary.add(R.string.category_name);
        lbl_ary.add(R.string.merchant_name);
        lbl_ary.add(R.string.paying_account);
        lbl_ary.add(R.string.account_holder);
        lbl_ary.add(R.string.amount_name);
        lbl_ary.add(R.string.other_amount);
        lbl_ary.add(R.string.remark_name);
        lbl_ary.add(R.string.currency_name);
        lbl_ary.add(R.string.conversion);
        lbl_ary.add(R.string.chargesinvoice_name);
        lbl_ary.add(R.string.totalamount_invoice_name);
        if(type.equals("new")){
        lbl_ary.add(R.string.set_as_favorite);
        }
        lbl_ary.add(R.string.secpass_name);




        //ARRAY LBL ID
        ArrayList<Integer> lbl_id_ary = new ArrayList<>();
        lbl_id_ary.add(R.id.lbl_barrel_wallet);
        lbl_id_ary.add(R.id.lbl_phone);
        if(type.equals("favourite")){
        lbl_id_ary.add(R.id.lbl_favourite_payee);
        }
        lbl_id_ary.add(R.id.lbl_cat);
        lbl_id_ary.add(R.id.lbl_merchant);
        lbl_id_ary.add(R.id.lbl_paying);
        lbl_id_ary.add(R.id.lbl_acc_holder);
        lbl_id_ary.add(R.id.lbl_amount);
        lbl_id_ary.add(R.id.lbl_other_amount);
        lbl_id_ary.add(R.id.lbl_remark);
        lbl_id_ary.add(R.id.lbl_currency);
        lbl_id_ary.add(R.id.lbl_barrel_point);
        lbl_id_ary.add(R.id.lbl_charges);
        lbl_id_ary.add(R.id.lbl_total);
        if(type.equals("new")){
        lbl_id_ary.add(R.id.lbl_favorite);
        }
        lbl_id_ary.add(R.id.lbl_secpass);



        // The three lists are turned into int arrays used by the row loop, show_hidden and the
        // click handler.
        results_id = convert_array.convertIntegers(id_ary);
        labels = convert_array.convertIntegers(lbl_ary);
        labels_id = convert_array.convertIntegers(lbl_id_ary);





        // An extra TextView with id cash2, placed with its left margin equal to the full fixed
        // screen width, outside the width used by the form rows.
        layout = new RelativeLayout.LayoutParams((m.half_screen-m.content_left), s.content_box);
        layout.leftMargin = (s.fixed_screen_width);
        display = new TextView(page);
        display.setTextSize(s.font_size);
        display.setGravity(Gravity.CENTER_VERTICAL);
        display.setId(R.id.cash2);
        display.setMaxLines(1);
        display.setLayoutParams(layout);
        relativeLayout2.addView(display);

        // One stroke-only drawable with a 1-pixel grey border, used as the background of every row
        // box.
        boxBackground = new GradientDrawable();
        boxBackground.setCornerRadius(0);
        boxBackground.setStroke(1, page.getResources().getColor(R.color.grey));
        // Starting the conversion text at "0.00" gives the conversion row a value before any
        // amount is chosen.
        converted_db = 0.00;
        converted = String.format("%.2f",converted_db);

        // Row slot counter. It is raised once per loop pass, so it always equals x here. Row n
        // occupies content_box_v3*n to content_box_v3*(n+1).
        int tm = 0;
        for(int x=0;x<labels.length;x++)
        {

            //LABEL (TITLE)
            display = new TextView(page);
            display.setTextSize(s.font_size);
            display.setTypeface(null, Typeface.BOLD);
            display.setId(labels_id[x]);
            display.setGravity(Gravity.CENTER);
            layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, s.contents_v3);
            // The label sits a small gap below the top of its slot. With content_box_v3 = 120 and
            // tm = 3, the slot starts at 360 and the label at contents_v3_gap + 360.
            layout.topMargin = s.contents_v3_gap + (s.content_box_v3 * tm);
            layout.leftMargin = 0;
            display.setText(labels[x]);
            display.setLayoutParams(layout);
            relativeLayout2.addView(display);

            //DATA (DATA/INPUT FIELD)
            layout = new RelativeLayout.LayoutParams((s.fixed_screen_width/5*3), s.contents_v3);
            layout.topMargin = (s.content_box_v3/2)+(s.content_box_v3 * tm);
            layout.leftMargin = (s.fixed_screen_width/5);


            // In "favourite" mode only the phone, other-amount, remark and second-password rows
            // are editable. Every other row there, except the two spinners, becomes a read-only
            // TextView in the branch further down.
            if (type.equals("favourite") && (( results_id[x] == R.id.phonetxt )|| ( results_id[x] == R.id.remarktxt )|| ( results_id[x] == R.id.other_amount )|| ( results_id[x] == R.id.editsecpass ))) {
                fields = new EditText(page);
                fields.setTextSize(s.font_size);
                fields.setGravity(Gravity.CENTER);
                fields.setBackground(current_page.getResources().getDrawable(R.drawable.corner));
                // The second password is masked.
                if (results_id[x] == R.id.editsecpass) {
                    fields.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    // Other amount accepts decimal numbers only, and each edit recalculates the
                    // totals at once.
                    if (results_id[x] == R.id.other_amount) {
                        fields.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        fields.addTextChangedListener(new TextWatcher() {

                            public void afterTextChanged(Editable s) {
                            }

                            public void beforeTextChanged(CharSequence s, int start,
                                                          int count, int after) {
                            }

                            public void onTextChanged(CharSequence s, int start,
                                                      int before, int count) {
                                // Passes a label instead of a number, so that convert_amount falls
                                // back to reading the other_amount field when its argument is not
                                // numeric.
                                convert_amount("other amount");
                            }
                        });
                    }
                }
                fields.setId(results_id[x]);
                fields.setMaxLines(1);
                fields.setLayoutParams(layout);
                relativeLayout2.addView(fields);
            } else {
                // This spinner exists only in "favourite" mode, because only that mode adds this
                // row id. Its positions index fav_cat_id and the Fc_PayBill favourite arrays,
                // which update_FV_Spinner keeps in the same order.
                if (results_id[x] == R.id.favourite_payee) {
                    spinner = new Spinner(current_page);
                    ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(current_page, R.layout.calculatorspinnertext, catList);
                    spinner.setAdapter(spinnerArrayAdapter);
                    spinner.setLayoutParams(layout);

                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {


                            // Each selection refills the category, merchant, account, holder and
                            // amount rows from that favourite.
                            get_favourite_merchant_details(arg0.getSelectedItemPosition());

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {

                        }
                    });
                    relativeLayout2.addView(spinner);
                } else {
                    // The category spinner in "new" mode. Its positions match Fc_PayBill.cats and
                    // catsID, because updateSpinner builds its adapter from cats in order.
                    if ((!type.equals("favourite")) &&(results_id[x] == R.id.category)) {
                        spinner = new Spinner(current_page);
                        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(current_page, R.layout.calculatorspinnertext, catList);
                        spinner.setAdapter(spinnerArrayAdapter);
                        spinner.setLayoutParams(layout);

                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {



                                selected_cat_name = Fc_PayBill.cats[arg0.getSelectedItemPosition()];
                                catid = Fc_PayBill.catsID[arg0.getSelectedItemPosition()];

                                // Before initialization only the name and id are stored.
                                // Afterwards the merchant and amount spinners are rebuilt for the
                                // chosen category.
                                if (initialized > 0) {
                                    change_option(arg0.getSelectedItemPosition());
                                }


                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {

                            }
                        });
                        relativeLayout2.addView(spinner);

                    } else {
                        // The merchant spinner for "new" mode. Its entries come from
                        // change_option, and a selection is only meaningful once change_option has
                        // filled the four parallel arrays read below.
                        if ((!type.equals("favourite")) && (results_id[x] == R.id.merchant)) {

                            spinner2 = new Spinner(current_page);
                            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(current_page, R.layout.calculatorspinnertext, catList);
                            spinner2.setAdapter(spinnerArrayAdapter);
                            spinner2.setLayoutParams(layout);

                            spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                                        // The same position indexes all four arrays, because
                                        // change_option adds to them together in one loop.
                                        selected_payee_id = temp_array[arg0.getSelectedItemPosition()];
                                        selected_payee_name = payee_array[arg0.getSelectedItemPosition()];
                                        str_min_length = min_length[arg0.getSelectedItemPosition()];
                                        str_max_length = max_length[arg0.getSelectedItemPosition()];


                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> arg0) {

                                }
                            });
                            relativeLayout2.addView(spinner2);
                        } else {

                            // The amount spinner exists in both modes. Its options come from
                            // change_option or get_favourite_merchant_details.
                            if (results_id[x] == R.id.amount) {
                                spinner3 = new Spinner(current_page);
                                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(current_page, R.layout.calculatorspinnertext, catList);
                                spinner3.setAdapter(spinnerArrayAdapter);
                                spinner3.setLayoutParams(layout);

                                spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {


                                    // The option text is used directly as the amount. A
                                    // non-numeric option, such as a free-entry choice, makes
                                    // convert_amount read the other-amount field instead.
                                    selected_amount = amount_array[arg0.getSelectedItemPosition()];
                                    convert_amount(selected_amount);

                                    // A numeric option hides the other-amount and remark rows and
                                    // moves later rows up. Any other option shows them again.
                                    if (!NumericVerify.isNumeric(selected_amount)) {
                                        show_hidden("show");
                                    } else {
                                        show_hidden("hide");
                                    }

                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> arg0) {

                                    }

                                });


                                relativeLayout2.addView(spinner3);
                            } else {
                                // Read-only rows: wallet, currency, conversion, charges and total
                                // in both modes, plus every remaining row in "favourite" mode. In
                                // that mode category, merchant, account and holder are TextViews,
                                // and get_favourite_merchant_details writes their text.
                                if ( (labels[x] == R.string.barrel_name) || (labels[x] == R.string.currency_name) || (labels[x] == R.string.conversion) || (results_id[x] == R.id.conversion) || (results_id[x] == R.id.charges) || (results_id[x] == R.id.inv_total) || (type.equals("favourite")) ) {
                                    display = new TextView(page);
                                    display.setTextSize(s.font_size);
                                    display.setGravity(Gravity.CENTER);
                                    display.setId(results_id[x]);
                                    display.setMaxLines(1);
                                    display.setLayoutParams(layout);
                                    // Only the conversion row gets initial text; the other rows
                                    // are filled later by convert_amount or the data callbacks.
                                    if (results_id[x] == R.id.conversion) {
                                        display.setText(converted);
                                    }
                                    relativeLayout2.addView(display);
                                } else {
                                    // The set-as-favourite checkbox, present only in "new" mode.
                                    // Its left margin is half the screen (500 on a 1000-wide
                                    // screen), not the fifth used by other fields.
                                    if (results_id[x] == R.id.favorite) {
                                        layout = new RelativeLayout.LayoutParams((s.fixed_screen_width/5*3), s.contents_v3);
                                        layout.topMargin = (s.content_box_v3/2)+(s.content_box_v3 * tm);
                                        layout.leftMargin = (s.fixed_screen_width/2);

                                        cb = new CheckBox(current_page);
                                        cb.setGravity(Gravity.CENTER_HORIZONTAL);
                                        cb.setId(results_id[x]);
                                        cb.setLayoutParams(layout);
                                        relativeLayout2.addView(cb);
                                    } else {
                                        // Editable rows in "new" mode: phone, account, holder,
                                        // other amount, remark and second password. They are set
                                        // up the same way as in the favourite branch above.
                                        fields = new EditText(page);
                                        fields.setTextSize(s.font_size);
                                        fields.setGravity(Gravity.CENTER);
                                        fields.setBackground(current_page.getResources().getDrawable(R.drawable.corner));
                                        if (results_id[x] == R.id.editsecpass) {
                                            fields.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                                        } else {
                                            if (results_id[x] == R.id.other_amount) {
                                                fields.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                                fields.addTextChangedListener(new TextWatcher() {

                                                    public void afterTextChanged(Editable s) {
                                                    }

                                                    public void beforeTextChanged(CharSequence s, int start,
                                                                                  int count, int after) {
                                                    }

                                                    public void onTextChanged(CharSequence s, int start,
                                                                              int before, int count) {
                                                        convert_amount("other amount");
                                                    }
                                                });
                                            }
                                        }
                                        fields.setId(results_id[x]);
                                        fields.setMaxLines(1);
                                        fields.setLayoutParams(layout);
                                        relativeLayout2.addView(fields);
                                    }
                                }
                            }
                        }
                    }
                }

            }//end of else


            // The bordered box for the whole row. Its id is the row index x, which lets
            // show_hidden find it again with findViewById(row).
            box = new TextView(page);
            layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, s.content_box_v3);
            layout.topMargin = s.content_box_v3 * tm;
            box.setLayoutParams(layout);
            box.setId(x);
            box.setBackgroundDrawable(boxBackground);
            relativeLayout2.addView(box);

            tm++;

        }//END OF VARIABLES :: FOR LOOP


        // The submit button sits outside the scroll view, in the strip that the scroll height left
        // free at the bottom.
        submit_btn = new Button(page);
        submit_btn.setText(R.string.submit_name);
        PaintDrawable p = new PaintDrawable();
        ButtonColoring.getButton("simple_green_submit", submit_btn, p, current_page);
        layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, s.content_box);
        layout.topMargin = s.fixed_screen_height - s.content_box - (s.content_box/5);
        submit_btn.setLayoutParams(layout);
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared on each click, so a "favourite" submission does not carry a phone number
                // from an earlier "new" one.
                phoneno = "";


                // The casts to EditText hold in "new" mode, because that mode creates editable
                // fields for all of these ids.
                if(type.equals("new")) {

                    fields = (EditText) current_page.findViewById(R.id.phonetxt);
                    phoneno = fields.getText().toString();

                    fields = (EditText) current_page.findViewById(R.id.account);
                    pay_account = fields.getText().toString();

                    fields = (EditText) current_page.findViewById(R.id.account_holder);
                    pay_account_holder = fields.getText().toString();

                    fields = (EditText) current_page.findViewById(R.id.remarktxt);
                    pay_remark = fields.getText().toString();

                    fields = (EditText) current_page.findViewById(R.id.editsecpass);
                    sec_password = fields.getText().toString();

                    // Taken at submit time, so the confirmation sees the rate that was in effect
                    // for the last calculation.
                    pay_rate = Fc_PayBill.rate;

                    CheckBox ccb = (CheckBox) current_page.findViewById(R.id.favorite);
                    if(ccb.isChecked()){
                        pay_favorite = "y";
                    }else{
                        pay_favorite = "n";
                    }
                    // Checks run in order and only the first failure shows a toast. The amount
                    // check uses total_db from the most recent convert_amount call.
                    if (phoneno.equals("")) {
                        Toast.makeText(current_page, "Enter Phone No.", Toast.LENGTH_LONG).show();
                    }
                    else if (pay_account.equals("")) {
                        Toast.makeText(current_page, "Enter Payment Account", Toast.LENGTH_LONG).show();
                    }
                    else if (pay_account_holder.equals("")) {
                        Toast.makeText(current_page, "Enter Payment Account Holder Name", Toast.LENGTH_LONG).show();
                    }
                    else if (total_db < 0.01) {
                        Toast.makeText(current_page, "Enter Payment Amount", Toast.LENGTH_LONG).show();
                    }
                    else if (sec_password.equals("")) {
                        Toast.makeText(current_page, "Enter Second Password", Toast.LENGTH_LONG).show();
                    }
                    else {
                        // Only "new" submissions check connectivity here.
                        if (DetectConnection.detectInternet(current_page)) {

                            Boolean valid = true;

                            //Checking Details format via length
                            int strmin = Integer.parseInt(str_min_length);
                            int strmax = Integer.parseInt(str_max_length);

                            if(strmin>0){
                                if(pay_account.length() < strmin){
                                    valid = false;
                                    Toast.makeText(current_page, "Account must more than " + str_min_length + " characters", Toast.LENGTH_LONG).show();
                                }
                            }
                            if(strmax>0){
                                if(pay_account.length() > strmax){
                                    valid = false;
                                    Toast.makeText(current_page, "Account must less than " + str_max_length + " characters", Toast.LENGTH_LONG).show();
                                }
                            }


                            //Procced to next page
                            if(valid){

                                HashMap<String, String> shared = SessionController.getSession();
                                String uid = shared.get("suser_id");
                                String token = shared.get("stoken");
                                String secPasswordString = shared.get("secPassword");
                                // The typed second password is compared with the value stored in
                                // the session. Only a match opens the confirmation activity, with
                                // a slide-left transition that must be set right after
                                // startActivity.
                                if(secPasswordString.equals(sec_password)){
                                    Intent intent = new Intent(current_page, v2_p6_payBill_confirm.class);
                                    current_page.startActivity(intent);
                                    current_page.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                }else{
                                    Toast.makeText(current_page, current_page.getResources().getString(R.string.wrong_sec_pass), Toast.LENGTH_LONG).show();
                                }




                            }
                        } else {
                            Toast.makeText(current_page, "A connection failure has occurred. Please check your internet connection!", Toast.LENGTH_LONG).show();
                        }
                    }
                }else //favourite
                {
                    // "favourite" submissions take only the remark and second password, because
                    // account, holder, category and payee were already stored by
                    // get_favourite_merchant_details. No phone or account-length checks run in
                    // this mode.
                    if(type.equals("favourite")) {

                        fields = (EditText) current_page.findViewById(R.id.remarktxt);
                        pay_remark = fields.getText().toString();
                        fields = (EditText) current_page.findViewById(R.id.editsecpass);
                        sec_password = fields.getText().toString();
                        if (total_db < 0.01) {
                            Toast.makeText(current_page, current_page.getResources().getString(R.string.enter_amount), Toast.LENGTH_LONG).show();
                        } else {
                            if (sec_password.equals("")) {
                                Toast.makeText(current_page, current_page.getResources().getString(R.string.enter_sec_pass), Toast.LENGTH_LONG).show();
                            } else {

                                //Procced to next page
                                HashMap<String, String> shared = SessionController.getSession();
                                String uid = shared.get("suser_id");
                                String token = shared.get("stoken");
                                String secPasswordString = shared.get("secPassword");
                                if (secPasswordString.equals(sec_password)) {
                                    Intent intent = new Intent(current_page, v2_p6_payBill_confirm.class);
                                    current_page.startActivity(intent);
                                    current_page.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                } else {
                                    Toast.makeText(current_page, current_page.getResources().getString(R.string.wrong_sec_pass), Toast.LENGTH_LONG).show();
                                }
                            }
                        }


                    }else{
                        Toast.makeText(current_page, "A connection failure has occurred. Please check your internet connection!", Toast.LENGTH_LONG).show();
                    }//end of if-else
                }
            }
        });

        // The form goes inside the scroll view, and the scroll view and button go into the root.
        // The root becomes the page content only after all rows exist.
        sv.addView(relativeLayout2);
        relativeLayout.addView(sv);
        relativeLayout.addView(submit_btn);
        page.setContentView(relativeLayout, pageLayout);

        if (DetectConnection.detectInternet(current_page)) {

            //GET SESSION
            if (SessionController.isUserLoggedIn()) {
                HashMap<String, String> shared = SessionController.getSession();
                ses_uid = shared.get("suser_id");
                access_token = shared.get("stoken");
                user_name = shared.get("u_name");

                // Each request carries an MD5 hash of session values joined with a fixed suffix
                // string. The wallet hash includes the access token; the merchant hash uses only
                // the user id.
                res = Function_md5.md5(access_token + ses_uid + "0l2u.request_wallet2API_SALT_PLACEHOLDER");
                Fc_WalletSummary.get_wallets(ses_uid,user_name,access_token,res, current_page);

                String res2 = Function_md5.md5(ses_uid + "0l2u.utility_payee2API_SALT_PLACEHOLDER");
                Fc_PayBill.get_merchants(ses_uid,access_token,res2, current_page);
            }
        } else {
            Toast.makeText(current_page, "A connection failure has occurred. Please check your internet connection!", Toast.LENGTH_LONG).show();
        }
    }//END OF BUILD INTERFACE



    /**
     * Re-lays out every row from the other-amount row downward. In "hide" mode that row and the
     * remark row are made invisible and the later rows move up two slots. In "show" mode each row
     * returns to its own slot.
     */
    public static void show_hidden(String action) {




        // Index of the other-amount row in each mode's row order: 7 for "new" and 8 for
        // "favourite".
        int start_row;
        if(type.equals("favourite")){
            start_row = 8;
        }else{
            start_row = 7;
        }

        // Slot each row is placed in. For "hide" in "new" mode: row 7 drops to slot 6, then the
        // slot returns to 7. Row 8 also drops to slot 6. Row 9 (currency) lands in slot 7, two
        // slots higher than built.
        int recover = start_row;
        for(int row=start_row;row<labels.length;row++)
        {
            if(action.equals("hide")  && ( (labels_id[row] == R.id.lbl_other_amount) || (labels_id[row] == R.id.lbl_remark) )){
                recover--;
            }

            TextView tv0 = (TextView) current_page.findViewById(labels_id[row]);
            // Finds the row box through the row index used as its id in build_interface.
            TextView box1 = (TextView) current_page.findViewById(row);

            layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, s.content_box_v3);
            layout.topMargin = s.content_box_v3 * recover;
            box1.setLayoutParams(layout);


            RelativeLayout.LayoutParams lyt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, s.contents_v3);
            lyt.topMargin = s.contents_v3_gap + (s.content_box_v3 * recover);
            tv0.setLayoutParams(lyt);
            // Every label is made visible first. The hide branch below makes the two optional
            // labels invisible again.
            tv0.setVisibility(View.VISIBLE);


            RelativeLayout.LayoutParams lyt1 = new RelativeLayout.LayoutParams((s.fixed_screen_width / 5 * 3), s.contents_v3);
            lyt1.topMargin = (s.content_box_v3 / 2) + (s.content_box_v3 * recover);
            lyt1.leftMargin = (m.screen_width / 5);

            // Rows other than the currency, conversion, charges and total displays need the right
            // cast. The checkbox is placed at 24/50 of the screen width, and inputs are placed as
            // EditText in "new" mode or as TextView in "favourite" mode.
            if(    (labels[row] != R.string.currency_name  ) && (labels[row] != R.string.conversion  ) &&(labels[row] != R.string.chargesinvoice_name  ) && (labels[row] != R.string.totalamount_invoice_name  ) ) {
                if (results_id[row] == R.id.favorite) {

                    lyt1 = new RelativeLayout.LayoutParams((s.fixed_screen_width / 5 * 3), s.contents_v3);
                    lyt1.topMargin = (s.content_box_v3 / 2) + (s.content_box_v3 * recover);
                    lyt1.leftMargin = (m.screen_width / 50 * 24);

                    CheckBox cb0 = (CheckBox) current_page.findViewById(results_id[row]);
                    cb0.setLayoutParams(lyt1);
                } else {
                    if (!type.equals("favourite")) {
                        EditText et0 = (EditText) current_page.findViewById(results_id[row]);
                        et0.setLayoutParams(lyt1);
                    } else {
                        if (type.equals("favourite")) {
                            TextView et0 = (TextView) current_page.findViewById(results_id[row]);
                            et0.setLayoutParams(lyt1);
                        }
                    }
                }
            }else{

                TextView tv1 = (TextView) current_page.findViewById(results_id[row]);
                tv1.setLayoutParams(lyt1);
            }

            // Invisible rows keep their size, but they now overlap the amount row's slot, so no
            // gap is left in the form.
            if(action.equals("show")) {
                if ((labels_id[row] == R.id.lbl_other_amount) || (labels_id[row] == R.id.lbl_remark)) {
                    EditText et0 = (EditText) current_page.findViewById(results_id[row]);
                    tv0.setVisibility(View.VISIBLE);
                    et0.setVisibility(View.VISIBLE);
                }
            }else{
                if (!type.equals("favourite") && ( (labels_id[row] == R.id.lbl_other_amount) || (labels_id[row] == R.id.lbl_remark) )) {
                    EditText et0 = (EditText) current_page.findViewById(results_id[row]);
                    tv0.setVisibility(View.INVISIBLE);
                    et0.setVisibility(View.INVISIBLE);
                }else{
                    if ( (labels_id[row] == R.id.lbl_other_amount) || (labels_id[row] == R.id.lbl_remark) ) {
                        TextView et0 = (TextView) current_page.findViewById(results_id[row]);
                        tv0.setVisibility(View.INVISIBLE);
                        et0.setVisibility(View.INVISIBLE);
                    }
                }
            }
            recover++;
        }
    }


    //NEW AMOUNT ///////////////////////////////////////////////////////////////////////////////////////////////////////////



    public static void convert_amount(String n) {

        isValidNumber = NumericVerify.isNumeric(n);
        // A non-numeric argument falls back to the other-amount field. If that field is also not
        // numeric, all three values become 0.00, which blocks submission through the total check.
        if(!isValidNumber){

            EditText ett = (EditText) current_page.findViewById(R.id.other_amount);
            String get = ett.getText().toString();
            isValidNumber = NumericVerify.isNumeric(get);
            if(!isValidNumber){
                converted_db = 0.00;
                converted = String.format("%.2f",converted_db);
                chg_db = 0.00;
                chg = String.format("%.2f",chg_db);
                total_db = 0.00;
                total = String.format("%.2f",total_db);
            }else{
                chg_db = ((Double.parseDouble(get)*Double.parseDouble(charges)/100)/Double.parseDouble(Fc_PayBill.rate));
                chg = String.format("%.2f",chg_db);
                converted_db = (Double.parseDouble(get)/Double.parseDouble(Fc_PayBill.rate));
                converted = String.format("%.2f",converted_db);
                total_db = chg_db + converted_db;
                total = String.format("%.2f",total_db);
            }

            // Stores the field text even when it was not numeric, in which case the totals are
            // zero.
            pay_amount = get;
        }else{
            // Requires both charges and Fc_PayBill.rate to be set and numeric, because both are
            // parsed here.
            chg_db = ((Double.parseDouble(n)*Double.parseDouble(charges)/100)/Double.parseDouble(Fc_PayBill.rate));
            chg = String.format("%.2f",chg_db);
            converted_db = (Double.parseDouble(n)/Double.parseDouble(Fc_PayBill.rate));
            converted = String.format("%.2f",converted_db);
            total_db = chg_db + converted_db;
            total = String.format("%.2f",total_db);
            pay_amount = n;
        }


        // All three display rows are rewritten on every call, including the zero case.
        TextView conversion_view = (TextView) current_page.findViewById(R.id.conversion);
        conversion_view.setText(converted);
        TextView charges_view = (TextView) current_page.findViewById(R.id.charges);
        charges_view.setText(chg);
        TextView total_view = (TextView) current_page.findViewById(R.id.inv_total);
        total_view.setText(total);


    }


    /**
     * Rebuilds the category spinner from Fc_PayBill.cats in order, so a spinner position is also
     * an index into cats and catsID for the selection listener.
     */
    public static void updateSpinner(){

        spinner.setAdapter(null);

        ArrayList<String> spinnerArray =  new ArrayList<>();
        int idx = 0;
        for(idx=0; idx< Fc_PayBill.cats.length; idx++){

            spinnerArray.add(Fc_PayBill.cats[idx]);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(current_page,R.layout.calculatorspinnertext,spinnerArray);
        spinner.setAdapter(adapter);


        //UPDATE CURRENCY RATE
        Double r = Double.parseDouble(Fc_PayBill.rate);
        String cr = String.format("%.2f",r);
        TextView tv1 = (TextView) current_page.findViewById(R.id.currencytxt);
        tv1.setText(Fc_PayBill.currency + " (" + cr + ")");


    }


    /**
     * Payees in Fc_PayBill are stored as consecutive groups, one per entry of catID4Payee, and PUC
     * holds each group's size as text. The loop adds up the sizes of groups that do not match to
     * find where the chosen category's group starts.
     */
    public static void change_option(int position){
        //Get Spinner 2 Payee Option


            int idx = 0;
            int previous = 0;

            for (idx = 0; idx < Fc_PayBill.catsID.length; idx++) {

                // With PUC {"3","2","4"} and a match at entry 1: entry 0 sets previous to 3, and
                // entry 1 takes items 3 to 3-1+2 = 4. The loop runs to catsID.length, so
                // catID4Payee and PUC need at least that many entries.
                if(Fc_PayBill.catID4Payee[idx].equals(Fc_PayBill.catsID[position])) {

                    //CHG PERCENTAGE
                    charges = Fc_PayBill.charges[position];
                    Double c = Double.parseDouble(charges);
                    cc = String.format("%.0f", c);
                    TextView tvc = (TextView) current_page.findViewById(R.id.lbl_charges);
                    tvc.setText(current_page.getResources().getString(R.string.chargesinvoice_name) + " (" + cc +"%)");

                    spinner2.setAdapter(null);

                    ArrayList<String> spinnerArray = new ArrayList<>();
                    ArrayList<String> codeArray = new ArrayList<>();
                    ArrayList<String> min_l = new ArrayList<>();
                    ArrayList<String> max_l = new ArrayList<>();

                    int cat_item_count = Integer.parseInt(Fc_PayBill.PUC[idx]);
                    int item = 0;
                    // Fills the four parallel lists with the same item range, which keeps merchant
                    // spinner positions aligned with the ids, names and length bounds.
                    for (item = previous; item <= (previous - 1 + cat_item_count); item++) {
                        spinnerArray.add(Fc_PayBill.payee[item]);
                        codeArray.add(Fc_PayBill.payeeID[item]);
                        min_l.add(Fc_PayBill.payee_length[item]);
                        max_l.add(Fc_PayBill.payee_length_max[item]);
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(current_page, R.layout.calculatorspinnertext, spinnerArray);
                    spinner2.setAdapter(adapter);

                    temp_array = codeArray.toArray(new String[codeArray.size()]);
                    payee_array = spinnerArray.toArray(new String[spinnerArray.size()]);
                    min_length = min_l.toArray(new String[min_l.size()]);
                    max_length = max_l.toArray(new String[spinnerArray.size()]);


                } else {
                    previous += Integer.parseInt(Fc_PayBill.PUC[idx]);
                }

            }

        //Get Spinner 3 Amount Option


        int previous2 = 0;
        idx = 0;
        // Amount options use the same grouped layout: amount_amount holds group sizes and
        // amount_id holds their category ids. The loop stops at the first matching group.
        for (idx = 0; idx < Fc_PayBill.amount_id.length; idx++) {

            if(Fc_PayBill.amount_id[idx].equals(Fc_PayBill.catsID[position])) {


                    spinner3.setAdapter(null);

                    ArrayList<String> spinnerArray = new ArrayList<>();
                    ArrayList<String> codeArray = new ArrayList<>();

                    int amount_item_count = Integer.parseInt(Fc_PayBill.amount_amount[idx]);
                    int item = 0;
                    // Each option string serves as both the shown text and the stored value, so
                    // amount_array[i] is exactly what the spinner shows at position i.
                    for (item = previous2; item <= (previous2 - 1 + amount_item_count); item++) {
                        spinnerArray.add(Fc_PayBill.amount_option[item]);
                        codeArray.add(Fc_PayBill.amount_option[item]);
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(current_page, R.layout.calculatorspinnertext, spinnerArray);
                    spinner3.setAdapter(adapter);

                    amount_array = codeArray.toArray(new String[codeArray.size()]);

                TextView tv1 = (TextView) current_page.findViewById(R.id.lbl_amount);

                // The amount row label is replaced with the title configured for this category's
                // options.
                tv1.setText(Fc_PayBill.amount_title[idx]);

                break;
                } else {
                    previous2 += Integer.parseInt(Fc_PayBill.amount_amount[idx]);

                }

            }

        //Change Account Hint


        for (idx = 0; idx < Fc_PayBill.hint_content.length; idx++) {
            if (Fc_PayBill.hint_id[idx].equals(Fc_PayBill.catsID[position])) {
                EditText et = (EditText) current_page.findViewById(R.id.account);
                et.setHint(Fc_PayBill.hint_content[idx]);

            }
        }

        //Change Account Label

        for (idx = 0; idx < Fc_PayBill.ptc_lbl.length; idx++) {
            if (Fc_PayBill.ptc_id[idx].equals(Fc_PayBill.catsID[position])) {
                TextView tv2 = (TextView) current_page.findViewById(R.id.lbl_paying);
                tv2.setText(Fc_PayBill.ptc_lbl[idx]);

            }
        }
    }

    /**
     * Builds one option per saved favourite whose payee id is found among the payees, labelled as
     * payee name and account. For each option it records the id of the category group that
     * contains that payee, so the option and the category share the same position.
     */
    public static void update_FV_Spinner(){

        spinner.setAdapter(null);

        ArrayList<String> spinnerArray =  new ArrayList<>();
        FAV_CAT_ID = new ArrayList<>();


        int idx = 0;
        for(idx=0; idx< Fc_PayBill.fav_id.length; idx++){


            // main and compare start at zero for each favourite. compare counts the payees
            // skipped, so it equals the index of the matching payee.
            String only_this_payee = Fc_PayBill.fav_payee_id[idx];

            int main = 0;
            int compare = 0;

            int item = 0;

            for(item=0;item<=(Fc_PayBill.payeeID.length-1);item++){

                if(Fc_PayBill.payeeID[item].equals(only_this_payee)){

                    String payee_name = Fc_PayBill.payee[item];
                    String option_title = payee_name + " - " + Fc_PayBill.fav_to_acc[idx];
                    spinnerArray.add(option_title);


                    //Find category id that linked by the payee
                    int real_cat = 0;

                    // Finds the group holding payee index compare by adding up the group sizes
                    // until the running total passes it. With PUC {3,2,4} and compare 4: the total
                    // is 3 (not above 4), then 5 (above 4), giving catID4Payee[1].
                    for(real_cat=0;real_cat<Fc_PayBill.PUC.length;real_cat++){

                        main += Integer.parseInt(Fc_PayBill.PUC[real_cat]);

                        if(compare < main){

                            FAV_CAT_ID.add(Fc_PayBill.catID4Payee[real_cat]);
                            // Setting the loop counter to its limit ends the search after the
                            // first group found.
                            real_cat = Fc_PayBill.PUC.length;

                        }
                    }

                    // Ends the payee search after the first match. A favourite whose payee id
                    // matches no payee adds neither an option nor a category.
                    item = Fc_PayBill.payeeID.length;


                }else{
                    compare ++;
                }


            }

        }

        fav_cat_id = FAV_CAT_ID.toArray(new String[FAV_CAT_ID.size()]);


        ArrayAdapter<String> adapter = new ArrayAdapter<String>(current_page,R.layout.calculatorspinnertext,spinnerArray);
        spinner.setAdapter(adapter);


        //UPDATE CURRENCY RATE
        Double r = Double.parseDouble(Fc_PayBill.rate);
        String cr = String.format("%.2f",r);
        TextView tv1 = (TextView) current_page.findViewById(R.id.currencytxt);
        tv1.setText(Fc_PayBill.currency + " (" + cr + ")");


    }


    /**
     * Fills the read-only rows for the favourite at the given spinner position. It resolves the
     * category and payee names from their ids, rebuilds the amount spinner for that category, and
     * stores the selections in the static fields read at submit.
     */
    public static void get_favourite_merchant_details(int position){

        String cat = fav_cat_id[position];
        String cat_name = "";
        String cat_id="";
        TextView tv_cat = (TextView) current_page.findViewById(R.id.category);
        int v = 0;
        // Finds the category name by id, stopping at the first match. If there is no match the
        // name and id stay empty.
        for(v=0;v<Fc_PayBill.catsID.length;v++) {
            if(Fc_PayBill.catsID[v].equals(cat)) {
                cat_name = Fc_PayBill.cats[v];
                cat_id = Fc_PayBill.catsID[v];
                v=Fc_PayBill.catsID.length;
            }
        }
        tv_cat.setText(cat_name);


        String payee = Fc_PayBill.fav_payee_id[position];
        String payee_name = "";
            String payee_id = "";
        TextView tv_payee = (TextView) current_page.findViewById(R.id.merchant);
        for(v=0;v<Fc_PayBill.payeeID.length;v++) {
            if(Fc_PayBill.payeeID[v].equals(payee)) {
                payee_name = Fc_PayBill.payee[v];
                payee_id = Fc_PayBill.payeeID[v];
                v=Fc_PayBill.payeeID.length;
            }
        }
        tv_payee.setText(payee_name);


        // Account and holder come straight from the favourite record at the same position, with no
        // lookup.
        String pay_to_account = Fc_PayBill.fav_to_acc[position];
        TextView tv_pay_to_account = (TextView) current_page.findViewById(R.id.account);
        tv_pay_to_account.setText(pay_to_account);


        String pay_to_account_holder = Fc_PayBill.fav_to_acc_hodler[position];
        TextView tv_pay_to_account_holder = (TextView) current_page.findViewById(R.id.account_holder);
        tv_pay_to_account_holder.setText(pay_to_account_holder);


        int previous2 = 0;
        int idx = 0;
        // Finds the amount group for the favourite's category by adding up group sizes, as
        // change_option does. Here the charge rate is read at the matching amount-group index.
        for (idx = 0; idx < Fc_PayBill.amount_id.length; idx++) {

            if(Fc_PayBill.amount_id[idx].equals(cat)) {


                //CHG PERCENTAGE
                charges = Fc_PayBill.charges[idx];
                Double c = Double.parseDouble(charges);
                cc = String.format("%.0f", c);
                TextView tvc = (TextView) current_page.findViewById(R.id.lbl_charges);
                tvc.setText(current_page.getResources().getString(R.string.chargesinvoice_name) + " (" + cc + "%)");


                spinner3.setAdapter(null);

                ArrayList<String> spinnerArray = new ArrayList<>();
                ArrayList<String> codeArray = new ArrayList<>();

                int amount_item_count = Integer.parseInt(Fc_PayBill.amount_amount[idx]);
                int item = 0;
                for (item = previous2; item <= (previous2 - 1 + amount_item_count); item++) {
                    spinnerArray.add(Fc_PayBill.amount_option[item]);
                    codeArray.add(Fc_PayBill.amount_option[item]);
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(current_page, R.layout.calculatorspinnertext, spinnerArray);
                spinner3.setAdapter(adapter);

                amount_array = codeArray.toArray(new String[codeArray.size()]);

                TextView tv1 = (TextView) current_page.findViewById(R.id.lbl_amount);

                tv1.setText(Fc_PayBill.amount_title[idx]);

                break;
            } else {
                previous2 += Integer.parseInt(Fc_PayBill.amount_amount[idx]);

            }

        }


        // Writes the same static fields that the "new" mode listeners set, so that submission sees
        // a complete selection in either mode.
        selected_cat_name = cat_name;
        selected_payee_name = payee_name;
        pay_account = pay_to_account;
        pay_account_holder = pay_to_account_holder;

        catid = cat_id;
        selected_payee_id = payee_id;

    }

}
