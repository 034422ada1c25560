package com.mobile.recharge.otava.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/** Builds the Retrofit client for RequestInterface; its callbacks run on the main thread. */
public class RetrofitClient {
    private static final String BASE_URL = "https://rechargeportal.example/";
    /**
     * Every Retrofit built here uses this one OkHttpClient, so they share its connection pool and
     * threads.
     */
    private static final OkHttpClient httpClient = new OkHttpClient();

    /**
     * Each call builds a new Retrofit. Callbacks are posted to the main looper, so they may touch
     * views.
     */
    public static Retrofit getClient(Context context) {
        // RequestInterface returns ResponseBody, so no converter is added.
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(httpClient)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
