/*
 * Loads the bill-payment setup for the current PayBill screen from the server and unpacks it into
 * public static arrays that other screens read. get_merchants records the calling Activity, picks
 * a language code from the session and starts getMerchant. That task shows a blocking progress
 * dialog and sends a GET with the user credentials and PayBill.type. Back on the UI thread it
 * flattens each JSON section (payees, form hints, pay-to labels, categories, amount options,
 * charges and, for favourites, saved entries) into parallel ArrayLists, then copies them into
 * String arrays. It then sets PayBill.initialized and calls back into PayBill to refresh a
 * spinner, or shows a dialog that closes the page.
 */
package app.develop.barrel2u.v2_function;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import app.develop.barrel2u.R;
import app.develop.barrel2u.helper.Urls;
import app.develop.barrel2u.online.json_parser;
import app.develop.barrel2u.session.SessionController;
import app.develop.barrel2u.v2_interface.PayBill;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Fc_PayBill {

    /**
     * Set by get_merchants before the task starts and used by every callback of getMerchant for
     * dialogs and toasts; a second call before the first task finishes swaps the Activity both
     * tasks use.
     */
    static Activity current_page;

    /**
     * Array copies of the lists below, indexed together: payeeID[i], payee[i], payee_length[i] and
     * payee_length_max[i] describe one payee, while PUC and catID4Payee have one entry per payee
     * category.
     */
    public static String[] payeeID, payee, PUC, catID4Payee, payee_length, payee_length_max;
    public static String[] hint_id, hint_content;
    public static String[] amount_id, amount_option, amount_title, amount_amount;
    public static String[] ptc_id, ptc_lbl;
    public static String[] cats, catsID;
    public static String[] charges_id, charges;
    public static String[] fav_id, fav_payee_id, fav_to_acc, fav_to_acc_hodler, fav_option;

    /**
     * Working lists filled in onPostExecute; each gets a fresh ArrayList before its section is
     * parsed, so a reload drops the previous values instead of appending to them.
     */
    public static ArrayList<String> PayeeCatId = new ArrayList<>();
    public static ArrayList<String> PayeeCat = new ArrayList<>();
    public static ArrayList<String> PayeeList = new ArrayList<>();
    public static ArrayList<String> PayeeID = new ArrayList<>();
    public static ArrayList<String> check1_catID = new ArrayList<>();
    public static ArrayList<String> PayeeUnderCat = new ArrayList<>();
    public static ArrayList<String> PAYEE_LENGTH = new ArrayList<>();
    public static ArrayList<String> PAYEE_LENGTH_MAX = new ArrayList<>();
    public static ArrayList<String> AMOUNT_ID = new ArrayList<>();
    public static ArrayList<String> AMOUNT_OPTION = new ArrayList<>();
    public static ArrayList<String> AMOUNT_TITLE = new ArrayList<>();
    public static ArrayList<String> AMOUNT_AMOUNT = new ArrayList<>();
    public static ArrayList<String> HINT_ID = new ArrayList<>();
    public static ArrayList<String> HINT_CONTENT = new ArrayList<>();
    public static ArrayList<String> CHARGES_ID = new ArrayList<>();
    public static ArrayList<String> CHARGES = new ArrayList<>();
    public static ArrayList<String> PTC_ID = new ArrayList<>();
    public static ArrayList<String> PTC_LBL = new ArrayList<>();
    public static ArrayList<String> FAV_ID = new ArrayList<>();
    public static ArrayList<String> FAV_PAYEE_ID = new ArrayList<>();
    public static ArrayList<String> FAV_TO_ACC = new ArrayList<>();
    public static ArrayList<String> FAV_TO_ACC_HOLDER = new ArrayList<>();
    public static ArrayList<String> FAV_OPTION = new ArrayList<>();

    /**
     * Rate stays "0.00" and currency stays null until a response is parsed; Fc_PayBill_Submit
     * sends currency as it stands.
     */
    public static String rate = "0.00", currency;

    /**
     * The res argument is passed to the task as the request signature. Any session language other
     * than "china" falls back to en_US.
     */
    public static void get_merchants(String ses_uid, String access_token, String res, Activity page1) {
        current_page = page1;
        String translate;
        SessionController ss = new SessionController(current_page);
        if (ss.getchooselanguage().equals("china")) {
            translate = "zh_CN";
        } else {
            translate = "en_US";
        }
        new getMerchant().execute(ses_uid, access_token, res, translate);
    }

    static class getMerchant extends AsyncTask<String, String, String> {

        JSONObject json;
        ProgressDialog dialog;
        TextView display;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Non-cancelable so the user cannot leave or touch the page while the static arrays
            // are being rebuilt; every branch of onPostExecute dismisses it.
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
            String signature = args[2];
            String language = args[3];

            List<NameValuePair> params = new ArrayList<>();

            params.add(new BasicNameValuePair("user_id", user_id));
            params.add(new BasicNameValuePair("access_token", access_token));
            params.add(new BasicNameValuePair("api_id", "0"));
            params.add(new BasicNameValuePair("lang", language));
            // PayBill.type is read on the background thread and again when parsing, so it must be
            // set before get_merchants is called.
            params.add(new BasicNameValuePair("payment_type", PayBill.type));
            params.add(new BasicNameValuePair("type", "l2u.utility_payee"));
            params.add(new BasicNameValuePair("signature", signature));

            // A null result is the only failure signal; doInBackground reports "Success" whatever
            // happens and onPostExecute checks json instead.
            json = json_parser.makeHttpRequest(Urls.url_PayBill, "GET", params);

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
                        // The values are discarded, but a missing status_code or message key
                        // throws JSONException and sends the load to the no-result dialog.
                        json.getInt("status_code");
                        json.getString("message");
                        rate = json.getString("rate");
                        currency = json.getString("currency");

                        // All six sections are fetched before any list is reset, so a missing one
                        // aborts parsing while every array still holds the previous load.
                        JSONObject category = json.getJSONObject("cats");
                        JSONObject payee_list = json.getJSONObject("payee_list");
                        JSONObject form_detail = json.getJSONObject("form_detail");
                        JSONObject option = json.getJSONObject("option");
                        JSONObject pay_to_cap = json.getJSONObject("ptc");
                        JSONObject charges = json.getJSONObject("charges");

                        // Cleared here so a favourites list from an earlier load cannot satisfy
                        // the fav_id check after this response.
                        fav_id = null;
                        JSONObject fav_result = null;

                        // The favourite section is read only when PayBill.type is "favourite";
                        // otherwise fav_result stays null and the favourite loop below is skipped.
                        if (PayBill.type.equals("favourite")) {
                            fav_result = json.getJSONObject("favourite");
                        }

                        String ids = "", results = "", min_length = "",max_length="";

                        PayeeID = new ArrayList<>();
                        PayeeList = new ArrayList<>();
                        PayeeUnderCat = new ArrayList<>();
                        check1_catID = new ArrayList<>();
                        PAYEE_LENGTH = new ArrayList<>();
                        PAYEE_LENGTH_MAX = new ArrayList<>();

                        // Payee List
                        for (int j = 0; j < payee_list.names().length(); j++) {

                            // Top-level keys of payee_list are category IDs; each maps to an
                            // object keyed by payee ID.
                            JSONObject payee_id_list = payee_list.getJSONObject(payee_list.names().getString(j));
                            check1_catID.add(payee_list.names().getString(j));

                            for (int i = 0; i < payee_id_list.names().length(); i++) {
                                ids = payee_id_list.names().getString(i);
                                PayeeID.add(ids);

                                JSONObject payee_name_list = payee_id_list.getJSONObject(payee_id_list.names().getString(i));
                                // Name, minimum length and maximum length are taken by position,
                                // the first three keys of each payee object in the order names()
                                // returns them, so the key order in the response decides which
                                // value lands in which list.
                                results = payee_name_list.getString(payee_name_list.names().getString(0));
                                min_length = payee_name_list.getString(payee_name_list.names().getString(1));
                                max_length = payee_name_list.getString(payee_name_list.names().getString(2));

                                PayeeList.add(results);
                                PAYEE_LENGTH.add(min_length);
                                PAYEE_LENGTH_MAX.add(max_length);
                            }

                            // Stores how many payees this category contributed, letting readers
                            // slice the flat payee arrays: counts "2" and "3" mean entries 0 to 1
                            // belong to catID4Payee[0] and entries 2 to 4 to catID4Payee[1].
                            PayeeUnderCat.add(Integer.toString(payee_id_list.names().length()));
                        }
                        payeeID = PayeeID.toArray(new String[PayeeID.size()]);
                        payee = PayeeList.toArray(new String[PayeeList.size()]);
                        PUC = PayeeUnderCat.toArray(new String[PayeeUnderCat.size()]);
                        catID4Payee = check1_catID.toArray(new String[check1_catID.size()]);
                        payee_length = PAYEE_LENGTH.toArray(new String[PAYEE_LENGTH.size()]);
                        payee_length_max = PAYEE_LENGTH_MAX.toArray(new String[PAYEE_LENGTH_MAX.size()]);

                        if (payee != null) {

                            // Form Detail
                            HINT_ID = new ArrayList<>();
                            HINT_CONTENT = new ArrayList<>();
                            for (int i = 0; i < form_detail.names().length(); i++) {
                                ids = form_detail.names().getString(i);
                                HINT_ID.add(ids);

                                JSONObject form_list = form_detail.getJSONObject(form_detail.names().getString(i));
                                // Only the first value of each form entry is kept as the hint;
                                // further keys are ignored.
                                results = form_list.getString(form_list.names().getString(0));

                                HINT_CONTENT.add(results);
                            }
                            hint_id = HINT_ID.toArray(new String[HINT_ID.size()]);
                            hint_content = HINT_CONTENT.toArray(new String[HINT_CONTENT.size()]);

                            // Pay To Cap
                            PTC_ID = new ArrayList<>();
                            PTC_LBL = new ArrayList<>();
                            for (int i = 0; i < pay_to_cap.names().length(); i++) {
                                ids = pay_to_cap.names().getString(i);
                                PTC_ID.add(ids);

                                // Pay-to entries are plain strings, so the label is the value
                                // itself rather than a nested object.
                                results = pay_to_cap.getString(pay_to_cap.names().getString(i));
                                PTC_LBL.add(results);
                            }
                            ptc_id = PTC_ID.toArray(new String[PTC_ID.size()]);
                            ptc_lbl = PTC_LBL.toArray(new String[PTC_LBL.size()]);

                            // Category List
                            PayeeCatId = new ArrayList<>();
                            PayeeCat = new ArrayList<>();
                            for (int i = 0; i < category.names().length(); i++) {
                                ids = category.names().getString(i);
                                results = category.getString(category.names().getString(i));
                                PayeeCatId.add(ids);
                                PayeeCat.add(results);
                            }
                            catsID = PayeeCatId.toArray(new String[PayeeCatId.size()]);
                            cats = PayeeCat.toArray(new String[PayeeCat.size()]);

                            // Amount Option
                            AMOUNT_ID = new ArrayList<>();
                            AMOUNT_TITLE = new ArrayList<>();
                            AMOUNT_OPTION = new ArrayList<>();
                            AMOUNT_AMOUNT = new ArrayList<>();
                            for (int i = 0; i < option.names().length(); i++) {
                                ids = option.names().getString(i);
                                AMOUNT_ID.add(ids);

                                JSONObject option_list = option.getJSONObject(option.names().getString(i));
                                // The title is the first key's value and the amount list the
                                // second, read by position as for payees.
                                String title_content = option_list.getString(option_list.names().getString(0));
                                String amt_content = option_list.getString(option_list.names().getString(1));

                                AMOUNT_TITLE.add(title_content);

                                // The amount list arrives as the text of a JSON array and is split
                                // on commas instead of being parsed.
                                String[] amount = amt_content.split(",");

                                // Counts how many entries this option adds to the flat
                                // AMOUNT_OPTION list, so amount_amount[i] tells readers how far to
                                // advance to reach option i+1.
                                AMOUNT_AMOUNT.add(Integer.toString(amount.length));

                                for (int t = 0; t < amount.length; t++) {

                                    // Strips the bracket and quote characters each piece carries:
                                    // for ["10","20","30"] the pieces ["10", "20" and "30"] are
                                    // cut with substring(2, len-1), (1, len-1) and (1, len-2) to
                                    // give 10, 20 and 30; a lone ["10"] takes the t == 0 case with
                                    // two characters trimmed at each end.
                                    if (t == 0) {
                                        amount[t] = amount[t].substring(2, amount[t].length() - (amount.length == 1 ? 2 : 1));
                                    } else if (t == (amount.length - 1)) {
                                        amount[t] = amount[t].substring(1, amount[t].length() - 2);
                                    } else {
                                        amount[t] = amount[t].substring(1, amount[t].length() - 1);
                                    }

                                    AMOUNT_OPTION.add(amount[t]);
                                }
                            }
                            amount_id = AMOUNT_ID.toArray(new String[AMOUNT_ID.size()]);
                            amount_title = AMOUNT_TITLE.toArray(new String[AMOUNT_TITLE.size()]);
                            amount_option = AMOUNT_OPTION.toArray(new String[AMOUNT_OPTION.size()]);
                            amount_amount = AMOUNT_AMOUNT.toArray(new String[AMOUNT_AMOUNT.size()]);

                            // Charges
                            CHARGES_ID = new ArrayList<>();
                            CHARGES = new ArrayList<>();
                            for (int i = 0; i < charges.names().length(); i++) {
                                ids = charges.names().getString(i);
                                CHARGES_ID.add(ids);

                                JSONObject charges_list = charges.getJSONObject(charges.names().getString(i));
                                // Only the first value of each charge entry is kept.
                                results = charges_list.getString(charges_list.names().getString(0));
                                CHARGES.add(results);
                            }
                            charges_id = CHARGES_ID.toArray(new String[CHARGES_ID.size()]);
                            // Qualified with the class name because the local JSONObject named
                            // charges hides the static array.
                            Fc_PayBill.charges = CHARGES.toArray(new String[CHARGES.size()]);

                            // Favourite
                            if (PayBill.type.equals("favourite")) {
                                FAV_ID = new ArrayList<>();
                                FAV_PAYEE_ID = new ArrayList<>();
                                FAV_TO_ACC = new ArrayList<>();
                                FAV_TO_ACC_HOLDER = new ArrayList<>();
                                for (int i = 0; i < fav_result.names().length(); i++) {
                                    ids = fav_result.names().getString(i);
                                    FAV_ID.add(ids);

                                    JSONObject FAV_list = fav_result.getJSONObject(fav_result.names().getString(i));
                                    // Payee ID, account and account holder are the first three
                                    // values of each favourite, again taken by key position.
                                    String catid = FAV_list.getString(FAV_list.names().getString(0));
                                    String acc1 = FAV_list.getString(FAV_list.names().getString(1));
                                    String acc_ho = FAV_list.getString(FAV_list.names().getString(2));

                                    FAV_PAYEE_ID.add(catid);
                                    FAV_TO_ACC.add(acc1);
                                    FAV_TO_ACC_HOLDER.add(acc_ho);
                                }
                                fav_id = FAV_ID.toArray(new String[FAV_ID.size()]);
                                fav_payee_id = FAV_PAYEE_ID.toArray(new String[FAV_PAYEE_ID.size()]);
                                fav_to_acc = FAV_TO_ACC.toArray(new String[FAV_TO_ACC.size()]);
                                fav_to_acc_hodler = FAV_TO_ACC_HOLDER.toArray(new String[FAV_TO_ACC_HOLDER.size()]);
                            }
                        }
                    } catch (JSONException e) {
                        // Any parse failure marks the load as empty; arrays assigned before the
                        // failing key keep their new values, later ones keep those from the
                        // previous load.
                        e.printStackTrace();
                        payee = null;
                    }

                    dialog.dismiss();
                    // Set whether or not parsing succeeded, once the dialog is gone.
                    PayBill.initialized = 1;
                    // Type "new" refreshes the main spinner, "favourite" with a parsed favourites
                    // list refreshes the favourites spinner, and any other type shows the
                    // no-result dialog whose button finishes the page.
                    if (payee != null) {
                        if (PayBill.type.equals("new")) {
                            PayBill.updateSpinner();
                        } else if ((fav_id != null) && (PayBill.type.equals("favourite"))) {
                            PayBill.update_FV_Spinner();
                        } else {

                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(current_page);
                            alertDialogBuilder.setMessage(R.string.no_result_paybill);
                            alertDialogBuilder.setPositiveButton(R.string.acknowledged,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Closes the PayBill page and plays the push_right
                                            // animation pair instead of the default transition.
                                            current_page.finish();
                                            current_page.overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
                                        }
                                    });

                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        }
                    } else {

                        // Same no-result dialog as above, reached when parsing threw and payee was
                        // set to null.
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(current_page);
                        alertDialogBuilder.setMessage(R.string.no_result_paybill);
                        alertDialogBuilder.setPositiveButton(R.string.acknowledged,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        current_page.finish();
                                        current_page.overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
                                    }
                                });

                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }
                }
            }
        }
    }

}
