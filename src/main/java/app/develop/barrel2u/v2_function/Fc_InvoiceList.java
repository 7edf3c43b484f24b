/*
 * Fetches an invoice list from the order endpoint on a background thread. It then shows the parsed
 * records through InvoiceList2, or, when the caller tagged itself "QRSCANNER", hands them to
 * InvoiceDetails and opens the details screen. Each public entry method stores the calling
 * Activity and origin tag in static fields, picks a language code from the session, then starts
 * one of two AsyncTasks. Both tasks show a blocking progress dialog and send nearly the same GET
 * parameters; the sent variant adds user_type=merchant. On completion they map each result object
 * to a HashMap with fixed keys, treating status 100 as success and toasting the server message
 * otherwise.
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
import app.develop.barrel2u.session.SessionController;
import app.develop.barrel2u.v2_interface.InvoiceDetails;
import app.develop.barrel2u.v2_interface.InvoiceList2;
import app.develop.barrel2u.v2_p5_invoice_details;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both tasks read current_page when they finish (the received list also reads fromPage), so a
 * second call made before an earlier task completes makes the earlier task toast and navigate on
 * the newer page.
 */
public class Fc_InvoiceList {

    /**
     * Set by each entry method before its task starts; the tasks read it on the UI thread for
     * dialogs, toasts and navigation instead of keeping their own copy.
     */
    static Activity current_page;
    /**
     * Read only by invoice_list, and only after a status-100 response, where it is compared with
     * "QRSCANNER"; it must be non-null at that point because equals is called on it.
     */
    public static String fromPage;


    /**
     * Arguments reach the task positionally as user id, token, api id "0", signature (res),
     * invoice filter and language; doInBackground reads them back by these same indices, so the
     * two orders must stay in step.
     */
    public static void get_list(String res, String ses_uid, String access_token, String api_id, String type, Activity page1, String from,String invoice_no) {

        current_page = page1;
        fromPage = from;

        SessionController ss = new SessionController(current_page);

        String translate;
            // Any language choice other than "china" falls back to en_US.
            if(ss.getchooselanguage().equals("china")){
            translate = "zh_CN";
            }else{
            translate = "en_US";
            }

        // AsyncTask.execute runs onPreExecute on the calling thread, so this must be called from
        // the UI thread for the progress dialog to be created there.
        new invoice_list().execute(ses_uid, access_token, "0", res,invoice_no,translate);

    }


    /**
     * Differs from get_list only in the task it starts, which asks for merchant records and always
     * renders the list in merchant mode without looking at fromPage.
     */
    public static void get_sent_list(String res, String ses_uid, String access_token, String api_id, String type, Activity page1, String from,String invoice_no) {

        current_page = page1;
        fromPage = from;

        SessionController ss = new SessionController(current_page);

        String translate;
        if(ss.getchooselanguage().equals("china")){
            translate = "zh_CN";
        }else{
            translate = "en_US";
        }

        new invoice_sent_list().execute(ses_uid, access_token, "0", res,invoice_no,translate);

    }


    /**
     * Merchant-side variant: reads the sender from "from_username" and never navigates away from
     * the current screen.
     */
    static class invoice_sent_list extends AsyncTask<String, String, String> {

        JSONObject json;
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog binds to whichever Activity is current when the task starts; later
            // dismiss calls use this same instance even if current_page has since changed.
            dialog = new ProgressDialog(current_page);
            dialog.setMessage("Loading. Please wait...");
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

        }

        @Override
        protected String doInBackground(String... args) {

            // Indices match the execute call in get_sent_list.
            String user_id = args[0];
            String access_token = args[1];
            String api_id = args[2];
            String signature = args[3];
            String invoices = args[4];
            String language = args[5];

            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("lang", language));
            params.add(new BasicNameValuePair("user_id", user_id));
            /** MERCHANT DIFFERENT FROM USER */
            params.add(new BasicNameValuePair("type", "l2u.transfer_list"));
            params.add(new BasicNameValuePair("access_token", access_token));
            params.add(new BasicNameValuePair("api_id", api_id));
            params.add(new BasicNameValuePair("signature", signature));
            params.add(new BasicNameValuePair("invoices", invoices));
            // This parameter is the only request difference from invoice_list.
            params.add(new BasicNameValuePair("user_type", "merchant"));
            /** MERCHANT DIFFERENT FROM USER */

            json = json_parser.makeHttpRequest(Urls.url_vieworder, "GET", params);

