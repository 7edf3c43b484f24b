/*
 * Shows an instruction line on a framed page, then passes the "validateOTP" string from the
 * starting intent to AccountStorage.SetAccount. The starting intent must carry extras holding that
 * key.
 */
package app.develop.barrel2u.v2_interface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.develop.barrel2u.R;
import app.develop.barrel2u.nfc.AccountStorage;
import app.develop.barrel2u.session.SessionController;
import app.develop.barrel2u.v2_function.Function_Layout_Sizes;

public class NFC {

    static Activity current_page;
    static SessionController SessionController;
    static RelativeLayout relativeLayout;

    /**
     * Filled from the intent extra on each build, then handed to AccountStorage.
     */
    static String validateOTP = "";

    static RelativeLayout.LayoutParams layout;

    static TextView display;

    public static void build_interface (Activity page1)
    {

        page1.requestWindowFeature(Window.FEATURE_NO_TITLE);

        current_page = page1;
        SessionController = new SessionController(current_page);

        Function_Layout_Sizes.activity = page1;
        Function_Layout_Sizes page_sizes = new Function_Layout_Sizes();
        SessionController = new SessionController(current_page);

        /** Creating global RelativeLayout */
        relativeLayout = new RelativeLayout(page1);

        /** Defining the RelativeLayout layout parameters.
         * In this case, I want to fill its parent  */
        RelativeLayout.LayoutParams LayoutParams_1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

        Page_Titles.getTitle("nfc", relativeLayout, current_page);

        Page5_Frame.build_interface(current_page, relativeLayout);

        SessionController = new SessionController(current_page);

        Intent i = current_page.getIntent();
        Bundle extras = i.getExtras();
        // getExtras returns null when the intent has no extras, so callers must always attach the
        // bundle.
        validateOTP = extras.getString("validateOTP");

        display = new TextView(page1);

        display.setTextSize(page_sizes.font_size);
        display.setText(R.string.reqotptxt_name);
        display.setGravity(Gravity.CENTER);

        layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Top margin is header_box plus 4/3 of a row; e.g. header_box 100 and content_box 90 give
        // 100 + 30 + 90 = 220.
        layout.topMargin = page_sizes.header_box+((page_sizes.content_box)/3)+(page_sizes.content_box);

        display.setLayoutParams(layout);

        relativeLayout.addView(display);

        /** Setting the relative layout as our content view */
        page1.setContentView(relativeLayout, LayoutParams_1);

        // Runs after the layout is set, storing the received value through AccountStorage for this
        // page.
        AccountStorage.SetAccount(current_page, validateOTP);

    }
}
