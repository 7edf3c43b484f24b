/*
 * Builds a password-recovery screen in code on the given activity. The screen has a full-screen
 * background and a white bordered panel holding a username row and an email row, each an icon
 * beside an input. A thin divider separates the rows, and a submit button sits under the panel.
 * Every size and offset is a fraction of the screen dimensions held by Function_Layout_Margins and
 * Function_Layout_Sizes. The activity and both inputs live in static fields so the click listener
 * can read them later. A click passes the typed username, email and activity to
 * Fc_ForgetPassword.retrievePassword, then empties both inputs.
 */
package app.develop.barrel2u.v2_interface;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.develop.barrel2u.R;
import app.develop.barrel2u.v2_function.Fc_ForgetPassword;
import app.develop.barrel2u.v2_function.Function_Layout_Margins;
import app.develop.barrel2u.v2_function.Function_Layout_Sizes;

public class Page3_ForgetPassword {
    static Activity activity;
    static EditText username;
    static EditText email;
    static String userName;
    static String eMail;

    public static void login_interface(Activity current)
    {
        //hide the title bar
        System.gc();
        // Must come before the setContentView at the end of this method, because Android rejects
        // window feature requests once content has been added.
        current.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity = current;
        // The static activity is assigned before each helper is constructed, and the screen_width
        // and screen_height used below come from these two instances.
        Function_Layout_Sizes.activity=activity;
        Function_Layout_Sizes sizes = new Function_Layout_Sizes();
        Function_Layout_Margins.activity=activity;
        Function_Layout_Margins margins = new Function_Layout_Margins();
        //Relative view group
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams LayoutParams_1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        //Adds background to the screen
        Drawable myNewImage = activity.getResources().getDrawable(R.drawable.v2_login_background);
        relativeLayout.setBackground(myNewImage);

        ImageView id_icon = new ImageView(activity);
        id_icon.setBackgroundResource(R.drawable.v2_login_id_icon);
        // The icon is a square one twentieth of the screen width. Integer division happens before
        // the multiply, so a 1080x1920 screen gives 54 px, top (1920/11)*5 = 174*5 = 870 and left
        // 1080/8 = 135.
        RelativeLayout.LayoutParams id_lyt = new RelativeLayout.LayoutParams(margins.screen_width / 20, margins.screen_width / 20);
        id_lyt.topMargin = (margins.screen_height / 11) * 5;
        id_lyt.leftMargin = (margins.screen_width / 8);

        id_icon.setLayoutParams(id_lyt);

        ImageView email_icon = new ImageView(activity);
        email_icon.setBackgroundResource(R.drawable.email);
        RelativeLayout.LayoutParams email_icon_lyt = new RelativeLayout.LayoutParams(margins.screen_width / 20, margins.screen_width / 20);
        email_icon_lyt.topMargin = (margins.screen_height / 11) * 6;
        email_icon_lyt.leftMargin = (margins.screen_width / 8);

        email_icon.setLayoutParams(email_icon_lyt);

        Button submit_button = new Button(activity);
        submit_button.setText(R.string.forgetpwd_name);
        submit_button.setTextColor(activity.getResources().getColor(R.color.white));
        submit_button.setBackgroundResource(R.drawable.v2_corner);
        // Nine tenths of the width with a one-twentieth left margin leaves equal gaps on both
        // sides: 1080 gives 972 wide at left 54, and the top, 174*7 = 1218, falls just below the
        // panel.
        RelativeLayout.LayoutParams submit_lyt = new RelativeLayout.LayoutParams((margins.screen_width / 10) * 9, (margins.screen_height / 11));
        submit_lyt.topMargin = (margins.screen_height / 11) *7;
        submit_lyt.leftMargin = (margins.screen_width / 20);

        submit_button.setLayoutParams(submit_lyt);

        TextView bg = new TextView(activity);
        bg.setBackgroundColor(activity.getResources().getColor(R.color.white));
        RelativeLayout.LayoutParams bg_lyt = new RelativeLayout.LayoutParams((margins.screen_width / 10)*9, margins.screen_height/5);
        // The panel starts at 5/12 of the height and is a fifth tall: 1920 gives top 800 and
        // bottom 1184, which encloses the icon rows at 870 and 1044.
        bg_lyt.topMargin = (margins.screen_height / 12) *5;
        bg_lyt.leftMargin = (margins.screen_width / 20);
        bg.setLayoutParams(bg_lyt);

        username = new EditText(activity);
        // setTextSize without a unit takes scaled pixels, so a 1920 high screen gives 24 sp.
        username.setTextSize(sizes.screen_height / 80);
        username.setBackground(null);
        username.setHint(R.string.usercap_name);
        // The width is three quarters of the screen less a twentieth, and the left edge is a tenth
        // past the icon column: 1080 gives 756 wide starting at 243, right of the icon at 135 to
        // 189.
        RelativeLayout.LayoutParams username_lyt = new RelativeLayout.LayoutParams(((sizes.screen_width / 4) * 3) - (sizes.screen_width / 20), RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Placed a fiftieth of the height above the icon row: 870 - 38 = 832.
        username_lyt.topMargin = ((margins.screen_height / 11) * 5) - (margins.screen_height / 50);
        username_lyt.leftMargin = (margins.screen_width / 8) + (margins.screen_width / 10);

        username.setLayoutParams(username_lyt);

        email = new EditText(activity);
        email.setBackground(null);
        email.setTextSize(sizes.screen_height / 80);
        email.setHint(R.string.emailcap_name);
        RelativeLayout.LayoutParams email_lyt = new RelativeLayout.LayoutParams(((sizes.screen_width / 4) * 3) - (sizes.screen_width / 20), RelativeLayout.LayoutParams.WRAP_CONTENT);
        email_lyt.topMargin = (margins.screen_height / 11) * 6;
        email_lyt.leftMargin = (margins.screen_width / 8) + (margins.screen_width / 10);

        email.setLayoutParams(email_lyt);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(5);
        gradientDrawable.setStroke(1, Color.BLACK);
        // Replaces the panel's white background set above with a drawable that has a 5 px corner
        // radius and a 1 px black outline.
        bg.setBackgroundDrawable(gradientDrawable);

        View seperator = new View(activity);
        seperator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 5));
        seperator.setBackgroundColor(Color.parseColor("#000000"));
        // These RelativeLayout params replace the LinearLayout params set just above. The line is
        // 1 px tall at (h/12)*6 + h/50, which is 960 + 38 = 998 on a 1920 screen, between the two
        // rows.
        RelativeLayout.LayoutParams sep_lyt = new RelativeLayout.LayoutParams((margins.screen_width / 10)*9, 1);
        sep_lyt.topMargin = (margins.screen_height / 12)*6 + (margins.screen_height / 50);
        sep_lyt.leftMargin = (margins.screen_width / 20);
        seperator.setLayoutParams(sep_lyt);

        //set functions for each button
        submit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are read at click time, not when the screen is built, and the inputs are
                // emptied only after retrievePassword returns.
                userName = username.getText().toString();
                eMail = email.getText().toString();
                Fc_ForgetPassword.retrievePassword(userName,eMail,activity);
                username.setText("");
                email.setText("");
            }
        });

        //add views to the parent view
        relativeLayout.addView(submit_button);
        // Children added later draw on top, so the panel goes in before the icons and inputs that
        // sit over it.
        relativeLayout.addView(bg);
        relativeLayout.addView(seperator);
        relativeLayout.addView(id_icon);
        relativeLayout.addView(email_icon);
        relativeLayout.addView(username);
        relativeLayout.addView(email);


        activity.setContentView(relativeLayout, LayoutParams_1);

    }

}
