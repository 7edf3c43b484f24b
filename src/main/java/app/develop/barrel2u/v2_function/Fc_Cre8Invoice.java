/*
 * Runs the two network calls behind invoice creation on AsyncTasks. One fetches currency codes and
 * rates; the other submits a transfer request and, on success in "code" mode, opens the invoice QR
 * page. Each entry point stores the calling Activity in the static current_page, which both tasks
 * use for dialogs, toasts and navigation, so a new call changes where a still-running task
 * reports. Results reach other screens through static state: the currency lists and arrays are
 * filled before Cre8Invoice.update_currency_Spinner is called, and InvoiceQR.parameters is set
 * before the QR activity starts.
 */
package app.develop.barrel2u.v2_function;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.EditText;
import android.widget.Toast;

import app.develop.barrel2u.R;
import app.develop.barrel2u.helper.Urls;
import app.develop.barrel2u.online.json_parser;
import app.develop.barrel2u.v2_interface.Cre8Invoice;
import app.develop.barrel2u.v2_interface.InvoiceQR;
import app.develop.barrel2u.v2_p5_invoice_QR;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Fc_Cre8Invoice {

    /**
     * Values kept from createInvoice so that onPostExecute, which runs later on the UI thread, can
     * hand them to the QR page.
     */
    static String
            pwdString, secpwdString, emailString, phoneString, usrString, requestAmount, userId, fromUser, passWord;
    static Activity current_page;
    static EditText fields;

    /**
     * Currency and Rate are parallel lists: index i of one belongs to index i of the other. Each
     * successful fetch replaces them rather than appending.
     */
    public static ArrayList<String> Currency = new ArrayList<String>();
    public static ArrayList<String> Rate = new ArrayList<String>();
    public static String[]
            currency, rate;

    /**
     * The order of the execute arguments is fixed, because doInBackground reads the type, user id,
     * currency and signature by position.
     */
    public static void get_currency(String signature,String user_id,String from_currency,Activity page1) {

        current_page=page1;
        new GetCurrency().execute("l2u.get_currency",user_id,from_currency,signature);

    }

    static class GetCurrency extends AsyncTask<String, String, String> {
        ProgressDialog dialog;
        JSONObject json;
        Double usdValue=0.0;
        /**
         * Shows the progress dialog before the request
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(current_page);
            dialog.setMessage("Loading. Please wait...");
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
        /**
         * Stores the parsed reply in the json field for onPostExecute and always returns
         * "Success", so a failed request shows up only as a null json.
         */
        @Override
        protected String doInBackground(String... args) {
            String type=args[0];
            String user_id=args[1];
            String currency=args[2];
            String signature=args[3];

            List<NameValuePair> params = new ArrayList<NameValuePair>();

            params.add(new BasicNameValuePair("type", type));
            params.add(new BasicNameValuePair("user_id", user_id));
            params.add(new BasicNameValuePair("currency", currency));
            params.add(new BasicNameValuePair("signature", signature));



            json = json_parser.makeHttpRequest(Urls.url_getCurrency,
                    "GET", params);



            return "Success";

        }

        /**
         * After completing background task Dismiss the progress dialog **
         * */
        @Override
        protected void onPostExecute(String result) {


            if(result.equals("Success")){
                if(json == null) {
                    dialog.dismiss();
                    Toast.makeText(current_page, "Check The Internet Connection Or Maybe Server Down", Toast.LENGTH_LONG).show();
                }
                else {
                    try {
                        // These reads throw JSONException when either key is missing, which skips
                        // the whole parse; the dialog is still dismissed after the catch.
                        json.getInt("status_code");
                        json.getString("message");
                        JSONObject currency_rates = json.getJSONObject("currency_rate");
                        Currency=new ArrayList<String>();
                        Rate=new ArrayList<String>();

                        String currency_code;
                        String rate_value;

                        // Walks the keys of currency_rate in the order names() returns them. For
                        // example, {"AAA":"1.0","BBB":"4.2"} gives Currency [AAA, BBB] and Rate
                        // ["1.0", "4.2"].
                        for (int i = 0; i < currency_rates.names().length(); i++) {
                            currency_code = currency_rates.names().getString(i);
                            Currency.add(currency_code);

                            rate_value = currency_rates.getString(currency_rates.names().getString(i));
                            Rate.add(rate_value);
                        }

                        // The arrays are rebuilt from the finished lists before the spinner
                        // update, so the spinner sees the full set at once.
                        currency = Currency.toArray(new String[Currency.size()]);
                        rate=Rate.toArray(new String[Rate.size()]);

                        if (currency !=null) {

                            Cre8Invoice.update_currency_Spinner();
                            Cre8Invoice.initialized++;
                        } else {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(current_page);
                            alertDialogBuilder.setMessage(R.string.sys_err);
                            alertDialogBuilder.setPositiveButton(R.string.acknowledged,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            current_page.finish();
                                            current_page.overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
                                        }
                                    });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                }
            } else {
                dialog.dismiss();
                Toast.makeText(current_page, "Error Occurred, Please try again later", Toast.LENGTH_LONG).show();
            }
        }
    }



    /**
     * Saves the requester, amount and user id in the static fields before starting the task,
     * because the success handler reads them from there.
     */
    public static void  createInvoice(String ses_uid, String access_token,String api_id,String signature,String secPasswordString,

                                      String transferamountString, String requestString,String remarkString,Activity page1
    ){
        current_page=page1;
        fromUser=requestString;
        requestAmount=transferamountString;
        userId=ses_uid;
      new Create_Invoice().execute (   ses_uid,   access_token,  api_id, signature,secPasswordString, transferamountString,requestString,remarkString);


    }
  static class Create_Invoice extends AsyncTask<String, String, String> {
        ProgressDialog dialog;
        JSONObject json;
        String passWord,checkStatus;
        /**
         * Shows the progress dialog before the request
         */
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
            String user_id=args[0];
            String access_token = args[1];
            String api_id=args[2];
            String signature=args[3];
            String transferamountString=args[5];
            String requestString=args[6];
            String remarkString="";
            // Encode the remark in Base64
            String remark_input=args[7];
            // Base64.DEFAULT wraps the output into lines ending in a newline, so a remark of "hi"
            // is sent as "aGk=" followed by a newline.
            try {
                remarkString = Base64.encodeToString(remark_input.getBytes("UTF-8"), Base64.DEFAULT);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            List<NameValuePair> params = new ArrayList<NameValuePair>();

            params.add(new BasicNameValuePair("user_id",  user_id));
            params.add(new BasicNameValuePair("request_from_member",  requestString));
            // The source wallet is always "barrel"; the caller cannot choose it.
            params.add(new BasicNameValuePair("transfer_from_wallet", "barrel"));
            params.add(new BasicNameValuePair("transfer_amount",  transferamountString));
            params.add(new BasicNameValuePair("remark",  remarkString));
            // Tags this request on the shared script that url_transfercreateChange points to.
            params.add(new BasicNameValuePair("type", "l2u.request_transfer"));
            params.add(new BasicNameValuePair("access_token", access_token));
            params.add(new BasicNameValuePair("api_id",api_id ));
            params.add(new BasicNameValuePair("signature",signature ));

            json = json_parser.makeHttpRequest(Urls.url_transfercreateChange,
                    "GET", params);



            return "Success";

        }

        /**
         * After completing background task Dismiss the progress dialog **
         * */
        @Override
        protected void onPostExecute(String result) {


            if(result.equals("Success")){
                if(json == null) {
                    dialog.dismiss();
                    Toast.makeText(current_page, "Check The Internet Connection Or Maybe Server Down", Toast.LENGTH_LONG).show();
                }
                else {
                    try {
                        int status = json.getInt("status_code");
                        String msg = json.getString("message");
                        // optString does not throw when mtr_id is missing, so a success reply
                        // without it still opens the QR page, just with an empty id.
                        String mtr_id = json.optString("mtr_id");
                        // The dialog closes before any navigation or toast on this path.
                        dialog.dismiss();

                        // Status 100 is the only one treated as success. Any other status only
                        // shows the returned message.
                        if (status == 100) {
                            //When the transaction is successful, we will go to the QR code page.
                            if (Cre8Invoice.type.equals("code")) {
                                // Code that reads InvoiceQR.parameters gets these values by
                                // position: user id, requester, amount, then mtr_id.
                                String [] params = {
                                        userId,
                                        fromUser,
                                        requestAmount,
                                        mtr_id};

                                InvoiceQR.parameters = params;
                                Intent intent = new Intent(current_page, v2_p5_invoice_QR.class);
                                current_page.startActivity(intent);
                                current_page.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            }
                        }

                        // Shown for success and failure alike, after any move to the QR page.
                        Toast.makeText(current_page, msg, Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }






}
