/*
 * Builds, in code, the screen shown after a bill payment succeeds: a title and frame, a centred
 * success image, a message, and two full-width buttons, all placed on one RelativeLayout by pixel
 * margins from Function_Layout_Sizes and Function_Layout_Margins. build_interface requests
 * FEATURE_NO_TITLE, so it must run before the activity's content is set. It also closes the
 * earlier payment screens through their static current_page fields, and each button decides which
 * activities to finish when tapped. State lives in static fields, so every call overwrites what
 * the previous screen left there.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.develop.barrel2u.R;
import app.develop.barrel2u.session.SessionController;
import app.develop.barrel2u.v2_function.ButtonColoring;
import app.develop.barrel2u.v2_function.Function_Images;
import app.develop.barrel2u.v2_function.Function_Layout_Margins;
import app.develop.barrel2u.v2_function.Function_Layout_Sizes;
import app.develop.barrel2u.v2_p4_payBill_select;
import app.develop.barrel2u.v2_p5_payBill;

public class PayBill_success {
    static SessionController SessionController;
    static TextView display;
    static RelativeLayout relativeLayout;
    static RelativeLayout.LayoutParams layout;
    static RelativeLayout.LayoutParams reusable_layout;
    static Activity current_page;
    static TextView box;
    static int[] labels;
    static int[] results_id;
    static ShapeDrawable.ShaderFactory sfs;
    static GradientDrawable gd1;
    static ButtonColoring bc;
    static Class[] classes;
    static String[] button_type;

    public static void build_interface(Activity page) {
        page.requestWindowFeature(Window.FEATURE_NO_TITLE);
        current_page = page;
        SessionController = new SessionController(current_page);

        bc = new ButtonColoring();

        Function_Layout_Sizes.activity = page;
        Function_Layout_Sizes s = new Function_Layout_Sizes();
        Function_Layout_Margins.activity = page;
        Function_Layout_Margins m = new Function_Layout_Margins();
        Function_Images images = new Function_Images();

        SessionController = new SessionController(current_page);
        relativeLayout = new RelativeLayout(page);

        //For the frame layout
        RelativeLayout.LayoutParams fill_parent = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        Page_Titles.getTitle("pay_bills_success", relativeLayout, current_page);

        Page7_Frame.build_interface(current_page, relativeLayout);
        // Finishes the two earlier payment activities held in static fields of PayBill and
        // PayBill_confirm; if either field is null this throws NullPointerException before
        // anything is shown.
        PayBill.current_page.finish();
        PayBill_confirm.current_page.finish();

        display = new TextView(page);
        // Four thirds of the base font size, e.g. 18 becomes 24.
        display.setTextSize((s.font_size * 4) / 3);
        display.setText(R.string.pay_bill_success);
        display.setGravity(Gravity.CENTER);
        layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The message top is header_box plus one and a half content boxes, just below the image,
        // which ends at header_box plus four thirds of a box; with content_box 60 the image ends
        // 80 px past the header and the text starts at 90 px.
        layout.topMargin = s.header_box + (s.content_box / 2) + s.content_box;
        display.setLayoutParams(layout);
        relativeLayout.addView(display);

        ImageView img_box = new ImageView(page);
        img_box.setBackgroundResource(images.success);
        layout = new RelativeLayout.LayoutParams(s.content_box, s.content_box);
        layout.topMargin = s.header_box + (s.content_box / 3);
        // Half the screen width minus half the image width centres the square image horizontally.
        layout.leftMargin = (s.fixed_screen_width / 2) - (s.content_box / 2);
        img_box.setLayoutParams(layout);
        relativeLayout.addView(img_box);


        //------------Buttons---------
        labels = new int[]{R.string.pay_another, R.string.main_menu};
        // results_id runs parallel to labels, and the click handler tests the id rather than the
        // label, so the second button, R.id.favorite, is the one that also closes PayBill_select.
        results_id = new int[]{R.id.qrcode, R.id.favorite};

        classes = new Class[3];
        classes[0] = v2_p4_payBill_select.class;
        classes[1] = v2_p5_payBill.class;


        for (int x = 0; x < labels.length; x++) {
            final Class c = classes[x];
            // passer keeps this iteration's index, so each listener checks its own button's id.
            final int passer = x;
            final Button btn_action;
            btn_action = new Button(page);



            btn_action.setText(labels[x]);
            btn_action.setId(results_id[x]);

            // Width leaves content_left on each side; height is a tenth of the screen while rows
            // step by a ninth, so on a 900 px screen button 0 sits 200 px and button 1 300 px
            // below header_box + content_box/3, each 90 px tall with 10 px between.
            layout = new RelativeLayout.LayoutParams(s.fixed_screen_width - (m.content_left * 2), s.fixed_screen_height / 10);
            layout.topMargin = s.header_box + (s.content_box / 3) + ((s.fixed_screen_height / 9) * (x + 2));
            layout.leftMargin = m.content_left;
            btn_action.setLayoutParams(layout);

            btn_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (results_id[passer] == R.id.favorite) {
                        // Needs PayBill_select.current_page to hold an activity; it is finished
                        // before this one.
                        PayBill_select.current_page.finish();
                        current_page.finish();
                    } else {
                        current_page.finish();
                    }
                }
            });
            relativeLayout.addView(btn_action);

            PaintDrawable p = new PaintDrawable();
            // Styling is applied after the button is added, with a fresh PaintDrawable for each
            // button.
            ButtonColoring.getButton("simple_green_submit", btn_action, p, current_page);
        }
        //-----------//Buttons---------

        page.setContentView(relativeLayout, fill_parent);
    }
}
