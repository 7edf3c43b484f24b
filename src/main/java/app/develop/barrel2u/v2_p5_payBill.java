/*
 * Bill-payment screen whose content is built by PayBill.build_interface, which receives this
 * activity.
 */
package app.develop.barrel2u;

import android.app.Activity;
import android.os.Bundle;

import app.develop.barrel2u.v2_interface.PayBill;

public class v2_p5_payBill extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayBill.build_interface(this);


    }

}
