package com.lenovo.anyshare;

import android.app.Application;

import com.lenovo.log.AnalyticsLog;

public class AnyShareApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Sets the log tag prefix before any component logs.
        AnalyticsLog.init("AS.");
    }
}
