/*
 * Puts a back control in an activity's header: an icon plus a transparent header-sized box that
 * finishes the activity with a right-push transition when tapped. Layout sizes, margins and the
 * icon drawable come from helpers created for the passed activity.
 */
package app.develop.barrel2u.v2_interface;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.develop.barrel2u.R;
import app.develop.barrel2u.v2_function.Function_Images;
import app.develop.barrel2u.v2_function.Function_Layout_Margins;
import app.develop.barrel2u.v2_function.Function_Layout_Sizes;

public class Page6_Frame {

    static Activity current_page;
    static TextView box;
    static RelativeLayout.LayoutParams reusable_layout;
    static GradientDrawable gd1;

    public static void build_interface(final Activity page1, RelativeLayout rl){
        // System.gc just asks the VM to collect; nothing here relies on memory being freed.
        System.gc();
        // Kept in a static field, so this activity remains referenced once the method ends.
        current_page =page1;

        Function_Layout_Sizes.activity = page1;
        Function_Layout_Sizes sizes = new Function_Layout_Sizes();
        Function_Layout_Margins.activity = page1;
        Function_Layout_Margins margins = new Function_Layout_Margins();
        Function_Images i = new Function_Images();

        ImageView back = new ImageView(page1);
        back.setBackgroundResource(i.back_icon2);
        RelativeLayout.LayoutParams back_lyt = new RelativeLayout.LayoutParams(sizes.logout_square,sizes.logout_square);
        // The icon is centred in a header_box square from rl's corner, for example header_box 90
        // and logout_square 50 give top 45-25 = 20 and left 40/2 = 20.
        back_lyt.topMargin = sizes.header_box/2-sizes.logout_square/2;
        back_lyt.leftMargin = (sizes.header_box-sizes.logout_square)/2;
        back.setLayoutParams(back_lyt);

        TextView backbox = new TextView(page1);
        // Being static, reusable_layout retains the tap box's layout after the call.
        reusable_layout = new RelativeLayout.LayoutParams(sizes.header_box,sizes.header_box);
        reusable_layout.topMargin = margins.logout_box_top_margin;
        reusable_layout.leftMargin = margins.header_left_margin;
        backbox.setLayoutParams(reusable_layout);
        backbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the activity this back button was built on. The transition override
                // must come right after finish().
                page1.finish();
                page1.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });


        // backbox is added before the icon, so the icon draws above it. The icon has no click
        // listener, so taps on it fall through to backbox.
        rl.addView(backbox);
        rl.addView(back);

    }
}
