/*
 * Checks a member's VIP flag with the server and passes the answer to the member-area page.
 * get_vip keeps the calling activity and a session controller in static fields, then starts
 * CheckVIP. The task shows a blocking progress dialog and sends a signed GET request in the
 * background. Back on the main thread it saves the flag in the session, sets
 * Page3_MemberArea.vip_result and calls its start_buiding. Because both fields are static, a
 * second call before the first task finishes makes both tasks report to the newer page.
 */
package app.develop.barrel2u.v2_function;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import app.develop.barrel2u.helper.Urls;
import app.develop.barrel2u.online.json_parser;
import app.develop.barrel2u.session.SessionController;
import app.develop.barrel2u.v2_interface.Page3_MemberArea;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Fc_VIP {

    /**
     * The field has the same name as its type, and Java resolves SessionController.userVIP below
     * to this field, so get_vip must run before the task reports back.
     */
    static SessionController SessionController;
    static Activity current_page;

    public static void get_vip(String ses_uid, String user_name , String res ,Activity page){
        current_page = page;
        SessionController = new SessionController(current_page);
        // Arguments travel by position: res becomes the signature, ses_uid the user id, and the
        // api id is fixed at zero.
        new CheckVIP().execute(res, ses_uid , "0");
    }

    static class CheckVIP extends AsyncTask<String, String, String> {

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

            String signature = args[0];
            String user_id = args[1];
            String api_id = args[2];

            List<NameValuePair> params1 = new ArrayList<NameValuePair>();
            params1.add(new BasicNameValuePair("user_id", user_id));
            params1.add(new BasicNameValuePair("api_id", api_id));
            params1.add(new BasicNameValuePair("type", "l2u.getvip"));
            params1.add(new BasicNameValuePair("signature", signature));

            json = json_parser.makeHttpRequest(Urls.url_vipChecking, "GET", params1);

            return "Success";
        }

        protected void onPostExecute(String result) {
            // doInBackground only ever returns Success, so this check passes every time and a null
            // json is the only sign of a network failure.
            if (result.equals("Success")) {
                if (json == null) {
                    dialog.dismiss();
                    Toast.makeText(current_page, "Check The Internet Connection Or Maybe Server Down", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        int status = json.getInt("status_code");
                        String message = json.getString("message");

                        if (status == 100) {

                            String vip_info = json.getString("vip_info");
                            SessionController.userVIP(vip_info);

                            // Any value other than exactly y, including upper case Y or an empty
                            // string, becomes n.
                            if(vip_info.equals("y")){
                                Page3_MemberArea.vip_result = "y";
                            }else{
                                Page3_MemberArea.vip_result = "n";
                            }

                            Page3_MemberArea.start_buiding();

                        } else if (status == 115) {
                            Toast.makeText(current_page, message, Toast.LENGTH_LONG).show();

                        } else if(status == 117){
                            Toast.makeText(current_page, message, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Reached after any status, including codes other than 100, 115 and 117 that
                    // show no toast, and after a JSONException from a missing key, so this branch
                    // always closes the dialog.
                    dialog.dismiss();
                }
            }
        }

    }
}
