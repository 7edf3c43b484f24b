/*
 * Invoice-creation screen whose content is built by Cre8Invoice.build_interface, which receives
 * this activity.
 */
package app.develop.barrel2u;

import android.app.Activity;
import android.os.Bundle;

import app.develop.barrel2u.v2_interface.Cre8Invoice;

public class v2_p4_create_invoice extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cre8Invoice.build_interface(this);
    }


}
