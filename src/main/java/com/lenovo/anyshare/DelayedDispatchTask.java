/*
 * One-shot timer task that retries the dispatch of cached analytics and writes the result into the
 * receiver's hasData. When nothing was pending, it stops both receiver timers with the offline
 * callback.
 */
package com.lenovo.anyshare;

import android.content.Context;

import com.lenovo.analytics.AnalyticsReceiver;
import com.lenovo.log.AnalyticsLog;

import java.util.TimerTask;

public class DelayedDispatchTask extends TimerTask {

    final AnalyticsReceiver receiver;
    final Context context;

    public DelayedDispatchTask(AnalyticsReceiver analyticsReceiver, Context context1) {
        super();
        receiver = analyticsReceiver;
        context = context1;
    }

    @Override
    public void run() {
        AnalyticsLog.debug("AnalyticsReceiver", "dispatch cached data(2)." );
        receiver.hasData = Analytics.dispatchIfReady(context);
        if (!receiver.hasData) {
            AnalyticsReceiver.stopTimers(receiver, true);
        }
    }

}
