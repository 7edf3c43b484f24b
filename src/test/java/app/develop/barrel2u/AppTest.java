/*
 * Shared base for the Robolectric UI tests. The first test class to run launches the Python
 * backend script on a free local port and points the app's four address properties at it, and
 * later classes reuse it. The helpers drive screens as a user would: they find views by text, hint
 * or drawable, run the main looper until a condition holds, and take each activity the app starts
 * off Robolectric's queue and build it. login chains these from the first screen to the member
 * area, and backend calls the same server without a screen.
 */
package app.develop.barrel2u;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.develop.barrel2u.helper.Urls;
import app.develop.barrel2u.online.json_parser;
import app.develop.barrel2u.session.SessionController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the app's tests: starts the backend stand-in (stubs/backend.py) once per test run and
 * points the app's addresses at it, on the 1080 x 1920 px screen the code's comments assume.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public abstract class AppTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Once the address property is set, either by an earlier test class in this JVM or from
        // outside, the running server is reused.
        if (System.getProperty("barrel2u.service") != null) {
            return;
        }
        int port;
        // Binding to port 0 lets the system pick a free port; the socket is closed again so the
        // script can bind that port itself.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Process backend = new ProcessBuilder("python3", "stubs/backend.py", String.valueOf(port))
                .redirectErrorStream(true).start();
        // The hook kills the script when the JVM exits, as nothing else stops it.
        Runtime.getRuntime().addShutdownHook(new Thread(backend::destroy));
        // Blocks until the script's first output line, which must begin with listening before any
        // request is sent; stderr is merged in so a startup error shows in the failure message.
        String ready = new BufferedReader(new InputStreamReader(backend.getInputStream(),
                StandardCharsets.UTF_8)).readLine();
        assertTrue("backend stand-in did not start: " + ready,
                ready != null && ready.startsWith("listening"));
        String base = "http://127.0.0.1:" + port;
        for (String name : new String[] {"service", "portal", "gateway", "gallery"}) {
            System.setProperty("barrel2u." + name, base);
        }
    }

    /** Runs the main looper until the condition holds (AsyncTasks answer on it), 20 s at most. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Idling runs the tasks already queued on the main thread, where AsyncTask results and
            // toasts arrive; the condition is checked after each pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after the condition, so a condition that comes true in
            // the last pass still passes.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // The short sleep gives background threads, such as a request in flight, time to
                // finish before the next pass.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void waitForToast(String text) {
        // Only the most recent toast is compared, so an earlier toast with the wanted text does
        // not count.
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The text of the TextView with this id. */
    public static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    public static List<View> views(Activity activity) {
        List<View> all = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), all);
        return all;
    }

    /**
     * Depth-first with each parent before its children, so results keep layout order.
     */
    private static void collect(View view, List<View> all) {
        all.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), all);
            }
        }
    }

    public static <T extends View> List<T> views(Activity activity, Class<T> type, Predicate<T> test) {
        List<T> found = new ArrayList<>();
        for (View view : views(activity)) {
            if (type.isInstance(view) && test.test(type.cast(view))) {
                found.add(type.cast(view));
            }
        }
        return found;
    }

    public static <T extends View> T view(Activity activity, Class<T> type, Predicate<T> test) {
        List<T> found = views(activity, type, test);
        // Fails the test rather than returning null when nothing matches; with several matches the
        // first in tree order wins.
        assertTrue("no such view on " + activity.getClass().getSimpleName(), !found.isEmpty());
        return found.get(0);
    }

    /** The first TextView (or Button) showing exactly this text. */
    public static TextView text(Activity activity, String text) {
        return view(activity, TextView.class, v -> text.equals(v.getText().toString()));
    }

    public static EditText hint(Activity activity, int hint) {
        String wanted = string(hint);
        return view(activity, EditText.class, v -> v.getHint() != null && wanted.equals(v.getHint().toString()));
    }

    public static int drawableId(Drawable drawable) {
        // Robolectric records the resource a drawable was loaded from; a null drawable gives 0,
        // which matches no resource id.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    /** The first ImageView whose background or image is this drawable resource. */
    public static ImageView image(Activity activity, int drawable) {
        return view(activity, ImageView.class,
                v -> drawableId(v.getBackground()) == drawable || drawableId(v.getDrawable()) == drawable);
    }

    /** Waits for the next activity the app starts, checks its class and brings it up. */
    public static <T extends Activity> T next(Class<T> expected) {
        Intent[] started = new Intent[1];
        waitUntil("start of " + expected.getSimpleName(), () -> {
            // Each call removes the intent it returns from the queue, so one started activity is
            // consumed exactly once.
            started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started[0] != null;
        });
        assertNotNull(started[0].getComponent());
        if (!expected.getName().equals(started[0].getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " but the app started "
                    + started[0].getComponent().getClassName());
        }
        // setup runs create, start, post-create, resume and visible with the started intent, so
        // its extras reach the activity.
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** Taps the entry with this label on the member area's menu pages; the screen it opens. */
    public static <T extends Activity> T openMenu(Activity area, int label, Class<T> screen) {
        waitUntil("the menu", () -> area.findViewById(R.id.tab1_view) != null);
        // The five menu pages are searched in order and the first label match wins.
        for (int id : new int[] {R.id.tab1_view, R.id.tab2_view, R.id.tab3_view, R.id.tab4_view, R.id.tab5_view}) {
            ViewGroup page = area.findViewById(id);
            for (int i = 0; page != null && i < page.getChildCount(); i++) {
                View v = page.getChildAt(i);
                // The entry's tap target is the child right after its label, so this depends on
                // that child order.
                if (v instanceof TextView && string(label).contentEquals(((TextView) v).getText())) {
                    page.getChildAt(i + 1).performClick(); // the square laid over icon and label takes the tap
                    return next(screen);
                }
            }
        }
        throw new AssertionError("no menu entry " + string(label));
    }

    /** User id and access token of whoever logged in last. */
    public static String[] sessionIds() {
        HashMap<String, String> session = new SessionController(RuntimeEnvironment.getApplication()).getSession();
        return new String[] {session.get(SessionController.SUSER), session.get(SessionController.STOKEN)};
    }

    /** Asks the stand-in directly, not through a screen. */
    public static JSONObject backend(String... keysAndValues) {
        List<NameValuePair> params = new ArrayList<>();
        // Arguments alternate name and value; an odd count throws ArrayIndexOutOfBoundsException
        // on the last name.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.add(new BasicNameValuePair(keysAndValues[i], keysAndValues[i + 1]));
        }
        // Every direct call goes to the login address as GET; the type parameter each caller
        // passes names the action.
        return json_parser.makeHttpRequest(Urls.url_login, "GET", params);
    }

    /**
     * Logs in from the app's start, as a new user would (no stored session): v2_p1, English, the
     * login screen. Returns the member area it opens.
     */
    public static v2_p3_member_area login(String username, String password) {
        // Clearing the stored session first makes the app begin at its start screen instead of
        // resuming a login.
        new SessionController(RuntimeEnvironment.getApplication()).clearSession();
        text(Robolectric.buildActivity(v2_p1.class).setup().get(), "English").performClick();
        v2_p2_login login = next(v2_p2_login.class);
        hint(login, R.string.user_name).setText(username);
        hint(login, R.string.pass_name).setText(password);
        // The submit button is found by the text of R.string.signup_name.
        text(login, string(R.string.signup_name)).performClick();
        return next(v2_p3_member_area.class);
    }
}
