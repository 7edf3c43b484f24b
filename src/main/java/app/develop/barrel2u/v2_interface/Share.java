/*
 * Builds a screen of four labelled rows, each with a bold label on the left, an empty value
 * TextView on the right carrying an id from results_id, and a bordered strip behind them. When
 * online and logged in, it then starts a signed request through Fc_Share.get_wallets with the
 * session's user id and token. The content view is set before the request, so the empty rows are
 * already on screen when it starts. Without a connection a long toast is shown and no request is
 * made. Layout and state are held in static fields that every call overwrites.
 */
package app.develop.barrel2u.v2_interface;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.develop.barrel2u.R;
import app.develop.barrel2u.online.DetectConnection;
import app.develop.barrel2u.session.SessionController;
import app.develop.barrel2u.v2_function.Fc_Share;
import app.develop.barrel2u.v2_function.Function_Images;
import app.develop.barrel2u.v2_function.Function_Layout_Margins;
import app.develop.barrel2u.v2_function.Function_Layout_Sizes;
import app.develop.barrel2u.v2_function.Function_md5;

import java.security.SecureRandom;
import java.util.HashMap;

public class Share {
    static SessionController SessionController;
    static TextView display;
    static RelativeLayout relativeLayout;
    static RelativeLayout.LayoutParams layout;
    static RelativeLayout.LayoutParams reusable_layout;
    static Activity current_page;
    static TextView box;
    static int[] labels;
    static int[] results_id;
    static GradientDrawable gd1;


    public static void build_interface(Activity page) {
        page.requestWindowFeature(Window.FEATURE_NO_TITLE);
        current_page = page;
        SessionController = new SessionController(current_page);

        Function_Layout_Sizes.activity = page;
        Function_Layout_Sizes s = new Function_Layout_Sizes();
        Function_Layout_Margins.activity = page;
        Function_Layout_Margins m = new Function_Layout_Margins();
        Function_Images images = new Function_Images();

        SessionController = new SessionController(current_page);
        relativeLayout = new RelativeLayout(page);

        //For the frame layout
        RelativeLayout.LayoutParams fill_parent = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Page_Titles.getTitle("share", relativeLayout, current_page);
        Page4_Frame.build_interface(current_page, relativeLayout);


        labels = new int[]{R.string.share_name,R.string.unit_name,R.string.shareworth_name, R.string.deal_name};
        results_id = new int[]{R.id.shareedit, R.id.unitedit, R.id.shareworthedit, R.id.dealedit};
        gd1 = new GradientDrawable();
        gd1.setCornerRadius(0);
        // One square-cornered drawable with a one-pixel grey stroke serves as the background of
        // every border box.
        gd1.setStroke(1, page.getResources().getColor(R.color.grey));

        for (int x=0;x<labels.length;x++){

            //-------------------------------------------------
            //Creating Label
            display = new TextView(page);
            display.setTextSize(s.font_size);
            display.setTypeface(null, Typeface.BOLD);
            layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Label and value sit content_box/3 below the top of their row's border box, which
            // starts at header_box + content_box * x; with header_box 100 and content_box 60, row
            // 2's box starts at 220 and its text at 240.
            layout.topMargin = s.header_box+ (s.content_box/3)+ (s.content_box*x);
            layout.leftMargin = m.content_left;
            display.setText(labels[x]);
            display.setLayoutParams(layout);
            relativeLayout.addView(display);


            //Creating Text Box to display data
            display = new TextView(page);
            display.setTextSize(s.font_size);

            display.setId(results_id[x]);
            layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.topMargin = s.header_box+ (s.content_box/3)+ (s.content_box*x);
            // Values start at half the screen plus the left margin, so labels and values form two
            // columns.
            layout.leftMargin = m.half_screen+m.content_left;
            display.setLayoutParams(layout);

            relativeLayout.addView(display);

            //Adding Border to Text Box
            box = new TextView(page);
            // The border spans the full width and exactly one content box in height, so
            // consecutive rows touch without overlapping.
            layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, s.content_box);
            layout.topMargin = s.header_box+ (s.content_box*x);
            box.setLayoutParams(layout);
            box.setBackgroundDrawable(gd1);
            relativeLayout.addView(box);
        }

        page.setContentView(relativeLayout, fill_parent);

        //---URL Connection---
        if (DetectConnection.detectInternet(current_page)) {
            if (SessionController.isUserLoggedIn()) {

                HashMap<String, String> user = SessionController.getSession();

                String function_code = "l2u.read_shopping_wallet2";
                SecureRandom rnd = new SecureRandom();
                // Six-digit request number: nextInt(900000) gives 0 to 899999, so api_id ranges
                // from 100000 to 999999.
                int api_id = 100000 + rnd.nextInt(900000);
                String ses_uid = user.get("suser_id");
                String stoken = user.get("stoken");
                String secret_key = "YOUR_API_SECRET";
                // The MD5 digest covers token, user id, api_id, function code and key concatenated
                // in that order; changing the order or any part changes the digest sent with the
                // request.
                String security_code = Function_md5.md5(stoken + ses_uid + api_id + function_code + secret_key);

                // api_id is sent as a string of the same digits that went into the digest.
                Fc_Share.get_wallets(security_code, ses_uid, stoken, String.valueOf(api_id), current_page);
            }
        } else {
            // No Internet connection
            Toast.makeText(current_page, "A connection failure has occurred. Please check your internet connection!",
                    Toast.LENGTH_LONG).show();
        }
        //---URL Connection---
    }
}
