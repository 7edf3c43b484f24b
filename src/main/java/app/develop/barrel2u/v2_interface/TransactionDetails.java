/*
 * Builds a transaction detail screen from one entry of the static list display_details, chosen by
 * the static index record; both must be set before build_interface runs, since get(record) throws
 * on a null list or an index outside it. The method stores the SDK level through API_version, adds
 * the title, frame and a centred icon, then places seven label and value rows in a RelativeLayout
 * wrapped in a ScrollView that fills the space below the icon. Labels (IDX) and values (DIS) are
 * built as parallel lists, so row x pairs the xth label with the xth value. The first row is drawn
 * differently from the others.
 */
package app.develop.barrel2u.v2_interface;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.develop.barrel2u.R;
import app.develop.barrel2u.session.SessionController;
import app.develop.barrel2u.v2_function.API_version;
import app.develop.barrel2u.v2_function.Function_Images;
import app.develop.barrel2u.v2_function.Function_Layout_Margins;
import app.develop.barrel2u.v2_function.Function_Layout_Sizes;

import java.util.ArrayList;
import java.util.HashMap;

public class TransactionDetails {
    static TextView display;
    static SessionController SessionController;
    /**
     * Must hold a valid index into display_details when build_interface runs.
     */
    public static int record;
    static RelativeLayout relativeLayout;
    static RelativeLayout.LayoutParams layout;
    static RelativeLayout.LayoutParams reusable_layout;
    static Activity current_page;
    static TextView box;
    static Button submit_btn;
    static Button reject_btn;
    static Integer[] labels;
    static Integer[] results_id;
    static ShapeDrawable.ShaderFactory grad0;
    static GradientDrawable gd1;
    static ShapeDrawable.ShaderFactory grad1;
    static ArrayList<Integer> IDX = new ArrayList<Integer>();
    static ArrayList<Integer> FLDX = new ArrayList<Integer>();
    static ArrayList<String> DIS = new ArrayList<String>();
    static String[] selected_result;
    static String[] idx;
    static String[] fldx;
    static String[] dis;

    static RelativeLayout.LayoutParams LayoutParams_1;
    static ScrollView sv;
    static RelativeLayout relativeLayout2;
    static RelativeLayout.LayoutParams LayoutParams_2;
    static RelativeLayout.LayoutParams LayoutParams_3;
    static Function_Layout_Sizes s;

    /**
     * Entries of string fields keyed by names such as "user", "mt_cdate" and "mt_total"; must be
     * non-null when build_interface runs.
     */
    public static ArrayList<HashMap<String, String>> display_details;
    static String related_user;
    static String mt_cdate;
    static String mt_remark;
    static String mt_from_wallet;
    static String mt_to_wallet;
    static String mt_type;
    static String amount;
    static String charges;
    static String req_id;

    public static void build_interface(Activity page) {
        page.requestWindowFeature(Window.FEATURE_NO_TITLE);
        current_page = page;
        SessionController = new SessionController(current_page);

        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        API_version.saveVersion(currentapiVersion, page);
        API_version.getVersion(page);

        Function_Layout_Sizes.activity = page;
        s = new Function_Layout_Sizes();
        Function_Layout_Margins.activity = page;
        Function_Layout_Margins m = new Function_Layout_Margins();
        Function_Images images = new Function_Images();

        SessionController = new SessionController(current_page);
        relativeLayout = new RelativeLayout(page);

        //For the frame layout
        RelativeLayout.LayoutParams wrap_content = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Page_Titles.getTitle("transaction_detail", relativeLayout, current_page);
        Page5_Frame.build_interface(current_page, relativeLayout);

        ImageView icon = new ImageView(current_page);

        RelativeLayout.LayoutParams img = new RelativeLayout.LayoutParams(s.content_box*2, s.content_box*2);
        img.topMargin = s.header_box;
        // The icon is two content boxes square and centred horizontally; with width 720 and
        // content_box 60 the left margin is (720 - 120) / 2 = 300.
        img.leftMargin = (s.fixed_screen_width-(s.content_box*2))/2;
        icon.setBackgroundResource(images.transaction_details_icon);
        icon.setLayoutParams(img);
        relativeLayout.addView(icon);

        //-----------


        sv = new ScrollView(page);
        // The scroll area starts where the icon ends, at header_box + 2 content boxes, and takes
        // the rest of the fixed screen height, so rows that do not fit scroll instead of running
        // off screen.
        LayoutParams_2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                s.fixed_screen_height - s.header_box -(s.content_box*2));
        LayoutParams_2.topMargin = s.header_box+(s.content_box*2);
        sv.setLayoutParams(LayoutParams_2);
        relativeLayout2 = new RelativeLayout(page);
        LayoutParams_3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayout2.setLayoutParams(LayoutParams_3);


