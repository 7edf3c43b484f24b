/*
 * Builds the invoice list screen: a full-screen layout with a title and frame, a network request
 * for the received list (plus the sent list for VIP users), and one row per record made of text
 * views under a clickable outlined box. All state lives in static fields shared by
 * build_interface, display_records and change_list. build_interface must run first so that
 * current_page, sizes, relativeLayout2/3 and both scroll views exist before display_records fills
 * them. For VIP users two tab buttons set the static mode, and change_list swaps the two scroll
 * views' layout params so one list shows and the other sits off screen. Tapping a row passes the
 * list and index to InvoiceDetails through static fields and starts the details activity.
 */
package app.develop.barrel2u.v2_interface;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.develop.barrel2u.R;
import app.develop.barrel2u.online.DetectConnection;
import app.develop.barrel2u.session.SessionController;
import app.develop.barrel2u.v2_function.ButtonColoring;
import app.develop.barrel2u.v2_function.Fc_InvoiceList;
import app.develop.barrel2u.v2_function.Function_Images;
import app.develop.barrel2u.v2_function.Function_Layout_Margins;
import app.develop.barrel2u.v2_function.Function_Layout_Sizes;
import app.develop.barrel2u.v2_function.Function_md5;
import app.develop.barrel2u.v2_p5_invoice_details;

import java.util.ArrayList;
import java.util.HashMap;

public class InvoiceList2 {

    /**
     * Page from the last build_interface call; display_records and every click handler use it for
     * resources, new views and starting the details activity.
     */
    public static Activity current_page;

    /**
     * MD5 request signature, reused unchanged for both the received and the sent list request.
     */
    static String res;

    static String ses_uid;
    static String access_token;
    /**
     * Only the exact value "y" turns on the tabs, the sent-list request and the second scroll
     * view.
     */
    static String userVIP;
    static ButtonColoring buttonColoring;
    static Function_Images images;
    /**
     * relativeLayout is the root content view, relativeLayout2 holds received rows inside
     * scrollView, and relativeLayout3 holds sent rows inside sv_sent (VIP only).
     */
    static RelativeLayout relativeLayout, relativeLayout2, relativeLayout3;
    static SessionController SessionController;
    /**
     * LayoutParams_2 is the on-screen slot for the active list and LayoutParams_sent2 the
     * off-screen slot; change_list hands them out between the two scroll views.
     */
    static RelativeLayout.LayoutParams LayoutParams_1, LayoutParams_2, LayoutParams_3, LayoutParams_sent, LayoutParams_sent2;

    static Function_Layout_Sizes sizes;
    static Function_Layout_Margins margins;

    static RelativeLayout.LayoutParams reusable_layout;
    static RelativeLayout.LayoutParams layout;

    static TextView display;
    static RelativeLayout.LayoutParams box1Layout, box2Layout;

    static GradientDrawable backgroundDrawable;
    static Button box1, box2;
    static TextView box;

    static String user_name;
    /**
     * m_recordsList keeps the last "merchant" records shown on the sent tab and u_recordsList the
     * others; the row click handler reads one of them.
     */
    static ArrayList<HashMap<String, String>> m_recordsList, u_recordsList;

    static ScrollView scrollView, sv_sent;

    /**
     * Current tab; being static it keeps its value from an earlier visit, and row taps read it at
     * click time, not at build time.
     */
    public static String mode = "received";

    static PaintDrawable paintDrawable;

