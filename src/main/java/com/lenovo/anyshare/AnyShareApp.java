package com.lenovo.anyshare;

import android.app.Application;

import com.lenovo.log.AnalyticsLog;

public class AnyShareApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        setUp();
    }

    /**
     * Runs in this Application, or where zero-share starts inside a host app (BaseActivity).
     */
    static void setUp() {
        // Sets the log tag prefix before any component logs.
        AnalyticsLog.init("AS.");
    }
}
