package com.mobile.recharge.otava.design;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.mobile.recharge.otava.utils.AppUtils;

/** Checks the connection before a request; without one it tells the user and answers false. */
public class InternetDialog {

    /**
     * Returns at once without waiting for OK. The context must be able to host a dialog, so it
     * should be an Activity.
     */
    public static boolean getInternetStatus(Context context) {
        if (AppUtils.isNetworkAvailable(context)) {
            return true;
        }
        new AlertDialog.Builder(context)
                .setTitle("No Internet Connection")
                .setMessage("Please check your internet connection and try again.")
                .setPositiveButton("OK", null)
                .show();
        return false;
    }
}
