/*
 * Keeps the signed-in user's account fields, chosen language and last balance in a private
 * SharedPreferences file, and sends the user to the v2_p1 activity when no login flag is set. The
 * editor and context are static, so every constructor call replaces them for all instances. The
 * static storeData and logoutUser need at least one instance to have been constructed first. Every
 * write ends in commit, which writes synchronously before the method returns.
 */
package app.develop.barrel2u.session;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.develop.barrel2u.v2_p1;

import java.util.HashMap;

public class SessionController {

    // Shared Preferences
    SharedPreferences pref;
    // Editor for Shared preferences

    static SharedPreferences.Editor editor;
    // Context
    static Context _context;

    public static final String
                // Shared pref file name
            PREF_NAME = "SnapShared",
                //user account keys
            SUSER = "suser_id",
            STOKEN = "stoken",
            SNAME = "u_name",
            USERNAME = "username",
            SECPASSWORD = "secPassword",
            PASSWORD = "passWord",
            VIP = "userVIP",
            LOGINFLAG = "login_flag",
            CHOOSELANGUAGES = "chooselanguages",
            CURRENTBALANCE = "currentbalance";

    /**
     * Opens or creates the PREF_NAME file in private mode and keeps one editor that every setter
     * reuses; the lint suppression covers taking an editor without committing it at once.
     */
    @SuppressLint("CommitPrefEdits")
    public SessionController(Context context){
        _context = context;
        pref = _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();

    }
    public static void storeData (String currentbalance){

        editor.putString(CURRENTBALANCE, currentbalance);
        editor.commit();

    }

    /**
     * Returns null if storeData has never run or the session has since been cleared.
     */
    public  String  getCurrentBalance (){
        return pref.getString(CURRENTBALANCE,null);
    }

    public  void putchooselanguage(String setlanguage){
        editor.putString(CHOOSELANGUAGES, setlanguage);
        editor.commit();
    }

    public  String getchooselanguage (){

        return pref.getString(CHOOSELANGUAGES, "");
    }

    /**
     * Writes all eight values in a single commit; a true login_flag is what isUserLoggedIn and
     * checkLogin test. A null login_flag fails when it is unboxed for putBoolean.
     */
    public void createSession(String suser_id, String stoken,String u_name,String username,String secPassword,String passWord,String userVIP, Boolean login_flag){

        editor.putString(SUSER, suser_id);
        editor.putString(STOKEN, stoken);
        editor.putString(SNAME, u_name);
        editor.putString(USERNAME, username);
        editor.putString(SECPASSWORD, secPassword);
        editor.putString(PASSWORD, passWord);
        editor.putString(VIP, userVIP);
        editor.putBoolean(LOGINFLAG, login_flag);
        editor.commit();
    }


    public void userVIP (String userVIP){
        editor.putString(VIP, userVIP);
        editor.commit();
    }
    /**
     * Returns {username, password} in that order, each falling back to an empty string when not
     * stored.
     */
    public  String[] getLogin(){
        return new String[] {pref.getString(USERNAME, ""),pref.getString(PASSWORD, "")};
    }
    /**
     * Builds a new map on each call. Missing string fields map to null, the flag is stored as the
     * text "true" or "false", and the username is read only through getLogin.
     */
    public HashMap<String, String> getSession(){
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(SUSER, pref.getString(SUSER, null));
        user.put(STOKEN, pref.getString(STOKEN, null));
        user.put(SNAME, pref.getString(SNAME, null));
        user.put(SECPASSWORD, pref.getString(SECPASSWORD, null));
        user.put(PASSWORD, pref.getString(PASSWORD, null));
        user.put(VIP, pref.getString(VIP, null));
        user.put(LOGINFLAG, String.valueOf(pref.getBoolean(LOGINFLAG, false)));
        return user;
    }
    /**
     * clear removes every key in this file, including the language choice and the balance, not
     * just the login fields.
     */
    public void clearSession(){
        editor.clear();
        editor.commit();
    }

    public boolean isUserLoggedIn(){
        return pref.getBoolean(LOGINFLAG, false);
    }

    /**
     * Returns true only when it had to redirect. NEW_TASK lets the stored context start an
     * activity even if it is not an Activity, and CLEAR_TOP drops anything above an existing
     * v2_p1.
     */
    public boolean checkLogin(){
        // Check login status
        if(!this.isUserLoggedIn()){
            // user is not logged in, redirect to v2_p1
            Intent i = new Intent(_context, v2_p1.class);
            // Closing all the Activities
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Add new Flag to start new Activity
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Starting v2_p1
            _context.startActivity(i);
            return true;
        }
        return false;
    }

    /**
     * Wipes every stored key, the language choice included, before starting the same redirect that
     * checkLogin uses.
     */
    public static void logoutUser(){
        // Clearing all data from Shared Preferences
        editor.clear();
        editor.commit();
        Intent i = new Intent(_context, v2_p1.class);
        // Closing all the Activities from stack
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Add new Flag to start new Activity
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Starting v2_p1
        _context.startActivity(i);
    }

}
