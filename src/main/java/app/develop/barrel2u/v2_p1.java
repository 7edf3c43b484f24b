/*
 * Start screen that shows the language selection and, on return visits, restores the saved
 * language and signs in automatically. onCreate builds the selection page. If a language is stored
 * in the session, it then applies that locale and passes any saved username and password to
 * Function_Login.login_event. go_login runs once a language is chosen: it stores the choice,
 * applies the locale to the given activity and replaces that activity with the login screen.
 */
package app.develop.barrel2u;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;

import app.develop.barrel2u.session.SessionController;
import app.develop.barrel2u.v2_function.Function_Login;
import app.develop.barrel2u.v2_interface.Page1_SelectionPage;

import java.util.Locale;

public class v2_p1 extends Activity {
	SessionController SessionController;
	SharedPreferences pref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SessionController session = new SessionController(this);
		final String language = session.getchooselanguage();
		Page1_SelectionPage.selection_interface(v2_p1.this);

		if (!language.isEmpty()) {
			String language_code = "en";
			// Only "china" maps to zh; every other stored value, for example "english", gets en.
			if (language.equals("china")) {
				language_code = "zh";
			} else {
				language_code = "en";
			}

			Locale locale = new Locale(language_code);
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getBaseContext().getResources().updateConfiguration(config,
					getBaseContext().getResources().getDisplayMetrics());

			// Log in automatically with the saved credentials
			String Login_profile_array[] = session.getLogin();
			// getLogin is read as a two-slot array: the username at index 0 and the password at
			// index 1.
			String saved_username = Login_profile_array[0];
			String saved_password = Login_profile_array[1];
			// Auto-login runs only when both saved fields are non-empty, and only when a language
			// was stored.
			if (!saved_username.isEmpty()
					&& !saved_password.isEmpty()) {
				Function_Login.login_event(saved_username,
						saved_password, v2_p1.this);
			}
		}

	}


	public static void go_login(String lang, Activity activity) {

		SessionController session = new SessionController(activity);
		session.putchooselanguage(lang);
		String language_code = "en";
		if (lang.equals("china")) {
			language_code = "zh";
		} else {
			language_code = "en";
		}

		Locale locale = new Locale(language_code);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		activity.getBaseContext().getResources().updateConfiguration(config,
				activity.getBaseContext().getResources().getDisplayMetrics());

		// finish comes after startActivity so the login screen replaces the caller, and the
		// slide-left animation is applied to that switch.
		Intent i = new Intent(activity, v2_p2_login.class);
		activity.startActivity(i);
		activity.finish();
		activity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}

}
