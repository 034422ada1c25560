/*
 * Sends blocking GET or form-encoded POST requests, so callers must run them off the main thread.
 * Both paths open the connection the same way, with a cleaned-up URL and timeouts, and read the
 * body the same way.
 */
package com.mobile.recharge.otava.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;

/** Blocking HTTP calls to the portal; each returns the reply's body as text. */
public class CustomHttpClient {
    /**
     * Applied separately to connecting and to reading, so one call can wait up to about 60 seconds
     * in all.
     */
    private static final int TIMEOUT_MS = 30 * 1000;

    public static String executeHttpGet(String url) throws IOException {
        HttpURLConnection connection = open(url);
        connection.setRequestMethod("GET");
        // HttpURLConnection's getInputStream throws for an HTTP error status of 400 and above, so
        // such a reply surfaces as an IOException, not as body text.
        return read(connection);
    }

    public static String executeHttpPost(String url, ArrayList<NameValuePair> postParameters) throws IOException {
        StringBuilder form = new StringBuilder();
        for (NameValuePair pair : postParameters) {
            if (form.length() > 0) {
                form.append('&');
            }
            // For the pairs (a, "x y") and (b, null) the form becomes "a=x+y&b=", since a null
            // value is sent as an empty string.
            form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = open(url);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        try {
            out.write(form.toString().getBytes("UTF-8"));
        } finally {
            // The body must be written and closed before read asks for the response.
            out.close();
        }
        return read(connection);
    }

    private static HttpURLConnection open(String url) throws IOException {
        // The screens put user text into the URLs as it is; a space is not allowed in a request line.
        HttpURLConnection connection = (HttpURLConnection) new URL(url.trim().replace(" ", "%20")).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        return connection;
    }

    private static String read(HttpURLConnection connection) throws IOException {
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
            // The body is always decoded as UTF-8, whatever charset the reply declares.
            return body.toString("UTF-8");
        } finally {
            // Runs on success and on failure alike.
            connection.disconnect();
        }
    }
}
