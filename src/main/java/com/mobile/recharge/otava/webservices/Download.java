package com.mobile.recharge.otava.webservices;

import com.mobile.recharge.otava.utils.CustomHttpClient;

import java.io.IOException;

/** Sends a command URL and returns the reply text, or the error's message when the call fails. */
public class Download {

    /**
     * This never throws IOException: a failed call, including an error status, comes back as its
     * message text.
     */
    public static String getText(String url) {
        try {
            return CustomHttpClient.executeHttpGet(url);
        } catch (IOException e) {
            // The callers show the returned text to the user as it is.
            return e.getMessage() == null ? "" : e.getMessage();
        }
    }
}
