/*
 * Fetches the user's two wallet balances from the server and writes them into the cash2 and
 * barrel2u text views of the calling activity. get_wallets keeps the activity in a static field
 * and starts readWallet. That task shows a non-cancelable progress dialog and sends a signed GET
 * request in the background. On the main thread it either fills the views or toasts the server's
 * message, and every path through onPostExecute dismisses the dialog.
 */
package app.develop.barrel2u.v2_function;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import app.develop.barrel2u.R;
import app.develop.barrel2u.helper.Urls;
import app.develop.barrel2u.online.json_parser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Fc_WalletSummary {

    static Activity current_page;

    public static void get_wallets (String ses_uid, String user_name , String access_token, String res ,Activity page){
        current_page = page;
        // Argument order matters: doInBackground reads user id, username, access token and
        // signature from indices 0 to 3.
        new readWallet().execute(ses_uid, user_name, access_token, res);
    }

    static class readWallet extends AsyncTask<String, String, String> {

        JSONObject json;
        ProgressDialog dialog;
        TextView display;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(current_page);
            dialog.setMessage("Loading. Please wait...");
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            String user_id = args[0];
            String username = args[1];
            String access_token = args[2];
            String signature = args[3];

            List<NameValuePair> params1 = new ArrayList<>();
            params1.add(new BasicNameValuePair("user_id", user_id));
            params1.add(new BasicNameValuePair("username", username));
            params1.add(new BasicNameValuePair("access_token", access_token));
            // Unlike the other request values, the api id is a constant zero rather than a value
            // passed in by the caller.
            params1.add(new BasicNameValuePair("api_id", "0"));
            params1.add(new BasicNameValuePair("type", "l2u.request_wallet"));
            params1.add(new BasicNameValuePair("signature", signature));
            json = json_parser.makeHttpRequest(Urls.url_readwallet, "GET", params1);
            return "Success";
        }

        protected void onPostExecute(String result) {
            if (result.equals("Success")) {
                if (json == null) {
                    dialog.dismiss();
                    Toast.makeText(current_page, "Check The Internet Connection Or Maybe Server Down", Toast.LENGTH_LONG).show();
                } else {
                    try {

                        int status = json.getInt("status_code");
                        String message = json.getString("message");
                        // A missing result key falls back to an empty object, so the two optString
                        // calls below yield empty strings instead of throwing. optString also
                        // returns a nested object as its JSON text, which the constructor then
                        // parses again.
                        String resultList = json.optString("result", "{}");

                        JSONObject resultobject = new JSONObject(resultList);

                        // These are read before the status is checked, so result text that is not
                        // a JSON object throws here and skips both the views and the message
                        // toast.
                        String barrel2u_wallet = resultobject.optString("barrel2u_wallet");
                        String cash2_wallet = resultobject.optString("cash2_wallet");

                        if (status == 100) {

                            // The single display field is reused for both views; each setText runs
                            // before the field is reassigned.
                            display = (TextView) current_page.findViewById(R.id.cash2);
                            display.setText(cash2_wallet);
                            display = (TextView) current_page.findViewById(R.id.barrel2u);
                            display.setText(barrel2u_wallet);

                        } else {
                            Toast.makeText(current_page, message, Toast.LENGTH_LONG).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                }
            }
        }

    }
}
