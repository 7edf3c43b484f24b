/*
 * Reads the user's wallet balances and sends wallet-to-wallet transfers to the server, each
 * through its own AsyncTask. read_wallet starts wallets, which fills the barrel and cash2 balance
 * views. transfer_wallet starts transfer_wallets, which posts a transfer into the barrel wallet
 * and shows the server's message. Both entry points store the calling activity in the static
 * current_page before starting, and every task callback reads that field for its dialog, views and
 * toasts. Each task blocks the screen with a non-cancelable progress dialog until its reply is
 * handled.
 */
package app.develop.barrel2u.v2_function;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.develop.barrel2u.R;
import app.develop.barrel2u.helper.Urls;
import app.develop.barrel2u.online.json_parser;
import app.develop.barrel2u.session.SessionController;
import app.develop.barrel2u.v2_p2_login;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fc_Transfer {
    /**
     * Activity shared by both entry points and both tasks. Each call overwrites it, so a task
     * still running will use the newest page.
     */
    static Activity current_page;
    static String usrString,pwdString,secpwdString,passWord,emailString,phoneString;
    static EditText fields;

    /**
     * Sends user id, the username stored in the session, access token, signature and the fixed
     * mode "readwallet", in that index order, which doInBackground reads back by position.
     */
    public static void read_wallet(String res,String ses_uid,String access_token,String api_id,String type,Activity page1){
        Fc_Transfer.current_page = page1;
        new wallets().execute(ses_uid,new SessionController(page1).getSession().get(SessionController.SNAME),access_token,res,"readwallet");
    }

    /**
     * The last four task arguments are the security password, recipient username, amount and
     * source wallet, which doInBackground reads at indexes 4 to 7.
     */
    public static void transfer_wallet(String res,String ses_uid,String access_token,String api_id,String type,String secpass,String transferto,String amount,String wallet,Activity page1){
        Fc_Transfer.current_page = page1;
        // the signature (res) goes fourth, after user id, token and api id
        new transfer_wallets().execute(ses_uid,access_token,api_id,res,secpass,transferto,amount,wallet);
    }

    static class wallets extends AsyncTask<String, String, String> {
        ProgressDialog dialog;
        JSONObject json;
        /**
         * Mode taken from the fifth argument. It is kept as a field because onPostExecute branches
         * on it again.
         */
        String checkStatus;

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
            checkStatus = args[4];

            List<NameValuePair> params1 = new ArrayList<NameValuePair>();

            // Only the readwallet mode builds and sends a request. In any other mode json stays
            // null, and onPostExecute reports a connection problem.
            if (checkStatus.equals("readwallet")) {
                String user_id = args[0];
                String username = args[1];
                String access_token = args[2];
                String signature = args[3];
                params1.add(new BasicNameValuePair("user_id", user_id));
                params1.add(new BasicNameValuePair("username", username));
                params1.add(new BasicNameValuePair("access_token", access_token));
                params1.add(new BasicNameValuePair("api_id", "0"));
                params1.add(new BasicNameValuePair("type", "l2u.request_wallet"));
                params1.add(new BasicNameValuePair("signature", signature));

                json = json_parser.makeHttpRequest(Urls.url_readwallet,
                        "GET", params1);
            }

            // Always "Success", so only a null json marks a failed request.
            return "Success";
        }

        protected void onPostExecute(String result) {

            if (result.equals("Success")) {
                if(json==null){
                    dialog.dismiss();
                    Toast.makeText(current_page, "Check The Internet Connection Or Maybe Server Down",Toast.LENGTH_LONG).show();

                }else{
                    try {
                        int status = json.getInt("status_code");
                        String message = json.getString("message");

                        if (status == 100) {
                            if(checkStatus.equals("readwallet")) {

                                ArrayList<HashMap<String, String>> pointsList = new ArrayList<HashMap<String, String>>();

                                // points_info is required for status 100. Each wallet field in it
                                // is read as text and parsed again as an object that must carry
                                // text_wallet and balance, or JSONException skips all view
                                // updates.
                                JSONArray json_user = json.getJSONArray("points_info");

                                for (int i = 0; i < json_user.length(); i++) {
                                    JSONObject pointsObj = json_user.getJSONObject(i);

                                    String cash = pointsObj.getString("cash");
                                    String cash2 = pointsObj.getString("cash2");
                                    String register = pointsObj.getString("register");
                                    String product = pointsObj.getString("product");

                                    String share = pointsObj.getString("share");
                                    String barrel = pointsObj.getString("barrel");

                                    JSONObject cashobject = new JSONObject(cash);
                                    JSONObject cash2object = new JSONObject(cash2);
                                    JSONObject registerobject = new JSONObject(register);
                                    JSONObject productobject = new JSONObject(product);

                                    JSONObject shareobject = new JSONObject(share);
                                    JSONObject barrelobject = new JSONObject(barrel);

                                    HashMap<String, String> pointsHash = new HashMap<String, String>();

                                    pointsHash.put("cash_text_wallet", cashobject.getString("text_wallet"));
                                    pointsHash.put("cash_balance", cashobject.getString("balance"));
                                    pointsHash.put("cash2_text_wallet", cash2object.getString("text_wallet"));
                                    pointsHash.put("cash2_balance", cash2object.getString("balance"));
                                    pointsHash.put("register_text_wallet", registerobject.getString("text_wallet"));
                                    pointsHash.put("register_balance", registerobject.getString("balance"));
                                    pointsHash.put("product_text_wallet", productobject.getString("text_wallet"));
                                    pointsHash.put("product_balance", productobject.getString("balance"));

                                    pointsHash.put("share_text_wallet", shareobject.getString("text_wallet"));
                                    pointsHash.put("share_balance", shareobject.getString("balance"));
                                    pointsHash.put("barrel_text_wallet", barrelobject.getString("text_wallet"));
                                    pointsHash.put("barrel_balance", barrelobject.getString("balance"));

                                    pointsList.add(pointsHash);
                                }

                                // Only barrel_balance and cash2_balance reach the screen. With
                                // several entries, each pass overwrites the views and the last
                                // entry stays shown.
                                TextView et_record;

                                for (int i = 0; i < pointsList.size(); i++) {

                                    if (status == 100) {

                                        et_record = (TextView) current_page.findViewById(R.id.barrel2u);
                                        et_record.setText(pointsList.get(i).get("barrel_balance"));
                                        et_record = (TextView) current_page.findViewById(R.id.cash2);
                                        et_record.setText(pointsList.get(i).get("cash2_balance"));

                                    }
                                }
                            }else{

                                // For status 100 outside readwallet mode, the message is shown,
                                // the current screen is finished, the session is cleared and the
                                // login screen is opened with a slide-in animation.
                                Toast.makeText(current_page, message, Toast.LENGTH_LONG).show();

                                Intent intent = new Intent(current_page, v2_p2_login.class);
                                current_page.finish();
                                SessionController.logoutUser();
                                current_page.startActivity(intent);
                                current_page.overridePendingTransition(
                                        R.anim.push_right_in,
                                        R.anim.push_right_out);

                            }
                        } else {
                            // Any status other than 100 only shows the server's message and leaves
                            // the balance views unchanged.
                            Toast.makeText(current_page, message, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Reached after both a parsed reply and a JSONException, so the dialog closes
                    // in either case.
                    dialog.dismiss();
                }
            }
        }
    }

    static class transfer_wallets extends AsyncTask<String, String, String> {
        ProgressDialog dialog;
        JSONObject json;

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
            // Indexes follow the order transfer_wallet passes them in, so changing either side
            // means changing both.
            String user_id = args[0];
            String access_token = args[1];
            String api_id = args[2];
            String signature = args[3];

            String sec_pass = args[4];
            String transferstring = args[5];
            String amountstring = args[6];
            String walletstring = args[7];

            List<NameValuePair> params1 = new ArrayList<NameValuePair>();

            params1.add(new BasicNameValuePair("sec_password", sec_pass));
            params1.add(new BasicNameValuePair("access_token", access_token));
            params1.add(new BasicNameValuePair("api_id", api_id));
            // The recipient argument is sent as username, from_wallet is the caller's chosen
            // source wallet, to_wallet is fixed to barrel, and the amount text is sent exactly as
            // given.
            params1.add(new BasicNameValuePair("type", "l2u.normal_transfer"));
            params1.add(new BasicNameValuePair("user_id", user_id));
            params1.add(new BasicNameValuePair("username", transferstring));
            params1.add(new BasicNameValuePair("amount", amountstring));
            params1.add(new BasicNameValuePair("from_wallet", walletstring));
            params1.add(new BasicNameValuePair("to_wallet", "barrel"));
            params1.add(new BasicNameValuePair("signature", signature));

            // Sent as POST, while the wallet read in this file uses GET.
            json = json_parser.makeHttpRequest(Urls.url_transferChange,
                    "POST", params1);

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

                        // Success and failure both show the server's message. The dialog is
                        // dismissed inside each branch and in the catch, because there is no
                        // shared dismiss after the try.
                        if (status == 100) {

                            dialog.dismiss();

                            Toast.makeText(current_page, message, Toast.LENGTH_LONG).show();


                        } else {

                            dialog.dismiss();

                            Toast.makeText(current_page, message, Toast.LENGTH_LONG).show();

                        }

                    } catch (JSONException e) {
                        // A reply missing status_code or message shows nothing to the user, but
                        // the dialog is still closed so the screen is not left blocked.
                        e.printStackTrace();
                        dialog.dismiss();
                    }

                }
            }

        }
    }
}
