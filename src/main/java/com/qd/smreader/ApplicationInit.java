package com.qd.smreader;

import android.app.Application;
import android.content.Context;

import com.app.lrlisten.R;

/**
 * The application: keeps the global context and the server root read from the base_url setting.
 */
public class ApplicationInit extends Application {
    public static ApplicationInit instance;
    public static Context appContext;
    /** Server root ending in "/", e.g. http://127.0.0.1:8080/ */
    public static String baseUrl;

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity, so these statics are set before screens
        // read them.
        instance = this;
        appContext = getApplicationContext();
        // Paths are appended straight to it, so the setting must end with "/".
        baseUrl = getString(R.string.base_url);
    }
}
