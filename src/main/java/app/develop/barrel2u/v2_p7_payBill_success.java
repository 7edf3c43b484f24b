/*
 * Bill-payment success screen whose content is built by PayBill_success.build_interface, which
 * receives this activity.
 */
package app.develop.barrel2u;

import android.app.Activity;
import android.os.Bundle;

import app.develop.barrel2u.v2_interface.PayBill_success;

public class v2_p7_payBill_success extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayBill_success.build_interface(this);
    }

}
