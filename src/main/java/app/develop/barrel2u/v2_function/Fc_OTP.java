/*
 * Requests a one-time token for the signed-in user, joins it to the user id, and opens either an
 * NFC or a QR code screen that carries the joined string. get_qr stores the Activity in a static
 * field and starts the task. The task shows a blocking dialog and sends a GET to the OTP endpoint.
 * On status 100 it parses the nested result string, builds the value and starts the chosen screen;
 * statuses 115 and 117 show the server message.
 */
package app.develop.barrel2u.v2_function;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import app.develop.barrel2u.R;
import app.develop.barrel2u.helper.Urls;
import app.develop.barrel2u.online.json_parser;
import app.develop.barrel2u.v2_p5_nfc;
import app.develop.barrel2u.v2_p5_qrcode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Fc_OTP {

    /**
     * Shared with the task for the dialog, toasts and navigation; a later get_qr call replaces it
     * before an earlier task finishes.
     */
    static Activity current_page;

    /**
     * Argument order differs from Fc_InvoiceList: the task reads token, user id, signature,
     * username and method at indices 0 to 4.
     */
    public static void get_qr(String ses_token, String ses_uid, String res, String ses_name, String method, Activity page1) {

        current_page = page1;
        new requestOTP().execute(ses_token, ses_uid, res, ses_name, method);

    }

    static class requestOTP extends AsyncTask<String, String, String> {

        JSONObject json;
        ProgressDialog dialog;
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes values set in the
         * background step visible to the completion step.
         */
        String checkMethod;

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

            String access_token = args[0];
            String user_id = args[1];
            String signature = args[2];
            String ses_name = args[3];

            checkMethod = args[4];

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("user_id", user_id));
            params.add(new BasicNameValuePair("username", ses_name));
            params.add(new BasicNameValuePair("access_token", access_token));
            // Unlike the caller-supplied values, api_id is fixed at "0".
            params.add(new BasicNameValuePair("api_id",  "0"));
            params.add(new BasicNameValuePair("type", "l2u.request_ott"));
            params.add(new BasicNameValuePair("signature", signature));

            json = json_parser.makeHttpRequest(Urls.url_requestotp, "GET", params);

            // Always "Success"; a failed request shows up as a null json below.
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {

            if (result.equals("Success")) {

                if(json == null){
                    dialog.dismiss();
                    Toast.makeText(current_page,"Check The Internet Connection Or Maybe Server Down",Toast.LENGTH_LONG).show();
                }else {

                    try {
                        int status = json.getInt("status_code");
                        String message = json.getString("message");
                        // Empty when the response has no "result", as error responses may not.
                        // The value is a JSON string that gets parsed again below.
                        String resultJson = json.optString("result");
                        // Status codes other than 100, 115 and 117 produce no toast; only the
                        // dialog is dismissed.
                        if(status == 100) {

                            // An empty result string makes this constructor throw JSONException,
                            // which the catch below absorbs.
                            JSONObject resultJsonObject = new JSONObject(resultJson);
                            String user_id = resultJsonObject.getString("user_id");
                            String ott_token = resultJsonObject.getString("ott_token");

                            // user_id must be a decimal integer that fits in an int.
                            int no = Integer.parseInt(user_id);
                            // For example, 255 becomes "ff". A negative int yields eight hex
                            // digits, so the padding below leaves it unchanged.
                            user_id = Integer.toHexString(no);

                            // Left-pads to eight hex digits, so "ff" becomes "000000ff". An
                            // eight-character value matches no branch and is kept as is.
                            if (user_id.length() == 1) {
                                user_id = "0000000" + user_id;
                            } else if (user_id.length() == 2) {
                                user_id = "000000" + user_id;
                            } else if (user_id.length() == 3) {
                                user_id = "00000" + user_id;
                            } else if (user_id.length() == 4) {
                                user_id = "0000" + user_id;
                            } else if (user_id.length() == 5) {
                                user_id = "000" + user_id;
                            } else if (user_id.length() == 6) {
                                user_id = "00" + user_id;
                            } else if (user_id.length() == 7) {
                                user_id = "0" + user_id;
                            }

                            // The fixed-width eight-character prefix means the token always starts
                            // at index 8, giving "000000ff" followed by the token.
                            String validateOTP = user_id + ott_token;

                            // Any method other than "NFC", including an unexpected value, opens
                            // the QR code screen. Neither branch finishes the current screen, so
                            // back returns to it.
                            if (checkMethod.equals("NFC")) {
                                Intent intent = new Intent(current_page, v2_p5_nfc.class);
                                intent.putExtra("validateOTP", validateOTP);
                                current_page.startActivity(intent);
                                current_page.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            } else {

                                //bentuk page
                                Intent intent = new Intent(current_page, v2_p5_qrcode.class);
                                intent.putExtra("validateOTP", validateOTP);
                                current_page.startActivity(intent);
                                current_page.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                            }

                        }else if (status == 115){

                            // Shows the server's own message for this status.
                            Toast.makeText(current_page,message,Toast.LENGTH_LONG).show();


                        }else if(status == 117){

                            // Handled the same way as 115.
                            Toast.makeText(current_page,message,Toast.LENGTH_LONG).show();


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Dismisses the dialog after a handled status or a JSON error.
                    dialog.dismiss();
                }

            }

        }
    }

}
