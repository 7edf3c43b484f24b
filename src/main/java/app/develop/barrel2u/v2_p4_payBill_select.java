/*
 * Bill-payment selection screen whose content is built by PayBill_select.build_interface, which
 * receives this activity.
 */
package app.develop.barrel2u;

import android.app.Activity;
import android.os.Bundle;

import app.develop.barrel2u.v2_interface.PayBill_select;

public class v2_p4_payBill_select extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayBill_select.build_interface(this);

    }

}
