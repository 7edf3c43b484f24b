/*
 * Builds a one-time-code page: a heading and one button per index of the parallel arrays labels,
 * results_id and classes. A button whose id is R.id.nfc asks Fc_OTP.get_qr with method "NFC", any
 * other with "QR". Both paths need a connection and a logged-in session and sign the request the
 * same way.
 */
package app.develop.barrel2u.v2_interface;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.develop.barrel2u.R;
import app.develop.barrel2u.online.DetectConnection;
import app.develop.barrel2u.session.SessionController;
import app.develop.barrel2u.v2_function.ButtonColoring;
import app.develop.barrel2u.v2_function.Fc_OTP;
import app.develop.barrel2u.v2_function.Function_Images;
import app.develop.barrel2u.v2_function.Function_Layout_Margins;
import app.develop.barrel2u.v2_function.Function_Layout_Sizes;
import app.develop.barrel2u.v2_function.Function_md5;
import app.develop.barrel2u.v2_p5_nfc;
import app.develop.barrel2u.v2_p5_qrcode;

import java.util.HashMap;

public class OTP {

    /**
     * labels, results_id and classes are parallel arrays read by the same index x.
     */
    static int[] labels, results_id;
    static GradientDrawable gd1;
    static ShapeDrawable.ShaderFactory sfs;
    static Class[] classes;

    static RelativeLayout relativeLayout;
    static RelativeLayout.LayoutParams reusable_layout;
    static Activity current_page;

    static SessionController SessionController;
    static ButtonColoring bc;

    static RelativeLayout.LayoutParams layout;
    static String[] button_type;

    static TextView display, box;

    public static void build_interface (final Activity page1)
    {

        page1.requestWindowFeature(Window.FEATURE_NO_TITLE);

        current_page = page1;
        SessionController = new SessionController(current_page);

        bc = new ButtonColoring();

        Function_Layout_Sizes.activity = page1;
        Function_Layout_Sizes page_sizes = new Function_Layout_Sizes();
        Function_Layout_Margins.activity = page1;
        Function_Layout_Margins margins = new Function_Layout_Margins();
        Function_Images images = new Function_Images();

        SessionController = new SessionController(current_page);

        /** Creating global RelativeLayout */
        relativeLayout = new RelativeLayout(page1);

        /** Defining the RelativeLayout layout parameters.
         * In this case, I want to fill its parent  */
        RelativeLayout.LayoutParams LayoutParams_1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

        Page_Titles.getTitle("otp", relativeLayout, current_page);

        Page4_Frame.build_interface(current_page, relativeLayout);

        display = new TextView(page1);

        // The heading uses 4/3 of the normal font size.
        display.setTextSize(page_sizes.font_size*4/3);
        display.setText(R.string.reqotppage_name);
        display.setGravity(Gravity.CENTER);

        layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.topMargin = page_sizes.header_box+((page_sizes.content_box)/3)+(page_sizes.content_box);

        display.setLayoutParams(layout);

        relativeLayout.addView(display);

        labels = new int[] {R.string.reqotpqr_name, R.string.reqotp_name};
        results_id = new int[] {R.id.qrcode, R.id.nfc};
        classes = new Class[] {v2_p5_qrcode.class, v2_p5_nfc.class};

        // One button per label; the array lengths must match or the lookups by x go out of bounds.
        for (int x=0; x<labels.length; x++)
        {

            final Class c = classes[x];

            // Final copy of x so each listener reads its own button's id.
            final int passer = x;

            Button btn_action = new Button(page1);
            btn_action.setText(labels[x]);
            btn_action.setId(results_id[x]);

            // Buttons span the width minus both side margins and are a tenth of the screen tall,
            // spaced a ninth apart from slot 2; with height 900, header 100 and row 90, x = 0 sits
            // at 330 and x = 1 at 430, leaving a 10 px gap.
            layout = new RelativeLayout.LayoutParams(page_sizes.fixed_screen_width-(margins.content_left*2), (page_sizes.fixed_screen_height/10));
            layout.topMargin = page_sizes.header_box+((page_sizes.content_box)/3)+((page_sizes.fixed_screen_height/9)*(x+2));
            layout.leftMargin = margins.content_left;

            btn_action.setLayoutParams(layout);

            btn_action.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {

                    // The branches differ only in checkMethod; session values are read at click
                    // time, so they reflect the session when tapped.
                    if(results_id[passer] == R.id.nfc) {

                        if (DetectConnection.detectInternet(current_page)) {

                            // If the user is not logged in the tap does nothing and shows no
                            // message.
                            if (SessionController.isUserLoggedIn()) {

                                String checkMethod = "NFC";

                                HashMap<String, String> user = SessionController.getSession();

                                String user_uid = user.get("suser_id");
                                String ses_token = user.get("stoken");
                                String ses_name = user.get("u_name");

                                // Signature is the MD5 of token, user id, "0" and a fixed method
                                // suffix, in that order.
                                String res = Function_md5.md5(ses_token + user_uid + "0" + "l2u.request_ott2YOUR_API_SECRET");

                                Fc_OTP.get_qr(ses_token, user_uid, res, ses_name, checkMethod, current_page);

                            }
                        } else {
                            Toast.makeText(current_page, "A connection failure has occurred. Please check your internet connection!", Toast.LENGTH_LONG).show();
                        }

                    }else{

                        if (DetectConnection.detectInternet(current_page)) {

                            if (SessionController.isUserLoggedIn()) {

                                String checkMethod = "QR";

                                HashMap<String, String> user = SessionController.getSession();

                                String user_uid = user.get("suser_id");
                                String ses_token = user.get("stoken");
                                String ses_name = user.get("u_name");

                                String res = Function_md5.md5(ses_token + user_uid + "0" + "l2u.request_ott2YOUR_API_SECRET");

                                Fc_OTP.get_qr(ses_token, user_uid, res, ses_name, checkMethod, current_page);

                            }
                        } else {
                            Toast.makeText(current_page, "A connection failure has occurred. Please check your internet connection!", Toast.LENGTH_LONG).show();
                        }

                    }

                }

            });

            relativeLayout.addView(btn_action);

            // Each button gets its own PaintDrawable for ButtonColoring.
            PaintDrawable p = new PaintDrawable();
            ButtonColoring.getButton("simple_green_submit", btn_action, p, current_page);

        }

        /** Setting the relative layout as our content view */
        page1.setContentView(relativeLayout, LayoutParams_1);

    }

}
