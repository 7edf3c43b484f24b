/*
 * Profile-editing screen whose content is built by EditProfile.build_interface, which receives
 * this activity.
 */
package app.develop.barrel2u;

import android.app.Activity;
import android.os.Bundle;

import app.develop.barrel2u.v2_interface.EditProfile;

public class v2_p4_edit_profile extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditProfile.build_interface(this);

    }

}
