/*
 * Forgotten-password screen built by Page3_ForgetPassword.login_interface; pressing back leads to
 * the login screen.
 */
package app.develop.barrel2u;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.develop.barrel2u.session.SessionController;
import app.develop.barrel2u.v2_interface.Page3_ForgetPassword;

public class v2_p3_forget_password extends Activity {
	SessionController SessionController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Page3_ForgetPassword.login_interface(this);
	}

	@Override
	public void onBackPressed() {
		// super finishes this screen, then the login screen is started with a slide-right
		// animation, the reverse of the slide-left used by go_login.
		super.onBackPressed();
		Intent i = new Intent(v2_p3_forget_password.this, v2_p2_login.class);
		startActivity(i);
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

}
