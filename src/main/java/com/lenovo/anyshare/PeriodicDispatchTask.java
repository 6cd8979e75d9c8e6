/*
 * Repeating timer task that dispatches cached analytics on each run. It stops both receiver timers
 * once nothing is pending or on its fifth run.
 */
package com.lenovo.anyshare;

import android.content.Context;

import com.lenovo.analytics.AnalyticsReceiver;
import com.lenovo.log.AnalyticsLog;

import java.util.TimerTask;

public class PeriodicDispatchTask extends TimerTask {

    final AnalyticsReceiver receiver;
    final Context context;

    public PeriodicDispatchTask(AnalyticsReceiver analyticsReceiver, Context context1) {
        super();
        receiver = analyticsReceiver;
        context = context1;
    }

    @Override
    public void run() {
        AnalyticsLog.debug("AnalyticsReceiver", "dispatch cached data(3): " + receiver.dispatchCount.get());
        receiver.hasData = Analytics.dispatchIfReady(context);
        // The count after this run; it equals 5 only on the fifth run.
        if (receiver.dispatchCount.incrementAndGet() == 5) {
            AnalyticsReceiver.stopTimers(receiver, true);
        }
        if (!receiver.hasData) {
            AnalyticsReceiver.stopTimers(receiver, true);
        }
    }

}
