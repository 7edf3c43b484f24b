/*
 * Sends a forgot-password request for a username and e-mail pair. retrievePassword stores its
 * inputs in static fields and picks a random six-digit api_id. It then signs username, e-mail,
 * api_id and the request type, followed by two salt parts, with Function_md5.md5. If both inputs
 * are present and a connection is detected, it starts ForgetpasswordUrl. That task shows a
 * blocking dialog and sends a GET using the same api_id read back from the static field. It then
 * toasts a fixed text on status 100, or the server's message on 200 and 301–304.
 */
package app.develop.barrel2u.v2_function;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import app.develop.barrel2u.helper.Urls;
import app.develop.barrel2u.online.DetectConnection;
import app.develop.barrel2u.online.json_parser;
import app.develop.barrel2u.session.SessionController;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Fc_ForgetPassword {
    static Activity act1;
    /**
     * Static so doInBackground sends the same value that went into the signature; a later
     * retrievePassword call replaces it.
     */
    static int api_id;
    static String email,usrname;
    /**
     * Rebuilt from the calling Activity on every retrievePassword call.
     */
    static SessionController SessionController;
    static Integer android_API;

    public static void retrievePassword(String name, String email_address, Activity page1){
        act1=page1;
        usrname=name;
        email=email_address;
        SessionController = new SessionController(act1);
        android_API=API_version.android_API;
        Random rand = new Random();
        // nextInt(900000) gives 0..899999, and adding 100000 gives 100000..999999; for example a
        // draw of 0 becomes 100000.
        api_id = rand.nextInt((999999 - 100000) + 1) + 100000;
        String user_data = usrname + email;
        String api_data = api_id + "l2u.forgot_password";
        String request_data = user_data + api_data;
        // signing salt appended after the request data
        String salt_part_1 = "<SIGNATURE_SALT_PART_1>";
        String salt_part_2 = "<SIGNATURE_SALT_PART_2>";
        // The signature is computed even for empty input, but it is sent only when all the checks
        // below pass.
        String signature = Function_md5.md5(request_data + salt_part_1 + salt_part_2);

        // Checks run in order (username, e-mail, connectivity), and only the first failing one
        // shows a toast.
        if (usrname.equals("")) {
            Toast.makeText(act1, "Enter UserName", Toast.LENGTH_LONG).show();
        } else if (email.equals("")) {
            Toast.makeText(act1, "Enter Email Address", Toast.LENGTH_LONG).show();
        } else if(DetectConnection.detectInternet(act1)){
            new ForgetpasswordUrl().execute(usrname, email,  signature);
        }else {
            Toast.makeText(act1, "A connection failure has occurred. Please check your internet connection!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the lowercase hexadecimal MD5 of the string's bytes in the platform default charset.
     */
    private static String md5Chinese(String in) {
        MessageDigest digest = null;
        try {
            digest = java.security.MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        digest.update(in.getBytes());
        byte[] messageDigest = digest.digest();
        // Create Hex String
        StringBuffer hexString = new StringBuffer();
        // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, so byte 0x0A
        // gives 266, "10a", "0a", and byte -1 gives 511, "1ff", "ff".
        for (byte aMessageDigest : messageDigest)
            hexString.append(Integer.toString((aMessageDigest & 0xFF) + 0x100, 16).substring(1));

        StringBuffer hexHolder = new StringBuffer();
        for (byte aByteData : messageDigest) {
            String hex = Integer.toHexString(0xff & aByteData);
            if (hex.length() == 1) hexHolder.append('0');
            hexHolder.append(hex);
        }
        return hexString.toString();

    }


    /**
     * Runs the request that retrievePassword prepared, with act1 and api_id read from the class's
     * static fields.
     */
    static class ForgetpasswordUrl extends AsyncTask<String, String, String> {
        ProgressDialog dialog;
        JSONObject json;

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
        protected String doInBackground(String... params) {
            String username = params[0];
            String email = params[1];
            String signature = params[2];

            List<NameValuePair> params1 = new ArrayList<NameValuePair>();
            params1.add(new BasicNameValuePair("username", username));
            params1.add(new BasicNameValuePair("email", email));
            // Reads the static api_id, so the server receives the same number that was signed.
            params1.add(new BasicNameValuePair("api_id", String.valueOf(api_id)));
            params1.add(new BasicNameValuePair("type", "l2u.forgot_password"));
            params1.add(new BasicNameValuePair("signature", signature));

            json = json_parser.makeHttpRequest(Urls.url_forget, "GET", params1);
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            if(result.equals("Success")) {
                // A null reply is reported as a connection or server failure, and the dialog is
                // dismissed here.
                if (json == null) {
                    dialog.dismiss();
                    Toast.makeText(act1, "Check The Internet Connection Or Maybe Server Down", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        int status = json.getInt("status_code");
                        String message = json.getString("message");
                        // Status 100 shows a fixed text and ignores message; 200 and 301–304 show
                        // the server's message; any other code only dismisses the dialog.
                        if (status == 100) {
                            Toast.makeText(act1, "Login password has been sent. Please check your e-mail account.", Toast.LENGTH_LONG).show();
                        } else if (status == 200) {
                            Toast.makeText(act1, message, Toast.LENGTH_LONG).show();
                        } else if (status == 301) {
                            Toast.makeText(act1, message, Toast.LENGTH_LONG).show();
                        } else if (status == 302) {
                            Toast.makeText(act1, message, Toast.LENGTH_LONG).show();
                        } else if (status == 303) {
                            Toast.makeText(act1, message, Toast.LENGTH_LONG).show();
                        } else if (status == 304) {
                            Toast.makeText(act1, message, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after the try block, so the dialog closes even when status_code or
                    // message is missing.
                    dialog.dismiss();
                }
            }
        }
    }
    static SharedPreferences rememberPref = null;
    static final String REM_NAME = "vilogin";
    static final String EMNAME = "username";
    static final String EMPWD = "password";
}
