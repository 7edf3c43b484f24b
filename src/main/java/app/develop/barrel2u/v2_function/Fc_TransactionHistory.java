/*
 * Loads wallet transaction records from the server in the background and hands them to
 * TransactionHistory.display_records. get_wallets stores the activity in a static field, then the
 * task shows a blocking progress dialog and builds one of two GET requests depending on the type
 * argument. onPostExecute parses the records into maps of strings. The language chosen in the
 * session decides whether the history request asks for Chinese or English text.
 */
package app.develop.barrel2u.v2_function;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import app.develop.barrel2u.helper.Urls;
import app.develop.barrel2u.online.json_parser;
import app.develop.barrel2u.session.SessionController;
import app.develop.barrel2u.v2_interface.TransactionHistory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fc_TransactionHistory {

    /**
     * Shared by the entry point and every task callback, which use it for the dialog, the session
     * lookup and the toasts. A later call replaces it for any task still running.
     */
    static Activity current_page;

    /**
     * The type becomes args[4] of the task. "readHistory" selects the wallet-history request, and
     * any other value is sent as the date-type filter of the second request.
     */
    public static void get_wallets(String res,String ses_uid,String access_token,String api_id,String type,Activity page1){
        Fc_TransactionHistory.current_page = page1;

        new read_transaction_history().execute(res,ses_uid,access_token,api_id,type);
    }

    static class read_transaction_history extends AsyncTask<String, String, String> {
        JSONObject json;
        ProgressDialog dialog;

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

            // Reads the chosen language through a SessionController built from current_page.
            // "china" maps to zh_CN and every other value, including an unset default, maps to
            // en_US.
            SessionController ss = new SessionController(current_page);

            String translate;

            if (ss.getchooselanguage().equals("china")){
                translate = "zh_CN";
            }else{
                translate = "en_US";
            }

            List<NameValuePair> params1 = new ArrayList<NameValuePair>();

            // args[4] is compared with equals, so the type passed to get_wallets must not be null.
            if(args[4].equals("readHistory")){
                String signature = args[0];
                String user_id = args[1];
                String access_token = args[2];
                String api_id = args[3];
                params1.add(new BasicNameValuePair("access_token", access_token));
                params1.add(new BasicNameValuePair("user_id", user_id));
                params1.add(new BasicNameValuePair("api_id", api_id));
                // The language code is sent only in this branch. The other request carries no lang
                // parameter.
                params1.add(new BasicNameValuePair("lang", translate));
                params1.add(new BasicNameValuePair("type", "l2u.read_wallet_history"));
                params1.add(new BasicNameValuePair("signature", signature));

                json = json_parser.makeHttpRequest(Urls.url_readhistory,
                        "GET", params1);

            }else{
                String signature = args[0];
                String user_id = args[1];
                String access_token = args[2];
                String api_id = args[3];
                // In this branch the type argument itself is the search value, sent under
                // mt-mt_cdate_type. The date range is left blank, and nav_start and nav_listno are
                // both sent as "0".
                String search = args[4];
                params1.add(new BasicNameValuePair("user_id", user_id));
                params1.add(new BasicNameValuePair("access_token", access_token));
                params1.add(new BasicNameValuePair("api_id", api_id));
                params1.add(new BasicNameValuePair("type", "l2u.readhistory"));
                params1.add(new BasicNameValuePair("search_form", ""));
                params1.add(new BasicNameValuePair("mt-mt_cdate_type", search));
                params1.add(new BasicNameValuePair("mt_cdate_from", ""));
                params1.add(new BasicNameValuePair("mt-mt_cdate_to", ""));
                params1.add(new BasicNameValuePair("nav_start", "0"));
                params1.add(new BasicNameValuePair("nav_listno", "0"));
                params1.add(new BasicNameValuePair("signature", signature));

                json = json_parser.makeHttpRequest("https://wallet-api.example/receiver_readhistory.php",
                        "GET", params1);

            }

            // Always "Success", so failures surface only as json staying null.
            return "Success";
        }

        protected void onPostExecute(String result) {

            if(result.equals("Success")) {
                if(json==null){
                    dialog.dismiss();
                    Toast.makeText(current_page, "Check The Internet Connection Or Maybe Server Down",Toast.LENGTH_LONG).show();

                }else{
                    try {
                        int status = json.getInt("status_code");
                        String message = json.getString("message");

                        if (status == 100) {

                            // When the reply has no records key, this empty list is still passed
                            // to display_records, so the screen is refreshed even with no rows.
                            ArrayList<HashMap<String, String>> recordsList = new ArrayList<HashMap<String, String>>();

                            if(json.has("records")) {
                                JSONArray json_records = json.getJSONArray("records");

                                for (int i = 0; i < json_records.length(); i++) {
                                    JSONObject recordsObj = json_records.getJSONObject(i);
                                    HashMap<String, String> recordsHash = new HashMap<String, String>();
                                    // adding each child node to HashMap key => value

                                    recordsHash.put("user", recordsObj.getString("user"));
                                    recordsHash.put("title", recordsObj.getString("title"));
                                    recordsHash.put("mt_from_wallet", recordsObj.getString("mt_from_wallet"));
                                    recordsHash.put("mt_to_wallet", recordsObj.getString("mt_to_wallet"));
                                    recordsHash.put("mt_cdate", recordsObj.getString("mt_cdate"));
                                    recordsHash.put("mt_desc", recordsObj.getString("mt_desc"));
                                    recordsHash.put("mt_display_remark", recordsObj.getString("mt_display_remark"));
                                    recordsHash.put("mt_cash", recordsObj.getString("mt_cash"));
                                    recordsHash.put("mt_cash2", recordsObj.getString("mt_cash2"));
                                    recordsHash.put("mt_register", recordsObj.getString("mt_register"));
                                    recordsHash.put("mt_product", recordsObj.getString("mt_product"));
                                    recordsHash.put("mt_share", recordsObj.getString("mt_share"));
                                    recordsHash.put("mt_charges", recordsObj.getString("mt_charges"));
                                    // The map key mt_total takes its value from the reply's
                                    // mt_total_new field, so readers of the map must use mt_total.
                                    recordsHash.put("mt_total", recordsObj.getString("mt_total_new"));
                                    recordsHash.put("req_id", recordsObj.getString("req_id"));
                                    recordsHash.put("mt_type", recordsObj.getString("mt_type"));
                                    recordsList.add(recordsHash);
                                }

                            }
                            TransactionHistory.display_records(recordsList);
                        }else if (status == 102) {

                            // Statuses 102, 115 and 117 only show the server's message. Other
                            // non-100 statuses show nothing.
                            Toast.makeText(current_page, message, Toast.LENGTH_LONG).show();

                        } else if (status == 115) {

                            Toast.makeText(current_page, message, Toast.LENGTH_LONG).show();

                        }  else if (status == 117) {

                            Toast.makeText(current_page, message, Toast.LENGTH_LONG).show();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after both a parsed reply and a JSONException, so the dialog always
                    // closes once a reply arrives.
                    dialog.dismiss();
                }
            }
        }
    }
}
