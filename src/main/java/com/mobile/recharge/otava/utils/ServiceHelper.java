package com.mobile.recharge.otava.utils;

import java.io.IOException;

/** Fetches a report URL and returns the reply's body as text. */
public class ServiceHelper {

    /**
     * A blocking GET with the same timeouts and error behaviour as
     * CustomHttpClient.executeHttpGet.
     */
    public String getInfoData(String url) throws IOException {
        return CustomHttpClient.executeHttpGet(url);
    }
}
