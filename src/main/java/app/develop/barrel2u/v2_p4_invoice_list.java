/*
 * Invoice-list screen whose content is built by InvoiceList2.build_interface, which receives this
 * activity.
 */
package app.develop.barrel2u;

import android.app.Activity;
import android.os.Bundle;

import app.develop.barrel2u.v2_interface.InvoiceList2;

public class v2_p4_invoice_list extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InvoiceList2.build_interface(this);
    }

}