    public static void build_interface (Activity page1)
    {

        // Must run before setContentView, since Android refuses window features once content has
        // been added.
        page1.requestWindowFeature(Window.FEATURE_NO_TITLE);

        current_page = page1;
        SessionController = new SessionController(current_page);

        paintDrawable = new PaintDrawable();

        // Both helpers read the static activity, so it is assigned before each constructor to size
        // them for this page.
        Function_Layout_Sizes.activity = page1;
        sizes = new Function_Layout_Sizes();
        Function_Layout_Margins.activity = page1;
        margins = new Function_Layout_Margins();

        images = new Function_Images();

        SessionController = new SessionController(current_page);

        // Session values are read once into static fields; the user id and token feed the request
        // signature.
        HashMap<String, String> user = SessionController.getSession();
        ses_uid = user.get("suser_id");
        access_token = user.get("stoken");
        userVIP = user.get("userVIP");

        // One shared outline, square corners with a 1 px grey stroke, used by both tab buttons and
        // every row box.
        backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setCornerRadius(0);
        backgroundDrawable.setStroke(1, current_page.getResources().getColor(R.color.grey));

        /** Creating global RelativeLayout */
        relativeLayout = new RelativeLayout(page1);

        /** Defining the RelativeLayout layout parameters.
         * In this case, I want to fill its parent  */
        LayoutParams_1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

        Page_Titles.getTitle("invoice_list", relativeLayout, current_page);

        Page4_Frame.build_interface(current_page, relativeLayout);

        // Without a connection only a toast is shown; the rest of the layout is still built, just
        // with no rows.
        if (DetectConnection.detectInternet(current_page))
        {
            if (SessionController.isUserLoggedIn()) {
                // The same api_id is hashed into the signature and sent with the request, so the
                // two must match.
                String api_id = "0";
                // The signature is the MD5 of token, user id, api id and a fixed method suffix, in
                // that order; changing the order changes the hash.
                res = Function_md5.md5(access_token + ses_uid + api_id + "l2u.transfer_list2YOUR_API_SECRET");
                Fc_InvoiceList.get_list(res, ses_uid, access_token, api_id, "l2u.transfer_list", current_page, "invoicelist2", "");
                // Only VIP users also fetch the sent list, which display_records places in
                // relativeLayout3.
                if (userVIP.equals("y")) {
                    Fc_InvoiceList.get_sent_list(res, ses_uid, access_token, api_id, "l2u.transfer_list", current_page, "invoicelist2", "");
                }
            }
        }
        else
        {
            Toast.makeText(current_page, "A connection failure has occurred. Please check your internet connection!", Toast.LENGTH_LONG).show();
        }

        scrollView = new ScrollView(page1);

        // With tabs, the title and tab row each take one header_box, so the list starts at
        // 2*header_box; e.g. screen height 1000 and header_box 100 give a list 800 high at top
        // 200.
        if(userVIP.equals("y")) {

            LayoutParams_2 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, sizes.fixed_screen_height-(sizes.header_box*2));
            LayoutParams_2.topMargin = sizes.header_box*2;

            box1 = new Button(current_page);
            box1.setText(current_page.getResources().getString(R.string.received));

            // Each tab is half the screen wide and one header_box tall under the title; with width
            // 720 both are 360 wide and box2 starts at left 360.
            box1Layout = new RelativeLayout.LayoutParams(sizes.fixed_screen_width / 2, sizes.header_box);
            box1Layout.topMargin = sizes.header_box;
            box1.setLayoutParams(box1Layout);
            box1.setBackgroundDrawable(backgroundDrawable);

            box1.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {

                    mode = "received";
                    // mode is stored first because change_list and later row taps both read it.
                    change_list(InvoiceList2.mode);

                }

            });

            box2 = new Button(current_page);
            box2.setText(current_page.getResources().getString(R.string.sent));

            box2Layout = new RelativeLayout.LayoutParams(sizes.fixed_screen_width / 2, sizes.header_box);
            box2Layout.topMargin = sizes.header_box;
            box2Layout.leftMargin = sizes.fixed_screen_width/2;
            box2.setLayoutParams(box2Layout);
            box2.setBackgroundDrawable(backgroundDrawable);

            box2.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {

                    mode = "sent";
                    // Switching to "sent" moves sv_sent into view and parks scrollView off screen.
                    change_list(InvoiceList2.mode);

                }

            });

            relativeLayout.addView(box1);
            relativeLayout.addView(box2);

            /** RelativeLayout for the sent list */
            relativeLayout3 = new RelativeLayout(page1);

            /** Defining the RelativeLayout layout parameters.
             * Full width, height wraps its content */
            LayoutParams_sent = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            relativeLayout3.setLayoutParams(LayoutParams_sent);

            sv_sent = new ScrollView(page1);
            LayoutParams_sent2 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, sizes.fixed_screen_height-(sizes.header_box*2));
            LayoutParams_sent2.topMargin = sizes.header_box*2;
            // A left margin of the full screen width puts sv_sent just past the right edge, hidden
            // until change_list gives it LayoutParams_2.
            LayoutParams_sent2.leftMargin = sizes.fixed_screen_width;

            sv_sent.setLayoutParams(LayoutParams_sent2);

            // Needs box1, box2, sv_sent and both layout params created above; it also sets
            // scrollView's params, which the shared line after this branch overwrites.
            change_list(InvoiceList2.mode);

        }
        else
        {
            // Without tabs the list starts right below the title and fills the height left after
            // one header_box.
            LayoutParams_2 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, sizes.fixed_screen_height-(sizes.header_box));
            LayoutParams_2.topMargin = sizes.header_box;
        }

        scrollView.setLayoutParams(LayoutParams_2);

        /** Second RelativeLayout */
        relativeLayout2 = new RelativeLayout(page1);

        /** Defining the RelativeLayout layout parameters.
         * Full width, height wraps its content */
        LayoutParams_3 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        relativeLayout2.setLayoutParams(LayoutParams_3);

        // The scroll views are not yet in the root; display_records adds them once records arrive.
        current_page.setContentView(relativeLayout, LayoutParams_1);

        // Runs again because the earlier line reset scrollView to LayoutParams_2; if mode is still
        // "sent" from a previous visit, this moves the received list back off screen.
        if(userVIP.equals("y")) {
            change_list(mode);
        }

    }

    /**
     * Puts records into relativeLayout3 for "merchant" and relativeLayout2 otherwise, keeps the
     * list for row taps, then adds that layout to its scroll view and the scroll view to the root.
     * Each record needs "amount" and "charges" parseable as doubles and a non-empty "status", or
     * parsing or setCharAt throws.
     */
    public static void display_records(ArrayList<HashMap<String, String>> recordsList, String user_type)
    {

        String invoice_no;

        String inv = current_page.getResources().getString(R.string.invoicecustomlist_name);

        final RelativeLayout this_page;

        if(user_type.equals("merchant")){
            m_recordsList = recordsList;
            this_page = relativeLayout3;
        }else{
            u_recordsList = recordsList;
            this_page = relativeLayout2;
        }

        // Rows are placed by margin, not stacked: row i starts at content_box*i; with content_box
        // 100 and i = 2 the box top is 200, name and amount at 210, and status and date at 250.
        for(int i=0;i<recordsList.size();i++)
        {

            // Sent rows show the sender's username; received rows show the localized invoice label
            // and the invoice number.
            if(user_type.equals("merchant")){
                invoice_no = recordsList.get(i).get("from_username");
            }
            else
            {
                invoice_no = inv + " " + recordsList.get(i).get("invoice_no");
            }

            String date = recordsList.get(i).get("date");

            String status = recordsList.get(i).get("status");
            String translated_status = recordsList.get(i).get("status_translated");

            // Shown total is amount plus charges to two decimals, e.g. "10" and "0.5" give
            // "10.50"; String.format uses the default locale, so the decimal mark can differ.
            String amount = String.format("%.2f", Double.parseDouble(recordsList.get(i).get("amount"))
                    + Double.parseDouble(recordsList.get(i).get("charges")));


            display = new TextView(current_page);
            display.setTextSize(sizes.font_size);

            layout = new RelativeLayout.LayoutParams(sizes.fixed_screen_width / 3,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            layout.topMargin = (sizes.content_box) * i + sizes.content_box / 10;
            layout.leftMargin = margins.title;

            display.setText(invoice_no);
            display.setLayoutParams(layout);

            this_page.addView(display);

            // Capitalizes the raw status only to match the color names below, e.g. "done" becomes
            // "Done"; the translated text is what gets shown, and other statuses keep the default
            // color.
            StringBuilder sb = new StringBuilder(status);
            sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
            status = sb.toString();

            display = new TextView(current_page);
            display.setTextSize(sizes.font_size);
            display.setTypeface(null, Typeface.BOLD);

            layout = new RelativeLayout.LayoutParams(sizes.fixed_screen_width / 3,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            layout.topMargin = (sizes.content_box) * i + (sizes.content_box / 2);
            layout.leftMargin = margins.status;

            if (status.equals("Processing")) {
                display.setTextColor(current_page.getResources().getColor(R.color.dark_grey));
            } else if (status.equals("Done")) {
                display.setTextColor(current_page.getResources().getColor(R.color.g1));
            } else if (status.equals("Rejected")) {
                display.setTextColor(current_page.getResources().getColor(R.color.c6));
            } else if (status.equals("Cancelled")) {
                display.setTextColor(current_page.getResources().getColor(R.color.btn_center));
            }

            display.setText(translated_status);
            display.setLayoutParams(layout);

            this_page.addView(display);

            display = new TextView(current_page);
            display.setTextSize(sizes.font_size);

            // Date and amount share a right-aligned column desc_width wide and 9/10 of a row tall,
            // with the amount above the date.
            layout = new RelativeLayout.LayoutParams(sizes.desc_width, (sizes.content_box / 10) * 9);

            layout.topMargin = (sizes.content_box) * i + (sizes.content_box / 2);
            layout.leftMargin = margins.amount;

            display.setText(date);
            display.setGravity(Gravity.RIGHT);
            display.setLayoutParams(layout);

            this_page.addView(display);

            display = new TextView(current_page);
            display.setTextSize(sizes.font_size_small);

            layout = new RelativeLayout.LayoutParams(sizes.desc_width, (sizes.content_box / 10) * 9);

            layout.topMargin = (sizes.content_box) * i + (sizes.content_box / 10);
            layout.leftMargin = margins.amount;

            display.setLayoutParams(layout);

            display.setText(amount+" "+current_page.getResources().getString(R.string.barrel1_name));
            display.setGravity(Gravity.RIGHT);
            this_page.addView(display);

            // A full-width transparent box one row tall is added after the texts so it lies on top
            // of them and takes the tap; its id is the row index.
            box = new TextView(current_page);
            box.setId(i);

            layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, sizes.content_box);
            layout.topMargin = (sizes.content_box) * i;

            box.setLayoutParams(layout);
            box.setBackgroundDrawable(backgroundDrawable);

            // Final copy of the loop index so the listener sees this row's index.
            final int set = i;

            box.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The list is chosen by mode at tap time, with "sent" meaning the merchant
                    // records, and both statics are set before the activity starts.
                    if(mode.equals("sent")){
                        InvoiceDetails.display_details = m_recordsList;
                    }
                    else{
                        InvoiceDetails.display_details = u_recordsList;
                    }

                    Intent i = new Intent(current_page, v2_p5_invoice_details.class);

                    InvoiceDetails.record = set;

                    current_page.startActivity(i);
                    // Slide-in animation runs with the details activity start.
                    current_page.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                }

            });

            this_page.addView(box);

        }

        // The filled layout goes into its scroll view only after all rows are added.
        if (user_type.equals("merchant")) {

            sv_sent.addView(relativeLayout3);

            relativeLayout.addView(sv_sent);

        } else {

            scrollView.addView(relativeLayout2);

            relativeLayout.addView(scrollView);

        }
    }

    /**
     * Makes the chosen tab bold at 140% of font_size and the other normal, and gives the chosen
     * list's scroll view LayoutParams_2 and the other LayoutParams_sent2; e.g. font_size 15 gives
     * 15 + 15*40/100 = 21. Only valid after the VIP branch has created box1, box2 and sv_sent.
     */
    private static void change_list(String mode)
    {
        if (mode.equals("sent")) {

            box2.setTypeface(null, Typeface.BOLD);
            box2.setTextSize(sizes.font_size + ((sizes.font_size * 40) / 100));

            box1.setTypeface(null, Typeface.NORMAL);
            box1.setTextSize(sizes.font_size);

            sv_sent.setLayoutParams(LayoutParams_2);
            scrollView.setLayoutParams(LayoutParams_sent2);

        } else {

            box1.setTypeface(null, Typeface.BOLD);
            box1.setTextSize(sizes.font_size + ((sizes.font_size * 40) / 100));

            box2.setTypeface(null, Typeface.NORMAL);
            box2.setTextSize(sizes.font_size);

            sv_sent.setLayoutParams(LayoutParams_sent2);
            scrollView.setLayoutParams(LayoutParams_2);

        }
    }

}
