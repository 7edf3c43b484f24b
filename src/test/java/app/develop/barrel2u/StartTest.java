/*
 * Robolectric tests for the language screen v2_p1 and the intro activity v2_pages. Clicking
 * English must store "english" through SessionController and switch the app locale to "en". The
 * three ViewPager pages must match the pages and pages_desc string arrays and a fixed drawable
 * list, index by index.
 */
package app.develop.barrel2u;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import app.develop.barrel2u.session.SessionController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The language screen and the intro pages. */
public class StartTest extends AppTest {

    @Test
    public void choosingEnglishStoresItAndOpensLogin() {
        v2_p1 start = Robolectric.buildActivity(v2_p1.class).setup().get();
        text(start, "English").performClick();

        assertEquals("english", new SessionController(start).getchooselanguage());
        // Reads the application's resources, not the activity's, so the locale change must reach
        // app-wide configuration.
        assertEquals("en", RuntimeEnvironment.getApplication().getResources().getConfiguration().locale.getLanguage());
        next(v2_p2_login.class);
    }

    @Test
    public void introPagesShowTheirTitlesImagesAndTexts() {
        v2_pages pages = Robolectric.buildActivity(v2_pages.class).setup().get();
        String[] titles = pages.getResources().getStringArray(R.array.pages);
        String[] texts = pages.getResources().getStringArray(R.array.pages_desc);
        // Kept in page order, so images[i] pairs with titles[i] and texts[i].
        int[] images = {R.drawable.v2_login_id_icon, R.drawable.v2_login_background, R.drawable.v2_chinese_icon};
        ViewPager pager = pages.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            // Without smooth scrolling the page switch is immediate, and idling the main looper
            // then lets pending layout run before the page's views are searched.
            pager.setCurrentItem(i, false);
            shadowOf(pages.getMainLooper()).idle();
            assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
            TextView text = text(pages, texts[i]);
            // Searching only the text's parent keeps the match to that page's own imageView1.
            ImageView image = ((android.view.View) text.getParent()).findViewById(R.id.imageView1);
            assertEquals(images[i], drawableId(image.getDrawable()));
        }
        PagerTitleStrip strip = pages.findViewById(R.id.pager_title_strip);
        // The title strip must be a direct child of the pager.
        assertEquals(pager, strip.getParent());
    }
}
