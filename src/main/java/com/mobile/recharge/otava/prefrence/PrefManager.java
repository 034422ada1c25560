package com.mobile.recharge.otava.prefrence;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user's mobile number, PIN and login flag, kept in a preferences file of their own
 * (apart from the default preferences).
 */
public class PrefManager {
    /**
     * Kept apart from the default preferences, which hold un_name and the user type. Renaming this
     * file drops every saved login.
     */
    private static final String PREF_NAME = "recharge_request";
    public static final String RECHARGE_REQUEST_MOBILENO = "mobileno";
    public static final String RECHARGE_REQUEST_PIN = "pin";
    public static final String PREF_LOGIN = "login";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** The stored value, or "" when the key has none. */
    public static String getPref(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void savePref(Context context, String key, String value) {
        // commit writes to disk before it returns, so the value is stored even if the process ends
        // right after.
        prefs(context).edit().putString(key, value).commit();
    }
}