            // Always "Success", even when the request produced no JSON; failure is detected by the
            // null check in onPostExecute instead.
            return "Success";

        }

        @Override
        protected void onPostExecute(String result) {

            if (result.equals("Success")) {

                // A null json means no parsed response came back. The dialog is dismissed inside
                // this branch because the dismiss at the end of the else branch is not reached.
                if(json == null){
                    dialog.dismiss();
                    Toast.makeText(current_page,"Check The Internet Connection Or Maybe Server Down",Toast.LENGTH_LONG).show();
                }else {

                    try {
                        // A missing status_code or message key throws JSONException and jumps to
                        // the catch, so no toast appears.
                        int status = json.getInt("status_code");
                        String message = json.getString("message");
                        if (status == 100) {
                            //get means success

                            ArrayList<HashMap<String, String>> recordsList = new ArrayList<>();

                            // Every element must carry all eight fields read below. One missing
                            // field throws and drops the whole list, but the dialog is still
                            // dismissed after the catch.
                            JSONArray json_records = json.getJSONArray("result");
                            for(int i = 0; i < json_records.length(); i++){
                                JSONObject recordsObj = json_records.getJSONObject(i);
                                HashMap<String, String> recordsHash = new HashMap<>();
                                // Renames server fields to the keys the list screen reads; an
                                // element with req_id "12" and req_amount "50" becomes a map with
                                // invoice_no "12" and amount "50".
                                recordsHash.put("invoice_no",recordsObj.getString("req_id"));
                                recordsHash.put("from_username",recordsObj.getString("from_username"));
                                recordsHash.put("amount",recordsObj.getString("req_amount"));
                                recordsHash.put("date",recordsObj.getString("req_cdate"));
                                recordsHash.put("status",recordsObj.getString("req_status"));
                                recordsHash.put("status_translated",recordsObj.getString("req_status_translated"));
                                recordsHash.put("remark",recordsObj.getString("req_remark"));
                                recordsHash.put("charges",recordsObj.getString("req_charges"));
                                recordsList.add(recordsHash);
                            }

                            // "merchant" selects how InvoiceList2 shows the records; invoice_list
                            // passes "user" for the same call.
                            InvoiceList2.display_records(recordsList,"merchant");

                        }else{
                            //get means fail

                            Toast.makeText(current_page,message,Toast.LENGTH_LONG).show();

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Reached after a success, a non-100 status or a JSON error, so the dialog
                    // closes in every case where json was non-null.
                    dialog.dismiss();
                }

            }


        }
    }
    

    /**
     * User-side variant: the same request without user_type. Its success path depends on fromPage.
     */
    static class invoice_list extends AsyncTask<String, String, String> {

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

            // Indices match the execute call in get_list.
            String user_id = args[0];
            String access_token = args[1];
            String api_id = args[2];
            String signature = args[3];
            String invoices = args[4];
            String language = args[5];

            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("lang", language));
            params.add(new BasicNameValuePair("user_id", user_id));
            /**
             * MERCHANT DIFFERENT FROM USER
             */
            params.add(new BasicNameValuePair("type", "l2u.transfer_list"));
            params.add(new BasicNameValuePair("access_token", access_token));
            params.add(new BasicNameValuePair("api_id", api_id));
            params.add(new BasicNameValuePair("signature", signature));
            // No user_type is sent here, unlike invoice_sent_list.
            params.add(new BasicNameValuePair("invoices", invoices));
            /** MERCHANT DIFFERENT FROM USER */

            json = json_parser.makeHttpRequest(Urls.url_vieworder, "GET", params);
            // As in the sent variant, the return value does not reflect whether the request
            // worked.
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {

            if (result.equals("Success")) {

                if(json == null){
                    dialog.dismiss();
                    Toast.makeText(current_page,"Check The Internet Connection Or Maybe Server Down",Toast.LENGTH_LONG).show();
                  } else {

                    try {
                        int status = json.getInt("status_code");
                        String message = json.getString("message");
                        if (status == 100) {
                            //get means success

                            ArrayList<HashMap<String, String>> recordsList = new ArrayList<>();
                            JSONArray json_records = json.getJSONArray("result");

                            for(int i = 0; i < json_records.length(); i++){
                                JSONObject recordsObj = json_records.getJSONObject(i);
                                HashMap<String, String> recordsHash = new HashMap<>();
                                recordsHash.put("invoice_no",recordsObj.getString("req_id"));
                                // The name comes from "username" here but is stored under the same
                                // "from_username" key, so both variants produce one map shape.
                                recordsHash.put("from_username",recordsObj.getString("username"));
                                recordsHash.put("amount",recordsObj.getString("req_amount"));
                                recordsHash.put("date",recordsObj.getString("req_cdate"));
                                recordsHash.put("status",recordsObj.getString("req_status"));
                                recordsHash.put("status_translated",recordsObj.getString("req_status_translated"));
                                recordsHash.put("remark",recordsObj.getString("req_remark"));
                                recordsHash.put("charges",recordsObj.getString("req_charges"));
                                recordsList.add(recordsHash);
                            }

                            // fromPage is read when the task finishes, not when it started, so a
                            // later get_list or get_sent_list call changes this choice.
                            if(fromPage.equals("QRSCANNER")){

                                // The records pass through static fields on InvoiceDetails rather
                                // than Intent extras, and are set before startActivity so the new
                                // screen finds them when it starts.
                                InvoiceDetails.display_details = recordsList;
                                InvoiceDetails.record = 0;
                                Intent intent = new Intent(current_page,v2_p5_invoice_details.class);
                                current_page.startActivity(intent);
                                current_page.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                // Finishing removes the scanner screen from the back stack.
                                // Execution then continues to the dialog.dismiss below.
                                current_page.finish();

                            }else{
                                // An empty result array still reaches here and passes an empty
                                // list.
                                InvoiceList2.display_records(recordsList,"user");
                            }

                        }else{
                            //get means fail

                            Toast.makeText(current_page,message,Toast.LENGTH_LONG).show();

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Runs for both the navigation and the list branches.
                    dialog.dismiss();
                }

            }

        }
    }

}
