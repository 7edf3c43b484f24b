/*
 * Runs an action on a transfer record and returns the user to the invoice list. invAction keeps
 * the calling Activity in a static field and starts invoiceAction with eight positional strings,
 * fixing api_id to "0". The task shows a blocking dialog and POSTs the action, using the invoice
 * number as mrt_id and including the secondary password. Back on the UI thread it shows the
 * server's message. On status 100 it opens v2_p4_invoice_list and closes the caller, first also
 * closing InvoiceList2's page unless the caller is the QR scanner. On failure only a QR-scanner
 * caller is redirected.
 */
package app.develop.barrel2u.v2_function;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import app.develop.barrel2u.helper.Urls;
import app.develop.barrel2u.online.json_parser;
import app.develop.barrel2u.v2_interface.InvoiceList2;
import app.develop.barrel2u.v2_p4_invoice_list;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Fc_InvoiceAction {

    /**
     * Replaced on every invAction call; a call made before the previous task finishes changes
     * which page receives that task's toast and navigation.
     */
    static Activity current_page;

    public static void invAction(String ses_uid,String sec_password,String ses_token,String invoice_no,String signature_invoice,
                                       String action ,Activity page1,String from_page) {
        current_page = page1;
        // Order is user id, secondary password, token, api_id "0", signature, action, invoice
        // number, caller tag, and doInBackground reads these by index.
        new invoiceAction().execute(ses_uid,sec_password,ses_token, "0",signature_invoice,action,invoice_no,from_page);
    }
    static class invoiceAction  extends AsyncTask<String, String, String> {

        ProgressDialog dialog;
        JSONObject json;
        /**
         * Stored so onPostExecute can tell a QR-scanner caller from others.
         */
        String from_page;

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
        protected String doInBackground(String... arg0) {
            String ses_uid = arg0[0];
            String sec_password = arg0[1];
            String access_token = arg0[2];
            String api_id = arg0[3];
            String signature = arg0[4];
            String action = arg0[5];
            String invoice_no = arg0[6];
            from_page = arg0[7];

            List<NameValuePair> params1 = new ArrayList<NameValuePair>();
            params1.add(new BasicNameValuePair("user_id", ses_uid));
            params1.add(new BasicNameValuePair("type", "l2u.transfer_action"));
            // The invoice number travels under the mrt_id key.
            params1.add(new BasicNameValuePair("mrt_id", invoice_no));
            params1.add(new BasicNameValuePair("action", action));
            params1.add(new BasicNameValuePair("access_token", access_token));
            params1.add(new BasicNameValuePair("api_id", api_id));
            params1.add(new BasicNameValuePair("signature", signature));
            params1.add(new BasicNameValuePair("sec_password", sec_password));
            // A null reply is shown as a connection or server failure, with no navigation.
            json = json_parser.makeHttpRequest(Urls.url_viewinvoiceorder, "POST", params1);
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            if(result.equals("Success")) {
                if (json == null) {
                    dialog.dismiss();
                    Toast.makeText(current_page, "Check The Internet Connection Or Maybe Server Down", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        int status = json.getInt("status_code");
                        String message = json.getString("message");
                        // Only status 100 counts as success; other codes show the message and
                        // redirect only QR-scanner callers.
                        if (status == 100) {
                            Toast.makeText(current_page, message,Toast.LENGTH_LONG).show();
                            if(from_page.equals("QRSCANNER")){
                                Intent intent = new Intent(current_page, v2_p4_invoice_list.class);
                                current_page.startActivity(intent);
                                current_page.finish();
                            }else {
                                // Finishes the page held in InvoiceList2's static reference before
                                // opening a fresh invoice list, so both the caller and that list
                                // page close.
                                InvoiceList2.current_page.finish();
                                Intent intent = new Intent(current_page, v2_p4_invoice_list.class);
                                current_page.startActivity(intent);
                                current_page.finish();
                            }
                        }else {
                            Toast.makeText(current_page, message,Toast.LENGTH_LONG).show();
                            if(from_page.equals("QRSCANNER")) {
                                Intent intent = new Intent(current_page, v2_p4_invoice_list.class);
                                current_page.startActivity(intent);
                                current_page.finish();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after the try block, so the dialog closes even when parsing fails.
                    dialog.dismiss();
                }
            }
        }
    }
}
