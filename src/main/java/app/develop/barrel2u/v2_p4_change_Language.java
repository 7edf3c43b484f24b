/*
 * Language settings screen. It builds its content with ChangeLanguage.build_interface and, when a
 * language choice is saved in the session, applies it to this activity's resources and to the
 * default Locale. Only the stored value "china" maps to zh. Any other non-empty value maps to en,
 * and an empty value leaves the locale as it is.
 */
package app.develop.barrel2u;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;

import app.develop.barrel2u.session.SessionController;
import app.develop.barrel2u.v2_interface.ChangeLanguage;

import java.util.Locale;

public class v2_p4_change_Language extends Activity {

	SessionController SessionController;
	SharedPreferences pref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SessionController session = new SessionController(this);

		final String language = session.getchooselanguage();

		ChangeLanguage.build_interface(v2_p4_change_Language.this);

		if (!language.isEmpty()) {
			String language_code = "en";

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

		}
	}

}
