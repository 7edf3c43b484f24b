/*
 * Transaction-history screen whose content is built by TransactionHistory.build_interface, which
 * receives this activity.
 */
package app.develop.barrel2u;

import android.app.Activity;
import android.os.Bundle;

import app.develop.barrel2u.v2_interface.TransactionHistory;

public class v2_p4_transaction_history extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TransactionHistory.build_interface(this);

    }

}
