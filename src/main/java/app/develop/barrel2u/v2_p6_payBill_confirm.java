/*
 * Bill-payment confirmation screen whose content is built by PayBill_confirm.build_interface,
 * which receives this activity.
 */
package app.develop.barrel2u;

import android.app.Activity;
import android.os.Bundle;

import app.develop.barrel2u.v2_interface.PayBill_confirm;

public class v2_p6_payBill_confirm extends Activity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayBill_confirm.build_interface(this);

    }

}
