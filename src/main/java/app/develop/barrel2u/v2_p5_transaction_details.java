/*
 * Transaction-details screen whose content is built by TransactionDetails.build_interface, which
 * receives this activity.
 */
package app.develop.barrel2u;

import android.app.Activity;
import android.os.Bundle;

import app.develop.barrel2u.v2_interface.TransactionDetails;

public class v2_p5_transaction_details extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TransactionDetails.build_interface(this);

    }

}
