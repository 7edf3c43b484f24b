/*
 * Covers the three ways a session starts: from the language screen with stored credentials,
 * through the login form, and through the forgotten-password page. After each flow the stored
 * session is read through a SessionController built on the application context. One test points
 * the static login address at a port with nothing listening. It must restore that address in a
 * finally block, because the field is shared by every later test.
 */
package app.develop.barrel2u;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import app.develop.barrel2u.helper.Urls;
import app.develop.barrel2u.session.SessionController;

import java.net.ServerSocket;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Automatic login, login and the forgotten password. */
public class SessionTest extends AppTest {

    /** The app's start: the language screen. */
    private static v2_p1 start() {
        // setup() takes the activity through create, start and resume, so its start-up logic runs
        // as it would at launch.
        return Robolectric.buildActivity(v2_p1.class).setup().get();
    }

    private static v2_p2_login loginScreen() {
        // Picking English on the language screen leads to the login screen.
        text(start(), "English").performClick();
        return next(v2_p2_login.class);
    }

    private static Map<String, String> session() {
        return new SessionController(RuntimeEnvironment.getApplication()).getSession();
    }

    @Test
    public void theStartLogsInByItselfWithTheStoredLanguageAndCredentials() {
        login("bob", "bob123");
        String firstToken = session().get(SessionController.STOKEN);

        // A second start after a login must go straight to the member area and store a fresh
        // token, so the token must differ from the first.
        start();
        next(v2_p3_member_area.class);
        assertEquals("1002", session().get(SessionController.SUSER));
        assertNotEquals(firstToken, session().get(SessionController.STOKEN));
    }

    @Test
    public void loginStoresTheSessionAndOpensTheMemberArea() {
        login("alice", "alice123");
        Map<String, String> session = session();
        assertEquals("1001", session.get(SessionController.SUSER));
        // The token is checked only by its length of 32 characters, because its value changes with
        // each login.
        assertEquals(32, session.get(SessionController.STOKEN).length());
        assertEquals("Alice Tan", session.get(SessionController.SNAME));
        assertEquals("alice456", session.get(SessionController.SECPASSWORD));
        assertEquals("true", session.get(SessionController.LOGINFLAG));
        assertArrayEquals(new String[] {"alice", "alice123"},
                new SessionController(RuntimeEnvironment.getApplication()).getLogin());
        // getLogin still returns the password, but it must not be stored under the plain
        // "password" key of the vilogin preferences.
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("vilogin", 0).getString("password", null));
    }

    @Test
    public void loginRefusalsAreToasts() {
        v2_p2_login login = loginScreen();
        EditText name = hint(login, R.string.user_name), password = hint(login, R.string.pass_name);
        TextView button = text(login, string(R.string.signup_name));
        button.performClick();
        waitForToast("Enter UserName");
        name.setText("alice");
        button.performClick();
        waitForToast("Enter Password");
        password.setText("wrong");
        button.performClick();
        waitForToast("Invalid username or password");
        // A refused login starts no further activity and leaves the user logged out.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(new SessionController(login).isUserLoggedIn());
    }

    @Test
    public void loginTriesTheBackupAddressWhenTheFirstGivesNoAnswer() throws Exception {
        int closed;
        // Binding port 0 gets a free port, and closing the socket at once leaves nothing listening
        // there, so the first address gets no answer.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        String given = Urls.url_login;
        Urls.url_login = "http://127.0.0.1:" + closed + "/central_intelligence.php";
        try {
            // The login must still succeed through the backup address and store bob's user id,
            // 1002.
            login("bob", "bob123");
        } finally {
            Urls.url_login = given;
        }
        assertEquals("1002", session().get(SessionController.SUSER));
    }

    @Test
    public void forgottenPasswordIsSentAndBackReturnsToLogin() {
        text(loginScreen(), string(R.string.forgetpwd_name)).performClick();
        v2_p3_forget_password page = next(v2_p3_forget_password.class);
        hint(page, R.string.usercap_name).setText("bob");
        hint(page, R.string.emailcap_name).setText("bob@example.com");
        text(page, string(R.string.forgetpwd_name)).performClick();
        waitForToast("Login password has been sent. Please check your e-mail account.");

        // Going back from the forgotten-password page must reopen the login screen.
        page.onBackPressed();
        next(v2_p2_login.class);
    }

    @Test
    public void forgottenPasswordRefusalsAreToasts() {
        text(loginScreen(), string(R.string.forgetpwd_name)).performClick();
        v2_p3_forget_password page = next(v2_p3_forget_password.class);
        EditText name = hint(page, R.string.usercap_name), email = hint(page, R.string.emailcap_name);
        TextView button = text(page, string(R.string.forgetpwd_name));
        // Each click is made with one more field filled. The last click gives another member's
        // e-mail and is refused with the mismatch message.
        button.performClick();
        waitForToast("Enter UserName");
        name.setText("bob");
        button.performClick();
        waitForToast("Enter Email Address");
        name.setText("bob");
        email.setText("alice@example.com");
        button.performClick();
        waitForToast("The e-mail address does not match this account");
    }
}
