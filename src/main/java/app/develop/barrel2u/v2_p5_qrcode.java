/*
 * QR code screen whose content is built by QRCode.build_interface, which receives this activity.
 */
package app.develop.barrel2u;

import android.app.Activity;
import android.os.Bundle;

import app.develop.barrel2u.v2_interface.QRCode;

public class v2_p5_qrcode extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QRCode.build_interface(this);

    }

}
