/*
 * Saves an integer under "android_API" in the app's default shared preferences and loads it back
 * into the static android_API field. getVersion must run before that field is read: the field
 * stays null until then and holds 0 when nothing was saved.
 */
package app.develop.barrel2u.v2_function;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class API_version {
    public static Integer android_API;

    static SharedPreferences.Editor edit;
    static SharedPreferences sp;

    public static void saveVersion(int API,Activity current_page)
    {
        sp = PreferenceManager.getDefaultSharedPreferences(current_page);
        edit = sp.edit();
        edit.putInt("android_API", API);
        edit.commit();
    }
    public static void getVersion(Activity current_page)
    {

        sp = PreferenceManager.getDefaultSharedPreferences(current_page);
        android_API=sp.getInt("android_API", 0);
    }
}
