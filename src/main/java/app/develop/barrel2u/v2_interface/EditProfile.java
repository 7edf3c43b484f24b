/*
 * Builds a profile screen with a title, a centred text line and a scrollable list of four label
 * and value rows (name, ic, email, phone) whose value views carry fixed ids and start empty. Views
 * and session values are kept in static fields. Once the content is set, and only if the device is
 * online and the user is logged in, it requests the details through Fc_EditProfile.editdetails
 * with "readDetails", handing over the activity in which those ids can be found.
 */
package app.develop.barrel2u.v2_interface;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.develop.barrel2u.R;
import app.develop.barrel2u.online.DetectConnection;
import app.develop.barrel2u.session.SessionController;
import app.develop.barrel2u.v2_function.Fc_EditProfile;
import app.develop.barrel2u.v2_function.Function_Layout_Margins;
import app.develop.barrel2u.v2_function.Function_Layout_Sizes;
import app.develop.barrel2u.v2_function.Function_md5;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class EditProfile {

    static SessionController SessionController;
    /**
     * Session values and the request signature cached by build_interface for the details request.
     */
    static String user_name, passWord, res, access_token, ses_uid,secpwdString,pwdString,usrString,emailString,phoneString;
    static RelativeLayout.LayoutParams layout,reusable_layout;
    static TextView display, box,fields;
    static RelativeLayout relativeLayout;

    static ScrollView sv;
    static ShapeDrawable.ShaderFactory shaderFactory;
    static Button submit_btn;
    static GradientDrawable gradient;
    /**
     * Label and id lists are rebuilt on every build, so a repeated call does not append a second
     * set of rows.
     */
    static ArrayList<Integer> IDX=new ArrayList<Integer>();
    static ArrayList<Integer> FLDX=new ArrayList<Integer>();
    static Integer[] labels,results_id;
    static String [] labelKeys, fieldKeys;
    static Activity current_page;

    public static void build_interface(Activity page1) {
        current_page = page1;
        // Must come before setContentView near the end of this method.
        page1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        SessionController = new SessionController(current_page);
        Function_Layout_Sizes.activity = page1;
        Function_Layout_Sizes sizes = new Function_Layout_Sizes();
        Function_Layout_Margins.activity = page1;
        Function_Layout_Margins margins = new Function_Layout_Margins();
        SessionController = new SessionController(current_page);
        relativeLayout = new RelativeLayout(page1);
        RelativeLayout.LayoutParams layoutParamsMain = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        display = new TextView(page1);
        // Integer division runs first, so font_size 16 gives 16/3*4 = 20 and font_size 15 also
        // gives 20.
        display.setTextSize(sizes.font_size/3*4);
        Page_Titles.getTitle("edit_profile", relativeLayout,current_page);
        Page4_Frame.build_interface(current_page, relativeLayout);
        layout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,sizes.content_box/2);
        layout.topMargin=sizes.header_box;
        display.setGravity(Gravity.CENTER);
        display.setLayoutParams(layout);
        relativeLayout.addView(display);
        sv = new ScrollView(page1);
        RelativeLayout.LayoutParams reset2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                sizes.fixed_screen_height - sizes.header_box - sizes.content_box - (sizes.content_box / 5));
        reset2.topMargin = sizes.header_box;
        sv.setLayoutParams(reset2);

        RelativeLayout relativeLayout2 = new RelativeLayout(page1);
        RelativeLayout.LayoutParams layoutParamsMain2= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout2.setLayoutParams(layoutParamsMain2);

        IDX=new ArrayList<Integer>();
        IDX.add(R.string.user_name);
        IDX.add(R.string.uname);
        IDX.add(R.string.emailcap_name);
        IDX.add(R.string.phone_name);
        labels=IDX.toArray(new Integer[IDX.size()]);
        FLDX=new ArrayList<Integer>();
        FLDX.add(R.id.editname);
        FLDX.add(R.id.ic);
        FLDX.add(R.id.editemail);
        FLDX.add(R.id.editphone);
        results_id=FLDX.toArray(new Integer[FLDX.size()]);

        gradient = new GradientDrawable();
        gradient.setCornerRadius(0);
        gradient.setStroke(1, page1.getResources().getColor(R.color.grey));

        for (int x = 0; x < labels.length; x++) {
            int textsize=sizes.font_size;
            int topmargin=sizes.content_box*x;
            int max_lenth=sizes.fixed_screen_width/ 7*3/textsize/5*4;
            if (page1.getResources().getString(labels[x]).length()>max_lenth){
            }
            display = new TextView(page1);
            display.setTextSize(textsize);
            display.setTypeface(null, Typeface.BOLD);
            // Labels take three sevenths of the width from the left margin, and values run from
            // mid-screen to the right margin.
            layout = new RelativeLayout.LayoutParams(sizes.fixed_screen_width/7*3, sizes.content_box);
            layout.topMargin =topmargin;
            layout.leftMargin =margins.content_left;
            display.setGravity(Gravity.CENTER_VERTICAL);
            display.setText(labels[x]);
            display.setLayoutParams(layout);
            relativeLayout2.addView(display);

            fields = new TextView(page1);
            fields.setTextSize(sizes.font_size);
            // These ids are the lookup keys for whatever fills in the profile values after the
            // request.
            fields.setId(results_id[x]);
            fields.setGravity(Gravity.CENTER_VERTICAL);
            layout = new RelativeLayout.LayoutParams(margins.half_screen-margins.content_left, sizes.content_box);
            layout.topMargin =(sizes.content_box) * x;
            layout.leftMargin=margins.half_screen;
            fields.setLayoutParams(layout);
            relativeLayout2.addView(fields);

            box = new TextView(page1);
            layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, sizes.content_box);
            layout.topMargin = sizes.content_box * x;
            box.setLayoutParams(layout);
            // All four boxes share one GradientDrawable instance.
            box.setBackgroundDrawable(gradient);
            relativeLayout2.addView(box);
        }

        sv.addView(relativeLayout2);
        relativeLayout.addView(sv);
        page1.setContentView(relativeLayout, layoutParamsMain);

        // When online but logged out, nothing is requested and no message is shown.
        if (DetectConnection.detectInternet(current_page)) {
            if (SessionController.isUserLoggedIn()) {
                Random rand= new SecureRandom();
                // nextInt(900000) yields 0 to 899999, so api_id is a six-digit value from 100000
                // to 999999.
                int api_id= rand.nextInt((999999 - 100000) + 1) + 100000;
                HashMap<String, String> users = SessionController.getSession();
                ses_uid = users.get("suser_id");
                access_token = users.get("stoken");
                passWord = users.get("passWord");
                // Signature covers the token, user id and this api_id, and the same api_id is sent
                // as a string so both sides use one number.
                res = Function_md5.md5(access_token + ses_uid + api_id + "l2u.read_shopping_wallet2YOUR_API_SECRET");
                Fc_EditProfile.editdetails(res, ses_uid, access_token, String.valueOf(api_id),"readDetails",passWord, current_page);
            }
        }else{
            Toast.makeText(current_page,"A connection failure has occurred. Please check your internet connection!", Toast.LENGTH_LONG).show();
        }
    }
}
