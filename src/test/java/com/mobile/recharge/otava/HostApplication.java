package com.mobile.recharge.otava;

import android.app.Application;

import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;

/**
 * The app's process as a phone starts it: Android creates the content providers of the manifest
 * (Firebase's init provider among them) before the first screen; Robolectric creates a provider only
 * when it is first asked for, so this does it at the start.
 */
public class HostApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Done in the application's onCreate, so Firebase is ready before any test builds an
        // activity.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.mobile.recharge.otava.firebaseinitprovider");
    }
}
