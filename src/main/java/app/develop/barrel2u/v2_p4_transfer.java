/*
 * Transfer screen whose content is built by Transfer.build_interface, which receives this activity
 * as its only argument.
 */
package app.develop.barrel2u;

import android.app.Activity;
import android.os.Bundle;

import app.develop.barrel2u.v2_interface.Transfer;

public class v2_p4_transfer extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Transfer.build_interface(this);
    }


}
