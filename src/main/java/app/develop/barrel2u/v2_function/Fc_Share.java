/*
 * Fetches the user's share-wallet data from the server on a background thread and writes the share
 * count, share worth, current price and deal volume into text views of the calling activity.
 * get_wallets stores the activity in a static field and starts readWalllet, whose callbacks all
 * read that field. onPreExecute shows a blocking progress dialog, doInBackground sends the GET
 * request, and onPostExecute parses the JSON reply on the UI thread and dismisses the dialog.
 * Because the activity is shared static state, a second call replaces the page that any
 * still-running task will update.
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
import app.develop.barrel2u.session.SessionController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fc_Share {

    /**
     * Activity the running task shows its dialog on and looks its views up in. get_wallets sets it
     * before the task starts, and every callback reads it.
     */
    static Activity current_page;
    /**
     * Arguments go to the task in the order signature, user id, access token, api id, which is the
     * index order doInBackground reads them back in. current_page must be assigned before execute,
     * since onPreExecute builds the dialog from it.
     */
    public static void get_wallets(String res,String ses_uid,String access_token,String api_id,Activity page1){
        Fc_Share.current_page = page1;
        new readWalllet().execute(res,ses_uid,access_token,api_id);
    }

    static class readWalllet extends AsyncTask<String, String, String> {
        /**
         * Reply from the request, written on the background thread and read in onPostExecute. It
         * stays null when makeHttpRequest gives no reply, and onPostExecute treats that as a
         * connection failure.
         */
        JSONObject json;
        ProgressDialog dialog;
        /**
         * Reused for each view lookup in onPostExecute, so it holds whichever view was set last.
         */
        TextView display;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancelable, so the user stays blocked until onPostExecute
            // dismisses it in either the null-reply or the parsed-reply branch.
            dialog = new ProgressDialog(current_page);
            dialog.setMessage("Loading. Please wait...");
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            // The first argument is the request signature. The amount is sent as "0" because this
            // call only reads the wallet.
            String signature = args[0];
            String user_id = args[1];
            String access_token = args[2];
            String api_id = args[3];
            List<NameValuePair> params1 = new ArrayList<NameValuePair>();
            params1.add(new BasicNameValuePair("amount", "0"));
            params1.add(new BasicNameValuePair("user_id", user_id));
            params1.add(new BasicNameValuePair("access_token", access_token));
            params1.add(new BasicNameValuePair("api_id", api_id));
            params1.add(new BasicNameValuePair("type", "l2u.read_shopping_wallet"));
            params1.add(new BasicNameValuePair("signature", signature));

            json = json_parser.makeHttpRequest(Urls.url_readshoppingwallet,
                    "GET", params1);

            // Always returns "Success", so the result check in onPostExecute always passes and a
            // failed request is detected only through json being null.
            return "Success";
        }

        protected void onPostExecute(String result) {
           
            if(result.equals("Success")) {
                if(json==null){
                    dialog.dismiss();
                    Toast.makeText(current_page, "Check The Internet Connection Or Maybe Server Down",Toast.LENGTH_LONG).show();

                }else{
                    try {
                        // status_code and message are required, so a missing key throws
                        // JSONException, which skips all view updates but still reaches the
                        // dismiss below. balance uses optString and gives an empty string when the
                        // key is absent.
                        int status = json.getInt("status_code");
                        String message = json.getString("message");
                        String balance = json.optString("balance");

                        // Runs for every reply that parses this far, whatever its status code, so
                        // a non-100 status still stores the server's balance value or an empty
                        // string.
                        SessionController.storeData(balance);
                        // update bal

                        if (status == 100) {
                            // Only status 100 reads the three arrays. Each is fetched with
                            // getJSONArray, so a reply missing any one of them throws and none of
                            // the views are updated.
                            ArrayList<HashMap<String, String>> userList = new ArrayList<HashMap<String, String>>();
                            ArrayList<HashMap<String, String>> pointsList = new ArrayList<HashMap<String, String>>();
                            ArrayList<HashMap<String, String>> marketsList = new ArrayList<HashMap<String, String>>();

                            JSONArray json_user = json.getJSONArray("user_info");
                            JSONArray json_points = json.getJSONArray("points_info");
                            JSONArray json_markets = json.getJSONArray("market_info");

                            // Copies each user_info entry into a map of strings. Every listed key
                            // is required, and a missing one throws JSONException and abandons the
                            // whole reply.
                            for (int i = 0; i < json_user.length(); i++) {
                                JSONObject userObj = json_user.getJSONObject(i);
                                HashMap<String, String> userHash = new HashMap<String, String>();
                                // adding each child node to HashMap key => value

                                userHash.put("user_type", userObj.getString("user_type"));
                                userHash.put("user_id", userObj.getString("user_id"));
                                userHash.put("user_sec_password", userObj.getString("user_sec_password"));
                                userHash.put("user_username", userObj.getString("user_username"));
                                userHash.put("user_name", userObj.getString("user_name"));
                                userHash.put("user_email", userObj.getString("user_email"));
                                userHash.put("user_country", userObj.getString("user_country"));
                                userHash.put("user_phoneno", userObj.getString("user_phoneno"));
                                userHash.put("user_cdate", userObj.getString("user_cdate"));
                                userHash.put("user_activated_date", userObj.getString("user_activated_date"));
                                userHash.put("package_idx", userObj.getString("package_idx"));
                                userHash.put("package_value", userObj.getString("package_value"));
                                userHash.put("total_share", userObj.getString("total_share"));

                                userList.add(userHash);
                            }

                            for (int i = 0; i < json_points.length(); i++) {

                                JSONObject pointsObj = json_points.getJSONObject(i);

                                // Each wallet field is read as a string and parsed again with new
                                // JSONObject, so it must hold JSON object text carrying
                                // text_wallet and balance, or parsing throws.
                                String cash = pointsObj.getString("cash");
                                String cash2 = pointsObj.getString("cash2");
                                String register = pointsObj.getString("register");
                                String product = pointsObj.getString("product");
                                String activation = pointsObj.getString("activation");
                                String share = pointsObj.getString("share");

                                JSONObject cashobject = new JSONObject(cash);
                                JSONObject cash2object = new JSONObject(cash2);
                                JSONObject registerobject = new JSONObject(register);
                                JSONObject productobject = new JSONObject(product);
                                JSONObject activationobject = new JSONObject(activation);
                                JSONObject shareobject = new JSONObject(share);

                                // Keys are the wallet name followed by _text_wallet or _balance,
                                // for example cash_balance and share_text_wallet.
                                HashMap<String, String> pointsHash = new HashMap<String, String>();

                                pointsHash.put("cash_text_wallet", cashobject.getString("text_wallet"));
                                pointsHash.put("cash_balance", cashobject.getString("balance"));
                                pointsHash.put("cash2_text_wallet", cash2object.getString("text_wallet"));
                                pointsHash.put("cash2_balance", cash2object.getString("balance"));
                                pointsHash.put("register_text_wallet", registerobject.getString("text_wallet"));
                                pointsHash.put("register_balance", registerobject.getString("balance"));
                                pointsHash.put("product_text_wallet", productobject.getString("text_wallet"));
                                pointsHash.put("product_balance", productobject.getString("balance"));
                                pointsHash.put("activation_text_wallet", activationobject.getString("text_wallet"));
                                pointsHash.put("activation_balance", activationobject.getString("balance"));

                                pointsHash.put("share_text_wallet",shareobject.getString("text_wallet"));
                                pointsHash.put("share_balance",shareobject.getString("balance"));

                                pointsList.add(pointsHash);
                            }

                            for (int i = 0; i < json_markets.length(); i++) {
                                JSONObject marketsObj = json_markets.getJSONObject(i);
                                HashMap<String, String> marketHash = new HashMap<String, String>();
                                /* adding each child node to HashMap key => value */

                                marketHash.put("current_price", marketsObj.getString("current_price"));
                                marketHash.put("deal_volume", marketsObj.getString("deal_volume"));

                                marketsList.add(marketHash);
                            }

                            // Each view holds one value, so when an array has several entries
                            // every loop pass overwrites the previous one and the last entry is
                            // what stays on screen.
                            if (status == 100) {
                                for (int i = 0; i < userList.size(); i++) {
                                    display = (TextView) current_page.findViewById(R.id.unitedit);
                                    display.setText(userList.get(i).get("total_share"));

                                    // User entries pair with market entries by index, and the
                                    // worth is shown only when a market entry with that index
                                    // exists. For example, total_share "10" and current_price
                                    // "1.5" give 10 × 1.5 = 15.0, which is shown as "15.0". Text
                                    // that is not a number makes parseFloat throw
                                    // NumberFormatException.
                                    if (i < marketsList.size()) {
                                        float shares = Float.parseFloat(userList.get(i).get("total_share"));
                                        float currentprice = Float.parseFloat(marketsList.get(i).get("current_price"));

                                        String shareworth1 = String.valueOf(shares *currentprice);

                                        display = (TextView) current_page.findViewById(R.id.shareworthedit);
                                        display.setText(shareworth1);
                                    }

                                }

                                // The market price and deal volume fill their own views
                                // independently of the user loop above.
                                for (int i = 0; i < marketsList.size(); i++) {
                                    display = (TextView) current_page.findViewById(R.id.shareedit);
                                    display.setText(marketsList.get(i).get("current_price"));

                                    display = (TextView) current_page.findViewById(R.id.dealedit);
                                    display.setText(marketsList.get(i).get("deal_volume"));

                                }

                            }
                        } else if (status == 115) {

                            // Statuses 115 and 117 only show the server's message. Any other
                            // non-100 status shows nothing and just closes the dialog.
                            Toast.makeText(current_page, message, Toast.LENGTH_LONG).show();

                        }  else if (status == 117) {

                            Toast.makeText(current_page, message, Toast.LENGTH_LONG).show();

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reached both after a fully parsed reply and after a JSONException, so the
                    // dialog closes in either case.
                    dialog.dismiss();
                }
            }
        }
    }
}
