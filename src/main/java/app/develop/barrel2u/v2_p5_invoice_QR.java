/*
 * Invoice QR screen whose content is built by InvoiceQR.build_interface, which receives this
 * activity.
 */
package app.develop.barrel2u;

import android.app.Activity;
import android.os.Bundle;

import app.develop.barrel2u.v2_interface.InvoiceQR;

public class v2_p5_invoice_QR extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        InvoiceQR.build_interface(this);

    }

}
