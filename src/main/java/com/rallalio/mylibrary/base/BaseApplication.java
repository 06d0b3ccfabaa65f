package com.rallalio.mylibrary.base;

import android.app.Application;

/**
 * Keeps the application context for the library's helpers (toasts, saved login).
 */
public class BaseApplication extends Application {
    private static BaseApplication context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static BaseApplication getContext() {
        return context;
    }
}