            // Each value is looked up by key in the selected entry; a missing key gives null.
            related_user = display_details.get(record).get("user");
            mt_cdate = display_details.get(record).get("mt_cdate");
            mt_remark = display_details.get(record).get("mt_display_remark");
            mt_from_wallet = display_details.get(record).get("mt_from_wallet");
            mt_to_wallet = display_details.get(record).get("mt_to_wallet");
            req_id = display_details.get(record).get("req_id");
            mt_type = display_details.get(record).get("title");
            amount = display_details.get(record).get("mt_total");
            charges = display_details.get(record).get("mt_charges");


            // Both lists are recreated on each call so rows from a previous transaction do not
            // carry over; their add order must match, because row x pairs IDX[x] with DIS[x].
            DIS = new ArrayList<String>();
            IDX = new ArrayList<Integer>();
            IDX.add(R.string.request_name);
            IDX.add(R.string.date_name);
            IDX.add(R.string.trans_type);
            IDX.add(R.string.trans_from_wallet);
            IDX.add(R.string.trans_to_wallet);
            IDX.add(R.string.amountinvoice_name);
            IDX.add(R.string.remarkinvoice_name);
            DIS.add(related_user);
            DIS.add(mt_cdate);
            DIS.add(mt_type);
            DIS.add(mt_from_wallet);
            DIS.add(mt_to_wallet);
            DIS.add(amount);
            DIS.add(mt_remark);

            selected_result = DIS.toArray(new String[DIS.size()]);
            labels = IDX.toArray(new Integer[IDX.size()]);
            gd1 = new GradientDrawable();
            gd1.setCornerRadius(0);
            gd1.setStroke(1, page.getResources().getColor(R.color.grey));
            for (int x = 0; x < labels.length; x++) {

                //-------------------------------------------------
                //Creating Label
                display = new TextView(page);
                display.setTextSize(s.font_size);
                display.setTypeface(null, Typeface.BOLD);
                layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, s.content_box);
                // Rows stack at content_box * x inside relativeLayout2 with no header offset,
                // since the ScrollView itself already sits below the icon; with content_box 60,
                // row 3 starts at 180.
                layout.topMargin = (s.content_box * x);
                layout.leftMargin = m.content_left;
                display.setGravity(Gravity.CENTER);
                display.setText(labels[x]);
                display.setLayoutParams(layout);
                relativeLayout2.addView(display);


                //Adding Border to Text Box
                box = new TextView(page);
                layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, s.content_box);
                layout.topMargin = (s.content_box * x);
                box.setLayoutParams(layout);
                box.setBackgroundDrawable(gd1);
                relativeLayout2.addView(box);


                // Only the request_name row, row 0 here, gets a full-width, bold, centred value on
                // a light grey background; it is added after that row's label and border, so it is
                // drawn over them.
                if(labels[x] == R.string.request_name){

                    TextView display_result = new TextView(page);
                    display_result.setTextSize(s.font_size);
                    display_result.setText(selected_result[x]);
                    layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, s.content_box);
                    layout.topMargin = (s.content_box * x);
                    layout.leftMargin = 0;
                    display_result.setGravity(Gravity.CENTER);
                    display_result.setTypeface(null, Typeface.BOLD);
                    display_result.setLayoutParams(layout);
                    display_result.setBackgroundColor(current_page.getResources().getColor(R.color.light_grey));
                    relativeLayout2.addView(display_result);


                }else{
                    //Creating Text Box to display data
                    TextView display_result = new TextView(page);
                    display_result.setTextSize(s.font_size);
                    // Other values are parsed as HTML so markup in the stored text is rendered,
                    // and start at m.seven3_screen from the left.
                    display_result.setText(Html.fromHtml(selected_result[x]));
                    layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, s.content_box);
                    layout.topMargin = (s.content_box * x);
                    layout.leftMargin = m.seven3_screen;
                    display_result.setGravity(Gravity.CENTER);
                    display_result.setLayoutParams(layout);
                    relativeLayout2.addView(display_result);

                }
            }

            // The row container goes into the ScrollView before the ScrollView joins the page, so
            // all rows scroll as one block.
            sv.addView(relativeLayout2);
            relativeLayout.addView(sv);

        // The root layout is set with full width and content height.
        current_page.setContentView(relativeLayout, wrap_content);
    }
}
