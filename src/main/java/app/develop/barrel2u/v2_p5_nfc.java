/*
 * NFC screen whose content is built by NFC.build_interface, which receives this activity.
 */
package app.develop.barrel2u;

import android.app.Activity;
import android.os.Bundle;

import app.develop.barrel2u.v2_interface.NFC;

public class v2_p5_nfc extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NFC.build_interface(this);

    }

}
