/*
 * Hosts a swipeable ViewPager whose pages come from v2_pages_adapter, built with the support
 * fragment manager and the application context. A PagerTitleStrip above the pages gets a text size
 * derived from the screen height.
 */
package app.develop.barrel2u;

import android.os.Bundle;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;

import app.develop.barrel2u.v2_function.Function_Values;

public class v2_pages extends AppCompatActivity {
    private ViewPager mViewPager;
    v2_pages_adapter pages_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_pages_activity);

        // getScreenSize is read with the width at index 0 and the height at index 1.
        int[] screen_size = Function_Values.getScreenSize(this, "size");
        int screen_width = screen_size[0];
        int screen_height = screen_size[1];

        PagerTitleStrip pts=(PagerTitleStrip)findViewById(R.id.pager_title_strip);
        // title text size scales with the screen height
        float text_size =screen_height/60;
        pts.setTextSize(TypedValue.COMPLEX_UNIT_SP,text_size );

        pages_adapter = new v2_pages_adapter(getSupportFragmentManager(), getApplicationContext());
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(pages_adapter);

    }


}
