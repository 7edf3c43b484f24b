/*
 * Tests of the member area reached after login: the menu entries for VIP and ordinary members, the
 * banner, footer tabs that slide between pages, the back button of the screen frames, logout
 * confirmation, the offline toast and switching to Chinese. Footer taps go through tap, which
 * sends real touch events to the window, while other clicks call performClick directly. Page
 * positions are read from each page's left margin, where 0 is the page on screen and the others
 * sit whole screen widths to the side.
 */
package app.develop.barrel2u;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.develop.barrel2u.session.SessionController;
import app.develop.barrel2u.v2_interface.Page4_Frame;
import app.develop.barrel2u.v2_interface.Page5_Frame;
import app.develop.barrel2u.v2_interface.Page6_Frame;
import app.develop.barrel2u.v2_interface.Page7_Frame;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The member area (menu pages, footer tabs, logout) and changing the language there. */
public class MemberAreaTest extends AppTest {

    /** Logs in from the app's start and waits for the menu. */
    private static v2_p3_member_area memberArea(String username, String password) {
        v2_p3_member_area area = login(username, password);
        waitUntil("menu", () -> area.findViewById(R.id.tab1_view) != null);
        return area;
    }

    /** A finger tap at the middle of the view, delivered to its window as the screen would. */
    private static void tap(View view) {
        // The 50 ms advance lets pending main-thread work, such as layout, run first so the
        // location read below is current.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Coordinates are in window space: a view at 540, 1800 sized 180 x 120 is hit at 630,
        // 1860.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Dispatching at the root lets the window's own hit testing choose the receiver, so a
            // view laid on top takes the tap, unlike performClick.
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> labels(Activity activity, int page) {
        List<String> texts = new ArrayList<>();
        ViewGroup group = activity.findViewById(page);
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Empty texts, such as the clear squares laid over icons, are skipped, leaving only
            // the labels in their order.
            if (child instanceof TextView && ((TextView) child).getText().length() > 0) {
                texts.add(((TextView) child).getText().toString());
            }
        }
        return texts;
    }

