package com.mobile.recharge.otava.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

/** Static helpers shared by the screens; the ones that AppUtils already has hand on to it. */
public final class AppUtilsCommon {

    private AppUtilsCommon() {
    }

    /** This device's identifier, sent as the ApiAuthKey of the requests. */
    public static String getiIMEI(Context context) {
        // ANDROID_ID can be null. The check means callers always get a String.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static Dialog showDialogProgressBar(Context context) {
        return AppUtils.showDialogProgressBar(context);
    }

    /**
     * Shows the same dialog as showDialogProgressBar.
     */
    public static Dialog showDialogProgressBarNew(Context context) {
        return AppUtils.showDialogProgressBar(context);
    }

    public static void logE(String tag, String message) {
        // The concatenation turns a null message into "null", because Log.e does not accept a null
        // message.
        Log.e(tag, "" + message);
    }

    /** Shows the message (the third argument) at the bottom of the screen. */
    public static void showSnackbar(Context context, String title, String message) {
        // An Activity gets a snackbar on its content view. Any other context gets a toast, and a
        // null context shows nothing.
        if (context instanceof Activity) {
            Snackbar.make(((Activity) context).findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
        } else if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        return AppUtils.isNetworkAvailable(context);
    }

    public static void hideKeyBoard(Context context) {
        // The context must be an Activity; any other kind fails the cast with ClassCastException.
        AppUtils.hideKeyBoard((Activity) context);
    }
}
