/*
 * Activity whose content is built by OTP.build_interface, which receives this activity.
 */
package app.develop.barrel2u;

import android.app.Activity;
import android.os.Bundle;

import app.develop.barrel2u.v2_interface.OTP;

public class v2_p4_OTP extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OTP.build_interface(this);

	}

}
