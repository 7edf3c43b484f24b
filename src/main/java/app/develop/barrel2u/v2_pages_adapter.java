/*
 * Feeds a FragmentPagerAdapter with one v2_pages_fragment per entry of the pages string array.
 * Each fragment gets the matching pages_desc text and a drawable chosen by position. The title and
 * page count come from pages, so pages_desc needs at least as many entries.
 */
package app.develop.barrel2u;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class v2_pages_adapter extends FragmentPagerAdapter {

    String [] pages1, content;

    public v2_pages_adapter(FragmentManager fm, Context context) {
        super(fm);

        Resources res = context.getResources();
        pages1=res.getStringArray(R.array.pages);
        content=res.getStringArray(R.array.pages_desc);
    }

    @Override
    public Fragment getItem(int position) {

        // Values travel in the arguments bundle rather than the constructor, so the fragment gets
        // them back when the framework recreates it.
        Bundle b = new Bundle();
        b.putString(v2_pages_fragment.contentKey, content[position] );
        b.putInt(v2_pages_fragment.pageKey, getPageID(position) );
        v2_pages_fragment pageFragment = new v2_pages_fragment();
        pageFragment.setArguments(b);
        return pageFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
 return pages1[position];

    }

    @Override
    public int getCount() {
        return pages1.length;
    }

    /**
     * Only positions 0 to 2 have a drawable. Any other position returns 0, and setImageResource(0)
     * in the fragment then shows no image.
     */
    private int getPageID(int position) {
        int id=0;
        switch(position)
        {
            case 0:
                id=R.drawable.v2_login_id_icon;
                break;
            case 1:
                id=R.drawable.v2_login_background;
                break;
            case 2:
                id=R.drawable.v2_chinese_icon;
                break;
        }
        return id;
    }
}
