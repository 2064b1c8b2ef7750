/*
 * Application subclass that exposes the running instance through a static getter and reads
 * per-slot ad switches from the "ad" preferences, where a slot never written counts as on.
 */
package com.hfd.common;

import android.app.Application;

public class CApplication extends Application {

    private static CApplication instance;

    public static CApplication getInstance() {
        return instance;
    }

    public CApplication() {
        // Set in the constructor, so the instance is available before onCreate; getInstance
        // returns null before the application object exists.
        instance = this;
    }

    public boolean isShowAd(String slot) {
        return getSharedPreferences("ad", MODE_PRIVATE).getBoolean(slot, true);
    }
}
