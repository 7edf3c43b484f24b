/*
 * Logs a user in and opens the member area. login_event checks the entered name and password and
 * signs the request with an MD5 digest over the credentials, a random six-digit api id and a fixed
 * suffix. It saves that signature and id in static fields and starts LoginCheckUrl, which posts
 * the request in the background. If no JSON comes back, the task retries once against a second
 * login URL with the saved signature. On status 100 it creates the session and replaces the
 * current activity with the member area; the activity, credentials and retry state are shared
 * through static fields.
 */
package app.develop.barrel2u.v2_function;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.develop.barrel2u.R;
import app.develop.barrel2u.helper.Urls;
import app.develop.barrel2u.online.DetectConnection;
import app.develop.barrel2u.online.json_parser;
import app.develop.barrel2u.session.SessionController;
import app.develop.barrel2u.v2_p3_member_area;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Function_Login {

    static Activity act1;

    static Integer android_API;
    static SessionController SessionController;

    static String usrname;
    static String usrpass;

    static SharedPreferences rememberPref = null;
    /**
     * Preference file name, the key that stores the last username, and the password key that gets
     * cleared.
     */
    final static String REM_NAME = "vilogin",EMNAME = "username", EMPWD = "password";

    public static void login_event(String name, String pw, Activity page){
    act1 = page;
    usrname = name;
    usrpass = pw;
    // Resetting here limits each login_event to one fallback retry, since onPostExecute only
    // retries while the counter is zero.
    dns_error = 0;

    SessionController = new SessionController(act1);
    android_API = API_version.android_API;
    int min = 100000;
    int max = 900000;
    // nextInt(900000) yields 0 to 899999, so api_id always falls between 100000 and 999999 and has
    // six digits.
    int api_id = new Random().nextInt(max) + min;

    //-------------------------------- Validating-------------------------------------------------
    if(usrname.equals("")){
        Toast.makeText(page, "Enter UserName", Toast.LENGTH_LONG).show();
    }else if(usrpass.equals("")) {
        Toast.makeText(page, "Enter Password", Toast.LENGTH_LONG).show();
    }else{
        if (DetectConnection.detectInternet(page)) {

            String res ;
            // With the china language setting the username is HTML-escaped before hashing, so
            // names containing characters such as & or < give a different signature than in the
            // default branch.
            if(SessionController.getchooselanguage().equals("china")){
                try {
                    URLEncoder.encode(usrname, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    Log.e("utf8", "conversion", e);
                }
                String user = (TextUtils.htmlEncode(usrname));

                res= (md5Chinese(user+usrpass+api_id+"l2u.check_login2YOUR_API_SECRET"));
            }else{
                res= (md5(usrname + usrpass + api_id + "l2u.check_login2YOUR_API_SECRET"));
            }
            // Kept so the retry in onPostExecute can resend the same signature and api id without
            // computing them again.
            bk_api_id = String.valueOf(api_id);
            bk_res = res;


            if(android_API<= Build.VERSION_CODES.LOLLIPOP) {
                new LoginCheckUrl().execute(res, String.valueOf(api_id));
            }else{
                new LoginCheckUrl().execute(res, String.valueOf(api_id));
            }

        } else {
            Toast.makeText(page, "A connection failure has occurred. Please check your internet connection!", Toast.LENGTH_LONG).show();
        }
    }
    // Runs after every call, even when validation failed or the device is offline, so whatever
    // name was entered, including an empty one, becomes the stored name; commit writes
    // synchronously on the calling thread.
    rememberPref = act1.getSharedPreferences(REM_NAME, Context.MODE_PRIVATE);
    rememberPref.edit().putString(EMNAME, usrname).commit();
    rememberPref.edit().remove(EMPWD).commit();
}

    //----------------MD5 coding-----------------
    private static String md5(String s) {
        MessageDigest mdEnc = null;
        try {
            mdEnc = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        mdEnc.update(s.getBytes());
        String md5 = new BigInteger(1, mdEnc.digest()).toString(16);
        while (md5.length() < 32) {
            md5 = "0" + md5;
        }
        return md5;
    }

    /**
     * Hex-encodes the MD5 of the string's default-charset bytes as 32 lowercase characters.
     */
    private static String md5Chinese(String md5String) {

        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        md.update(md5String.getBytes());
        byte byteData[] = md.digest();

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < byteData.length; i++) {
            // Adding 0x100 forces three hex digits and substring(1) keeps the low two: byte 0x0a
            // gives 266, hex 10a, then 0a; byte 0xff (-1 signed) gives 511, hex 1ff, then ff.
            sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16)
                    .substring(1));
        }

        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < byteData.length; i++) {
            String hex = Integer.toHexString(0xff & byteData[i]);
            if (hex.length() == 1)
                hexString.append('0');
            hexString.append(hex);
        }

        return sb.toString();
    }
