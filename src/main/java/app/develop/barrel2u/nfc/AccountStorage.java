package app.develop.barrel2u.nfc;

import android.content.Context;

/** Keeps the account value that the NFC screen hands over, in SharedPreferences. */
public class AccountStorage {

    public static final String PREF_NAME = "AccountStorage", PREF_ACCOUNT_NUMBER = "account_number";

    public static void SetAccount(Context context, String account) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(PREF_ACCOUNT_NUMBER, account).commit();
    }
}