    private static String nextStarted() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Returns the started class name and removes it from the queue, or null when nothing was
        // started.
        return started == null ? null : started.getComponent().getClassName();
    }

    private static int left(Activity activity, int page) {
        // Pages are placed by left margin; 0 means the page is on screen.
        return ((RelativeLayout.LayoutParams) activity.findViewById(page).getLayoutParams()).leftMargin;
    }

    private static void answer(int button) {
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog must be the logout confirmation before a button is pressed.
        assertEquals(string(R.string.logoutfinal_name), shadowOf(ask).getMessage());
        ask.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void vipMenuHoldsCreateInvoiceAndAnIconOpensItsScreen() {
        v2_p3_member_area area = memberArea("alice", "alice123");
        // alice's session marks her as VIP with y, which gives her menu the create invoice entry.
        assertEquals("y", new SessionController(area).getSession().get(SessionController.VIP));
        assertTrue(labels(area, R.id.tab1_view).contains(string(R.string.createinvoice_name)));

        tap(image(area, R.drawable.icon_wallet150px));
        next(v2_p4_wallet_summary.class);
    }

    @Test
    public void bannerAndFooterTabsSlideThePagesAndScanOpensTheScanner() {
        v2_p3_member_area area = memberArea("bob", "bob123");
        // bob's first page lists exactly these seven entries in this order, with no create
        // invoice.
        assertEquals(List.of(string(R.string.walletimage_name), string(R.string.transferimage_name),
                string(R.string.otp_name), string(R.string.historytitle_name), string(R.string.invoicelist_name),
                string(R.string.shareimage_name), string(R.string.userprofile_name)), labels(area, R.id.tab1_view));
        ViewPager banner = view(area, ViewPager.class, v -> true);
        assertEquals(3, banner.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // lays the banner out
        // The image of the slide at the current position must be present once the banner has been
        // laid out.
        image(area, new int[] {R.drawable.slide_1, R.drawable.slide_2, R.drawable.slide_3}[banner.getCurrentItem()]);
        // 1080 on the configured screen, as 360 dp at xxhdpi is 3 px per dp.
        int width = area.getResources().getDisplayMetrics().widthPixels;

        tap(image(area, R.drawable.other_over));
        assertEquals(0, left(area, R.id.tab4_view));
        // Pages sit one screen width apart, so showing page 4 puts page 1 at -3 * 1080 = -3240.
        assertEquals(-3 * width, left(area, R.id.tab1_view));
        tap(image(area, R.drawable.home_over));
        assertEquals(0, left(area, R.id.tab1_view));
        tap(text(area, string(R.string.tab_others))); // the cell around the icon: one selection for both
        assertEquals(0, left(area, R.id.tab4_view));
        tap(image(area, R.drawable.home_over));
        assertEquals(0, left(area, R.id.tab1_view));

        // The scan icon starts nothing at once; the scanner appears only after the main clock has
        // moved 1.5 s.
        tap(image(area, R.drawable.qrcode_over));
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(v2_p4_QRScanner.class.getName(), nextStarted());

        // the scan cell beside its icon opens the scanner at once and makes home the active tab
        ImageView account = image(area, R.drawable.transaction_over);
        tap(account);
        assertEquals(0, left(area, R.id.tab2_view));
        // The scan cell is found as the clickable empty TextView whose left margin is half the
        // screen width, 540 here.
        view(area, TextView.class, v -> v.hasOnClickListeners() && v.getText().length() == 0
                && v.getLayoutParams() instanceof RelativeLayout.LayoutParams
                && ((RelativeLayout.LayoutParams) v.getLayoutParams()).leftMargin == width / 2).performClick();
        assertEquals(v2_p4_QRScanner.class.getName(), nextStarted());
        // Tapping it brings page 1 back, and a later account tap still moves to page 2.
        assertEquals(0, left(area, R.id.tab1_view));
        tap(account);
        assertEquals(0, left(area, R.id.tab2_view));
    }

    /** A screen's back button closes that screen, also after another screen built on it has closed. */
    @Test
    public void backClosesTheScreenItWasBuiltOn() {
        // Each of the four frame builders is checked with two activities built on the same frame.
        List<BiConsumer<Activity, RelativeLayout>> frames = List.of(Page4_Frame::build_interface,
                Page5_Frame::build_interface, Page6_Frame::build_interface, Page7_Frame::build_interface);
        for (BiConsumer<Activity, RelativeLayout> frame : frames) {
            Activity lower = framed(frame), upper = framed(frame);
            // Closing the upper activity first shows that the lower one's back button still
            // finishes its own activity, not the one already closed.
            back(upper);
            back(lower);
            assertTrue(upper.isFinishing() && lower.isFinishing());
        }
    }

    private static Activity framed(BiConsumer<Activity, RelativeLayout> frame) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain Activity gets the frame drawn into a fresh layout, which then becomes its
        // content.
        RelativeLayout layout = new RelativeLayout(activity);
        frame.accept(activity, layout);
        activity.setContentView(layout);
        return activity;
    }

    /** Taps the square that lies with the back icon. */
    private static void back(Activity activity) {
        // The back icon's parent holds the clickable square; every child there with a click
        // listener is clicked.
        ViewGroup frame = (ViewGroup) image(activity, R.drawable.v2_back2).getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i).hasOnClickListeners()) {
                frame.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void logoutAsksFirstThenClearsTheSessionAndReturnsToTheStart() {
        v2_p3_member_area area = memberArea("bob", "bob123");
        SessionController session = new SessionController(area);

        tap(image(area, R.drawable.v2_logout_icon));
        // Declining keeps the session and the member area open.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(session.isUserLoggedIn());
        assertFalse(area.isFinishing());

        tap(image(area, R.drawable.v2_logout_icon));
        // Accepting clears the session, empties the stored login name, closes the member area and
        // starts v2_p1.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(session.isUserLoggedIn());
        assertEquals("", session.getLogin()[0]);
        assertTrue(area.isFinishing());
        next(v2_p1.class);
    }

    @Test
    public void withoutNetworkTheMemberAreaSaysSo() {
        memberArea("bob", "bob123");
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the device reads as offline, and a member area created
        // afterwards must show the failure toast.
        shadowOf(manager).setActiveNetworkInfo(null);
        Robolectric.buildActivity(v2_p3_member_area.class).setup();
        waitForToast("A connection failure has occurred. Please check your internet connection!");
    }

    @Test
    public void changingTheLanguageRebuildsTheMemberAreaInIt() {
        v2_p3_member_area area = memberArea("alice", "alice123");
        tap(image(area, R.drawable.other_over));
        tap(image(area, R.drawable.icon_selected_lang));
        v2_p4_change_Language change = next(v2_p4_change_Language.class);
        // The c1 colour marks the current choice and grey the other one.
        int chosen = change.getResources().getColor(R.color.c1);
        assertEquals(chosen, text(change, "English").getCurrentTextColor());
        assertEquals(change.getResources().getColor(R.color.grey), text(change, "中文").getCurrentTextColor());

        // Choosing Chinese stores china in the session, switches the app locale to zh and finishes
        // both screens.
        tap(text(change, "中文"));
        assertEquals("china", new SessionController(change).getchooselanguage());
        assertEquals("zh", RuntimeEnvironment.getApplication().getResources().getConfiguration().locale.getLanguage());
        assertTrue(area.isFinishing() && change.isFinishing());
        // The page reopens on top of the rebuilt member area, its choice now highlighted.
        assertEquals(chosen, text(next(v2_p4_change_Language.class), "中文").getCurrentTextColor());
        // The rebuilt member area is started too, and its menu and footer texts are now the
        // Chinese strings.
        v2_p3_member_area chinese = next(v2_p3_member_area.class);
        waitUntil("menu", () -> chinese.findViewById(R.id.tab1_view) != null);
        assertTrue(labels(chinese, R.id.tab1_view).contains("创建账单"));
        text(chinese, "首页");
    }
}
