/*
 * Invoice-details screen whose content is built by InvoiceDetails.build_interface, which receives
 * this activity.
 */
package app.develop.barrel2u;

import android.app.Activity;
import android.os.Bundle;

import app.develop.barrel2u.v2_interface.InvoiceDetails;

public class v2_p5_invoice_details extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        InvoiceDetails.build_interface(this);

    }

}
