/*
 * Loads and saves the signed-in user's profile through one background request class. editdetails
 * keeps the calling Activity in a static field. For "updateDetails" it copies the edit form's
 * seven text fields into static strings and starts a POST; for any other command it starts a read
 * GET that carries the password as a sixth argument. EditDetails shows a blocking progress dialog
 * and sends the request on a worker thread. Back on the UI thread it fills the form from the
 * response's user_info, or shows the server message and logs the user out when a new password was
 * entered. All state is static, so a second call before the first task finishes overwrites values
 * the first task still reads.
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
import app.develop.barrel2u.v2_p1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fc_EditProfile {
    /**
     * Scratch reference, reassigned for each EditText lookup in turn.
     */
    static EditText fields;
    /**
     * Empty strings here mean no password change; onPostExecute relies on that when it decides
     * whether to log out.
     */
    static String newsecpwd,newpwd;
    /**
     * Filled on the UI thread before the task starts, then read by doInBackground on the worker
     * thread; passWord is written only by the read path.
     */
    static String pwdString, usrString, passWord, secpwdString, emailString, phoneString;
    /**
     * Every view lookup, dialog, toast and navigation goes through this Activity, which each
     * editdetails call replaces.
     */
    static Activity current_page;

    /**
     * Any command other than "updateDetails" is treated as a read, and res travels as the request
     * signature at index 0.
     */
    public static void editdetails( String res, String ses_uid,String access_token ,String api_id, String command,String password,Activity page1) {
        current_page=page1;
        if (command.equals("updateDetails")){
            fields = (EditText) current_page.findViewById(R.id.editname);
            usrString = fields.getText().toString();
            fields = (EditText) current_page.findViewById(R.id.e_pass);
            pwdString = fields.getText().toString();
            fields = (EditText) current_page.findViewById(R.id.e_s_pass);
            secpwdString = fields.getText().toString();
            fields = (EditText) current_page.findViewById(R.id.editemail);
            emailString = fields.getText().toString();
            fields = (EditText) current_page.findViewById(R.id.editphone);
            phoneString = fields.getText().toString();
            // The form is read here, before execute, because doInBackground cannot touch views and
            // takes these values from the static fields.
            newpwd = ((EditText) current_page.findViewById(R.id.en_pass)).getText().toString();
            newsecpwd = ((EditText) current_page.findViewById(R.id.en_s_pass)).getText().toString();
            // Five arguments (signature, user id, token, api id, command); the form values reach
            // the task through the statics, not the argument array.
            new EditDetails().execute(res,ses_uid,access_token, api_id,"updateDetails");
        }else{
            // The read adds the password as a sixth argument, which doInBackground takes from
            // index 5.
            new EditDetails().execute(res,ses_uid,access_token, api_id,"readDetails",password);
        }
    }

    static class EditDetails extends AsyncTask<String, String, String> {

        ProgressDialog dialog;
        JSONObject json;
        TextView et_record;
        String username, sec_password, password, email, phone, checkStatus;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Built on current_page, so editdetails must have set it; back and outside touches
            // cannot cancel it, and it stays up until onPostExecute dismisses it.
            dialog = new ProgressDialog(current_page);
            dialog.setMessage("Loading. Please wait...");
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Kept on the instance so onPostExecute, which runs after this method, can choose
            // between the read and update branches.
            checkStatus = arg0[4];
            List<NameValuePair> params1 = new ArrayList<NameValuePair>();
            if (checkStatus.equals("readDetails")) {
                String signature_login = arg0[0];
                String ses_uid = arg0[1];
                String access_token = arg0[2];
                String api_id = arg0[3];
                passWord = arg0[5];
                // The read goes by GET to the shopping-wallet endpoint with a fixed amount of "0";
                // onPostExecute uses only the user_info array from the reply.
                params1.add(new BasicNameValuePair("amount", "0"));
                params1.add(new BasicNameValuePair("user_id", ses_uid));
                params1.add(new BasicNameValuePair("access_token", access_token));
                params1.add(new BasicNameValuePair("api_id", api_id));
                params1.add(new BasicNameValuePair("type", "l2u.read_shopping_wallet"));
                params1.add(new BasicNameValuePair("signature", signature_login));
                // A null result here is what onPostExecute reports as a connection or server
                // failure.
                json = json_parser.makeHttpRequest(Urls.url_readshoppingwallet, "GET", params1);
            }
            else {
                String signature_login = arg0[0];
                String ses_uid = arg0[1];
                String access_token = arg0[2];
                String api_id = arg0[3];
                // The update sends both the current and new passwords together with the edited
                // name, e-mail and phone taken from the statics.
                params1.add(new BasicNameValuePair("user_id", ses_uid));
                params1.add(new BasicNameValuePair("access_token", access_token));
                params1.add(new BasicNameValuePair("acc_form", "POST"));
                params1.add(new BasicNameValuePair("user_name", usrString));
                params1.add(new BasicNameValuePair("user_email", emailString));
                params1.add(new BasicNameValuePair("user_phoneno", phoneString));
                params1.add(new BasicNameValuePair("password", pwdString));
                params1.add(new BasicNameValuePair("sec_password", secpwdString));
                params1.add(new BasicNameValuePair("new_password", newpwd));
                params1.add(new BasicNameValuePair("new_sec_password", newsecpwd));
                params1.add(new BasicNameValuePair("api_id", api_id));
                params1.add(new BasicNameValuePair("type", "l2u.editaccount"));
                params1.add(new BasicNameValuePair("signature", signature_login));
                // The update goes by POST to the edit-profile endpoint instead of the read URL.
                json = json_parser.makeHttpRequest(Urls.url_editprofile, "POST", params1);
            }
            // Only "Success" is ever returned, so success or failure is judged from json in
            // onPostExecute.
            return "Success";
        }

          @Override
        protected void onPostExecute(String result) {
            if (result.equals("Success")) {
                // This path dismisses the dialog itself, because the dismiss at the end of the
                // else block is skipped.
                if (json == null) {
                    dialog.dismiss();
                    Toast.makeText(current_page, "Check The Internet Connection Or Maybe Server Down", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        // A missing status_code or message throws JSONException, which is caught
                        // below; the dialog is still dismissed but no toast is shown.
                        int status = json.getInt("status_code");
                        String message = json.getString("message");
                          // 100 is the only code treated as success; any other code just shows the
                          // server's message.
                          if (status == 100) {
                              if (checkStatus.equals("readDetails")) {
                                  ArrayList<HashMap<String, String>> userList =  new ArrayList<HashMap<String, String>>();
                                  JSONArray json_user = json.getJSONArray("user_info");

                                  // Each user_info element is copied into a map of nine keys; a
                                  // missing key throws JSONException and leaves the form
                                  // untouched.
                                  for (int i = 0; i < json_user.length(); i++) {
                                      JSONObject userObj = json_user.getJSONObject(i);
                                      HashMap<String, String> userHash = new HashMap<String, String>();
                                      userHash.put("user_id", userObj.getString("user_id"));
                                      userHash.put("user_sec_password", userObj.getString("user_sec_password"));
                                      userHash.put("user_username", userObj.getString("user_username"));
                                      userHash.put("user_name", userObj.getString("user_name"));
                                      userHash.put("user_email", userObj.getString("user_email"));
                                      userHash.put("user_phoneno", userObj.getString("user_phoneno"));
                                      userHash.put("user_cdate", userObj.getString("user_cdate"));
                                      userHash.put("user_country", userObj.getString("user_country"));
                                      userHash.put("user_activated_date", userObj.getString("user_activated_date"));
                                      userList.add(userHash);
                                  }
                                  // Every entry writes the same four views, so with several
                                  // entries the last one wins, and an empty array leaves the form
                                  // as it was.
                                  for (int i = 0; i < userList.size(); i++) {
                                      if (status == 100) {
                                          // editname receives user_username while R.id.ic receives
                                          // user_name; for example {user_username:"u1",
                                          // user_name:"N1"} puts "u1" in editname and "N1" in ic.
                                          et_record = (TextView) current_page.findViewById(R.id.editname);
                                          et_record.setText(userList.get(i).get("user_username"));

                                          et_record = (TextView) current_page.findViewById(R.id.editemail);
                                          et_record.setText(userList.get(i).get("user_email"));

                                          et_record = (TextView) current_page.findViewById(R.id.editphone);
                                          et_record.setText(userList.get(i).get("user_phoneno"));

                                          et_record = (TextView) current_page.findViewById(R.id.ic);
                                          et_record.setText(userList.get(i).get("user_name"));
                                      }
                                  }
                              }
                              else if (status == 100) {
                                      Toast.makeText(current_page, message, Toast.LENGTH_LONG).show();
                                      // If either new password was entered, the page is finished,
                                      // the session cleared and v2_p1 opened with a push-right
                                      // animation; if both are empty, the user stays on the page
                                      // after the toast.
                                      if (!newpwd.equals("") || !newsecpwd.equals("")) {
                                          Intent intent = new Intent(current_page, v2_p1.class);
                                          current_page.finish();
                                          SessionController.logoutUser();
                                          current_page.startActivity(intent);
                                          current_page.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                                      }
                              }else {
                                  Toast.makeText(current_page, message, Toast.LENGTH_LONG).show();
                              }
                        }else {
                              Toast.makeText(current_page, message, Toast.LENGTH_LONG).show();
                          }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reached after the try block, so the dialog is also dismissed when parsing
                    // fails.
                    dialog.dismiss();
                }
            }
        }
    }
}