//--------------------Login and move to member area Coding --------------------------
    static String bk_api_id;
    static String bk_res ;
    /**
     * Zero means the primary login URL is used; any other value selects the backup URL and stops
     * further retries.
     */
    static int dns_error= 0;

    /**
     * Runs one login attempt. Its arguments are the signature and api id, while username and
     * password come from the static fields set in login_event.
     */
    static class LoginCheckUrl extends AsyncTask<String, String, String> {

        JSONObject json;
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(act1);
            dialog.setMessage("Loading. Please wait...");
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... args) {

            String version = "2.0.5";
            String signature = args[0];
            String api_id = args[1];

            List<NameValuePair> params1 = new ArrayList<NameValuePair>();

            params1.add(new BasicNameValuePair("username", usrname));
            params1.add(new BasicNameValuePair("password", usrpass));
            params1.add(new BasicNameValuePair("access", "YOUR_ACCESS_ID"));
            params1.add(new BasicNameValuePair("current_version", version));
            params1.add(new BasicNameValuePair("device", "android"));
            params1.add(new BasicNameValuePair("api_id", api_id));
            params1.add(new BasicNameValuePair("type", "l2u.check_login"));
            params1.add(new BasicNameValuePair("signature", signature));

            // After a failed attempt the backup login url is used
            if(dns_error == 0 ){
                json = json_parser.makeHttpRequest(Urls.url_login, "POST", params1);
            } else{
                json = json_parser.makeHttpRequest(Urls.url_login2, "POST", params1);
            }

            return "Success";
        }

        protected void onPostExecute(String result) {
            if (result.equals("Success")) {
                if (json == null) {
                    dialog.dismiss();
                    // On the first null response the counter is raised and a new task repeats the
                    // request, and its doInBackground then picks url_login2; a second null shows
                    // the failure toast.
                    if(dns_error == 0) {
                        dns_error++;
                        new LoginCheckUrl().execute(bk_res, bk_api_id);
                    }else {
                        Toast.makeText(act1, "Check The Internet Connection Or Maybe Server Down", Toast.LENGTH_LONG).show();
                    }
                } else {
                    try {
                        int status = json.getInt("status_code");
                        String message = json.getString("message");

                        if (status == 100) {

                            // getString and getJSONArray throw JSONException when a key is
                            // missing, which skips the session setup and falls through to the
                            // dismiss below.
                            String access_token = json.getString("access_token");
                            ArrayList<HashMap<String,String>>  userList = new ArrayList<HashMap<String,String>>();
                            ArrayList<HashMap<String,String>>  pointsList = new ArrayList<HashMap<String,String>>();
                            JSONArray json_user = json.getJSONArray("user_info");
                            JSONArray json_points = json.getJSONArray("points_info");

                            // Each user object must carry all eight keys; one missing key abandons
                            // the whole login.
                            for(int i = 0; i< json_user.length(); i++) {
                                JSONObject userObj= json_user.getJSONObject(i);
                                HashMap<String, String>  userHash = new HashMap<String,String>();
                                userHash.put("user_id", userObj.getString("user_id"));
                                userHash.put("user_sec_password", userObj.getString("user_sec_password"));
                                userHash.put("user_username",  userObj.getString("user_username"));
                                userHash.put("user_name",  userObj.getString("user_name"));
                                userHash.put("user_email",  userObj.getString("user_email"));
                                userHash.put("user_phoneno", userObj.getString("user_phoneno"));
                                userHash.put("user_cdate",  userObj.getString("user_cdate"));
                                userHash.put("user_activated_date",  userObj.getString("user_activated_date"));

                                userList.add(userHash);
                            }

                            for(int i = 0; i< json_points.length(); i++) {
                                JSONObject pointsObj= json_points.getJSONObject(i);
                                HashMap<String, String>  pointsHash = new HashMap<>();
                                pointsHash.put("text_wallet", pointsObj.getString("text_wallet"));
                                pointsHash.put("balance",  pointsObj.getString("balance"));

                                pointsList.add(pointsHash);
                            }

                            // Each entry in user_info creates a session and starts the member
                            // area, so a response with several users repeats these steps.
                            for(int i = 0; i<userList.size(); i++) {
                                if(status == 100){
                                    Intent intent = new Intent(act1, v2_p3_member_area.class);

                                    // The values come from the parsed user_info entry, plus the
                                    // access token and the password typed on the login screen.
                                    SessionController.createSession(
                                            userList.get(i).get("user_id"),
                                            access_token,
                                            userList.get(i).get("user_name"),
                                            userList.get(i).get("user_username"),
                                            userList.get(i).get("user_sec_password"), usrpass, "", true
                                    );


                                    // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
                                    // member-area instance in the task, and
                                    // overridePendingTransition must follow startActivity for the
                                    // slide animation to apply.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    act1.finish();
                                    act1.startActivity(intent);
                                    act1.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                }
                            }
                        } else {
                            Toast.makeText(act1, message, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reached after success, after a non-100 status with its message toast, or
                    // after a JSONException, so the dialog closes on every path; the retry branch
                    // dismisses its own dialog before starting the new task.
                    dialog.dismiss();
                }
            }
        }

    }

}
