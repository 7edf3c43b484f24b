/*
 * Share screen whose content is built by Share.build_interface, which receives this activity as
 * its only argument.
 */
package app.develop.barrel2u;

import android.app.Activity;
import android.os.Bundle;

import app.develop.barrel2u.v2_interface.Share;

public class v2_p4_share extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Share.build_interface(this);

    }

}
