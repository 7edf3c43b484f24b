/*
 * Sends a completed bill payment to the server and reacts to its reply. submit_bill stores the
 * calling Activity and starts submit_bill_send. That task shows a blocking progress dialog,
 * collects the payment fields that PayBill and Fc_PayBill keep in static fields and posts them.
 * Back on the UI thread it either opens the success screen or shows the server's message. The
 * values are read when the background work runs, so PayBill must be filled and Fc_PayBill must
 * have loaded a currency before submit_bill is called.
 */
package app.develop.barrel2u.v2_function;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.EditText;
import android.widget.Toast;

import app.develop.barrel2u.helper.Urls;
import app.develop.barrel2u.online.json_parser;
import app.develop.barrel2u.v2_interface.PayBill;
import app.develop.barrel2u.v2_p7_payBill_success;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Fc_PayBill_Submit {

    /**
     * Shared by submit_bill and the task for dialogs, toasts and starting the success screen.
     */
    static Activity current_page;

    static EditText fields;
    static String emailString, pwdString, secpwdString, phoneString, usrString, passWord;


    /**
     * The res argument becomes the request signature; arguments reach the task in the order user,
     * token, api_id, signature, which doInBackground reads by index.
     */
    public static void submit_bill(String res, String ses_uid, String access_token, String api_id, String type, Activity page1) {
        current_page = page1;

        new submit_bill_send().execute(ses_uid, access_token, api_id, res);
    }

    static class submit_bill_send extends AsyncTask<String, String, String> {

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
            String user_id = args[0];
            String access_token = args[1];
            String api_id = args[2];
            String signature = args[3];

            String pay_remark = "";
            String phoneno = PayBill.phoneno;
            String pay_account = PayBill.pay_account;
            String pay_account_holder = PayBill.pay_account_holder;
            String pay_remark_not_base64 = PayBill.pay_remark;

            // The remark is sent as Base64 of its UTF-8 bytes; Base64.DEFAULT wraps long output
            // and ends it with a line feed. If encoding throws, the remark is sent empty.
            try {
                byte[] data = pay_remark_not_base64.getBytes("UTF-8");
                pay_remark = Base64.encodeToString(data, Base64.DEFAULT);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String sec_password = PayBill.sec_password;
            String pay_favorite = PayBill.pay_favorite;
            String selected_cat_id = PayBill.catid;
            String selected_payee_id = PayBill.selected_payee_id;
            String selected_amount = PayBill.pay_amount;
            String converted = PayBill.converted;
            String charges = PayBill.chg;
            String total = PayBill.total;
            String rate = PayBill.pay_rate;
            // Currency comes from the last Fc_PayBill response rather than from PayBill.
            String currency = Fc_PayBill.currency;

            List<NameValuePair> params = new ArrayList<>();

            params.add(new BasicNameValuePair("sec_password", sec_password));
            params.add(new BasicNameValuePair("access_token", access_token));
            params.add(new BasicNameValuePair("api_id", api_id));
            params.add(new BasicNameValuePair("type", "l2u.submit_bill"));
            params.add(new BasicNameValuePair("signature", signature));
            params.add(new BasicNameValuePair("phone", phoneno));
            params.add(new BasicNameValuePair("account", pay_account));
            params.add(new BasicNameValuePair("account_holder", pay_account_holder));
            params.add(new BasicNameValuePair("currency", currency));
            params.add(new BasicNameValuePair("rate", rate));
            params.add(new BasicNameValuePair("pay_amount", selected_amount));
            params.add(new BasicNameValuePair("converted", converted));
            params.add(new BasicNameValuePair("charges", charges));
            params.add(new BasicNameValuePair("total", total));
            params.add(new BasicNameValuePair("remark", pay_remark));
            params.add(new BasicNameValuePair("pcat_id", selected_cat_id));
            params.add(new BasicNameValuePair("payee_id", selected_payee_id));
            params.add(new BasicNameValuePair("pay_is_favourite", pay_favorite));
            params.add(new BasicNameValuePair("user_id", user_id));

            // As in Fc_PayBill, a null reply is the failure signal and the returned string is
            // always "Success".
            json = json_parser.makeHttpRequest(Urls.url_submit_pay, "POST", params);

            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {

            if (result.equals("Success")) {

                if (json == null) {
                    dialog.dismiss();
                    Toast.makeText(current_page, "Check The Internet Connection Or Maybe Server Down", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        int status_code = json.getInt("status_code");
                        String message = json.getString("message");

                        // Only status 100 counts as success and opens the success screen; any
                        // other code just shows the server's message and leaves the user on the
                        // page.
                        if (status_code == 100) {
                            dialog.dismiss();
                            Toast.makeText(current_page, message, Toast.LENGTH_LONG).show();

                            Intent intent = new Intent(current_page, v2_p7_payBill_success.class);
                            current_page.startActivity(intent);
                        } else {
                            dialog.dismiss();
                            Toast.makeText(current_page, message, Toast.LENGTH_LONG).show();
                        }

                    } catch (JSONException e) {
                        // A reply missing status_code or message closes the dialog without telling
                        // the user anything.
                        e.printStackTrace();
                        dialog.dismiss();
                    }
                }
            }
        }
    }
}
