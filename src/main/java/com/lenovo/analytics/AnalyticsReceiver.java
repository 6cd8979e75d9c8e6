/*
 * Reacts to broadcasts by sending cached analytics events when a mobile or Wi-Fi connection is up.
 * If the Analytics singleton has not been set up yet, it is first set up with a ReaperTracker
 * listener. After one immediate dispatch, any pending timers are replaced by a one-shot retry and
 * a repeating dispatch, and both tasks call back into stopTimers. The two timers are static, so
 * every receiver instance shares them. All creating and cancelling of timers happens under the
 * lock on AnalyticsReceiver.class.
 */
package com.lenovo.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.lenovo.log.AnalyticsLog;
import com.lenovo.anyshare.Analytics;
import com.lenovo.anyshare.DelayedDispatchTask;
import com.lenovo.anyshare.Guard;
import com.lenovo.anyshare.PeriodicDispatchTask;
import com.lenovo.anyshare.ReaperTracker;
import com.lenovo.anyshare.SystemUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;

public class AnalyticsReceiver extends BroadcastReceiver{

    protected static Timer dispatchTimer;
    protected static Timer statsTimer;

    /**
     * Holds the result of the latest dispatchIfReady call, written here and by both timer tasks;
     * true means events were pending when checked.
     */
    public boolean hasData;
    /**
     * Counts runs of PeriodicDispatchTask for this receiver instance; the task stops all timers on
     * its fifth run.
     */
    public AtomicInteger dispatchCount = new AtomicInteger(0);

    private void onOffline() {
    }

    private void dispatchIfConnected(Context context, Intent intent) {

        if (!Guard.isEnabled()) return;

        ConnectivityManager conMan = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean mobileOk = mobileInfo != null && mobileInfo.isConnected();
        boolean wifiOk = wifiInfo != null && wifiInfo.isConnected();
        AnalyticsLog.debug("AnalyticsReceiver","connectivity state: mobile: " + mobileOk + " / wifi: " + wifiOk);

        // With neither network connected, nothing is set up or dispatched and the existing timers
        // are left as they are.
        if (!mobileOk && !wifiOk) {
            onOffline();
            return;
        }

        if (!Analytics.getInstance().isInitialized()) {
            List listeners = new ArrayList();
            if (Guard.isPermitted(context)) {
                String channel = SystemUtils.getChannel(context);
                if (!TextUtils.isEmpty(channel)) {
                    // A non-empty channel gives a tracker with no token, which the ReaperTracker
                    // constructor handles as a plain initialize(context) unless the SDK is already
                    // set up.
                    listeners.add(new ReaperTracker(context, null, null, 0, null));
                } else {
                    String packageName = context.getPackageName();
                    String versionName = "";
                    try {
                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
                        if (packageInfo != null) {
                            versionName = packageInfo.versionName;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    // For package x.y and version name 1.2 this is x.y_1.2; a failed lookup or an
                    // empty name gives x.y_unknown.
                    String version = TextUtils.isEmpty(versionName) ? (packageName + "_unknown") : packageName + "_" + versionName;
                    listeners.add(new ReaperTracker(context, "YOUR_REAPER_TOKEN", packageName, 4020364, version));
                }
            }
            // Called even with an empty list, so the one-time init still runs and marks Analytics
            // as initialised.
            Analytics.getInstance().init(context, listeners);
        }

        hasData = Analytics.dispatchIfReady(context);
        AnalyticsLog.debug("AnalyticsReceiver", "dipatch() cached data(1).");

        // Passing false cancels earlier timers without the offline callback; doing this under the
        // same lock as scheduling keeps two broadcasts from leaving two sets of timers running.
        synchronized (AnalyticsReceiver.class) {
        stopAllTimers(false);

        if (!hasData) {
            onOffline();
        }

        // set up more timers
        dispatchTimer = new Timer();
        // Delays are in milliseconds: one retry at 30 s, then the periodic task at 90 s, 150 s,
        // 210 s and so on until it stops itself.
        dispatchTimer.schedule(new DelayedDispatchTask(this, context), 30 * 1000);

        statsTimer = new Timer();
        statsTimer.schedule(new PeriodicDispatchTask(this, context), 90 * 1000, 60 * 1000);
        }
    }

    /**
     * Entry point for the timer tasks, which sit in another package and cannot reach the private
     * stopAllTimers.
     */
    public static void stopTimers(AnalyticsReceiver analyticsReceiver, boolean requestTaint) {
        analyticsReceiver.stopAllTimers(requestTaint);
    }

    private void stopAllTimers(boolean requestTaint) {
        AnalyticsLog.debug("AnalyticsReceiver", "stopAllTimers() called.");
        synchronized (AnalyticsReceiver.class) {
        if (dispatchTimer != null) {
            dispatchTimer.cancel();
            dispatchTimer = null;
        }
        if (statsTimer != null) {
            statsTimer.cancel();
            statsTimer.purge();
            statsTimer = null;
        }
        }
        if (requestTaint) {
            onOffline();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Any exception from the dispatch path is caught and dropped here, so onReceive itself
        // never throws.
        try {
            dispatchIfConnected(context, intent);
        } catch (Exception e) {
        }
    }


}
