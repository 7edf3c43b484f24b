/*
 * Login screen whose content is built by Page2_LoginPage.login_interface, which receives this
 * activity; v2_p1.go_login opens it.
 */
package app.develop.barrel2u;

import android.app.Activity;
import android.os.Bundle;

import app.develop.barrel2u.session.SessionController;
import app.develop.barrel2u.v2_interface.Page2_LoginPage;

public class v2_p2_login extends Activity {
    SessionController SessionController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Page2_LoginPage.login_interface(this);
    }

}
