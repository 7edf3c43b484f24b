/*
 * Wallet-summary screen whose content is built by WalletSummary.build_interface, which receives
 * this activity.
 */
package app.develop.barrel2u;

import android.app.Activity;
import android.os.Bundle;

import app.develop.barrel2u.v2_interface.WalletSummary;

public class v2_p4_wallet_summary extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WalletSummary.build_interface(this);

    }

}
