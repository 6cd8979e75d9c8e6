/*
 * Forwards lifecycle and event calls to a list of Tracker listeners, builds size-range labels, and
 * wraps the static ReaperTracker count and dispatch calls. The list is filled once by init. Each
 * Tracker method checks that init has run and forwards only when Guard.isAllowed passes for the
 * context. dispatchIfReady is static and does not use the listeners: it initialises the tracker
 * SDK while Analytics is not yet initialised, then dispatches only when events are counted.
 * getCallerInfo reads the most recent task to report the package and activity that started it.
 */
package com.lenovo.anyshare;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.lenovo.log.AnalyticsLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Analytics implements Tracker {

    private static Analytics instance = null;

    /**
     * Static, so the one-time init holds for the whole process; it is set before Guard is checked,
     * so init never runs twice even when the first call added no listeners.
     */
    private static boolean initialized = false;
    public static boolean enabled = false;
    List listeners = new ArrayList();

    public static Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    private static Map rangeLabels = new HashMap();
    /**
     * Upper bounds in megabytes; rangeLabel pairs each bound with the one before it and looks up
     * the label stored under the upper one.
     */
    private static int rangeBounds[] = new int[]{ 0
            , 3, 5, 10, 20, 50, 100, 200, 300, 500, 700, 999999 };

    static {
        // M
        rangeLabels.put(0, "0to3M");
        rangeLabels.put(3, "0to3M");
        rangeLabels.put(5, "3to5M");
        rangeLabels.put(10, "5to10M");
        rangeLabels.put(20, "10to20M");
        rangeLabels.put(50, "20to50M");
        rangeLabels.put(100, "50to100M");
        rangeLabels.put(200, "100to200M");
        rangeLabels.put(300, "200to300M");
        rangeLabels.put(500, "300to500M");
        rangeLabels.put(700, "500to700M");
        rangeLabels.put(999999, "700Mabove");
    }

    /**
     * Example: 7,340,032 bytes divides down to 7 MB; the loop skips [0,3) and [3,5), matches
     * [5,10) and returns the label under 10, 5to10M. Division truncates, so 3,145,727 bytes is 2
     * MB, giving 0to3M; 999999 MB or more matches no range and gives null.
     */
    public static String rangeLabel(long sizeInBytes) {
        String retVal = null;
        try {
            long sizeInM = sizeInBytes / 1024 / 1024;
            int i;
            for (i = 1; i < rangeBounds.length; i++) {
                long lb = rangeBounds[i-1];
                long ub = rangeBounds[i];
                if (inRange(sizeInM, lb, ub)) {
                    retVal = (String)rangeLabels.get(rangeBounds[i]);
                    break;
                }
            }
        } catch (Exception e) {
        }
        AnalyticsLog.debug("Common.AnalyticsManager", "range: " + retVal);
        return retVal;
    }

    /**
     * Half-open: lb is included and ub excluded, so exactly 3 MB falls in 3to5M.
     */
    private static boolean inRange(long k, long lb, long ub) {
        return (k >= lb && k < ub);
    }

    private static void dispatch() {
        ReaperTracker.dispatch();
        AnalyticsLog.debug("Common.AnalyticsManager", "dispatch() is called.");
    }

    private static int countEvents() {
        int countEnvent = ReaperTracker.countEvent();
        AnalyticsLog.debug("Common.AnalyticsManager", "countEnvent: " + countEnvent);
        return countEnvent;
    }

    /**
     * Returns true only when Guard allows and at least one event was counted; true means a
     * dispatch was started, not that it finished. The SDK initialise call repeats on each call
     * until Analytics.init has run.
     */
    public static boolean dispatchIfReady(Context context) {
        if (Guard.isAllowed(context)) {
            if (!initialized) {
                ReaperTracker.initTracker(context);
            }
            int countEnvent = countEvents();
            if (countEnvent > 0) {
                dispatch();
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when no recent task is found or its base intent has no component; otherwise it
     * returns a map with the keys package and activity.
     */
    public static HashMap getCallerInfo(Context context) {
        ComponentName caller = getPossibleCaller(context);
        if (caller == null) {
            return null;
        }
        String actname = caller.getClassName();
        String packName = caller.getPackageName();
        HashMap retVal = new HashMap();
        retVal.put("package", packName);
        retVal.put("activity", actname);
        return retVal;
    }

    private static ComponentName getPossibleCaller(Context context) {
        ActivityManager mgr = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Takes up to 10 recent tasks, including those excluded from recents, and uses the first
        // one through the component of its base intent.
        List<ActivityManager.RecentTaskInfo> taskList = mgr.getRecentTasks(10, ActivityManager.RECENT_WITH_EXCLUDED);
        ComponentName caller = null;
        if (!taskList.isEmpty()) {
            ActivityManager.RecentTaskInfo task = taskList.get(0);
            caller = task.baseIntent.getComponent();
        }
        AnalyticsLog.debug("Common.AnalyticsManager", "getPosibleCaller(): caller: " + caller);
        return caller;
    }

    @Override
    public void onStart(Context context) {
        // Each forwarding method checks initialised first; listeners are called in the order init
        // added them.
        Preconditions.require(initialized);

        if (Guard.isAllowed(context)) {
            for (Iterator it = listeners.iterator(); it.hasNext();) {
                ((Tracker)it.next()).onStart(context);
            }
        }
    }

    @Override
    public void onStop(Context context) {
        Preconditions.require(initialized);

        if (Guard.isAllowed(context)) {
            for (Iterator it = listeners.iterator(); it.hasNext();) {
                ((Tracker)it.next()).onStop(context);
            }
        }
    }

    @Override
    public void onResume(Context context) {
        Preconditions.require(initialized);

        if (Guard.isAllowed(context)) {
            for (Iterator it = listeners.iterator(); it.hasNext();) {
                ((Tracker)it.next()).onResume(context);
            }
        }
    }

    @Override
    public void onPause(Context context) {
        Preconditions.require(initialized);

        if (Guard.isAllowed(context)) {
            for (Iterator it = listeners.iterator(); it.hasNext();) {
                ((Tracker)it.next()).onPause(context);
            }
        }
    }

    @Override
    public void trackEvent(Context context, String event) {
        Preconditions.require(initialized);

        if (Guard.isAllowed(context)) {
            for (Iterator it = listeners.iterator(); it.hasNext();) {
                ((Tracker)it.next()).trackEvent(context, event);
            }
        }
    }

    @Override
    public void trackEvent(Context context, String event, String label) {
        Preconditions.require(initialized);

        if (Guard.isAllowed(context)) {
            for (Iterator it = listeners.iterator(); it.hasNext();) {
                ((Tracker)it.next()).trackEvent(context, event, label);
            }
        }
    }

    @Override
    public void trackEvent(Context context, String event, HashMap attributes) {
        Preconditions.require(initialized);

        if (Guard.isAllowed(context)) {
            for (Iterator it = listeners.iterator(); it.hasNext();) {
                ((Tracker)it.next()).trackEvent(context, event, attributes);
            }
        }
    }

    // one-time, global init.
    public void init(Context context, Collection listeners) {

        if (!initialized) {
            initialized = true;

            if (Guard.isAllowed(context)) {
                this.listeners.addAll(listeners);
                Tracker tracker = this;
                // initialized is set above before these calls because onStart and onStop require
                // it; this start and stop pair reaches each listener once, at init.
                tracker.onStart(context);
                tracker.onStop(context);
            }
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * The stored flag is keyed by event name only, so a later call with the same event but a
     * different label is skipped; the flag is written after the listeners run.
     */
    public void trackOnce(Context context, String event, String label) {
        Preconditions.require(initialized);

        if (Guard.isAllowed(context)) {
            FlagStore store = new FlagStore(context);
            String key = "Analytics" + event;
            if (!store.getBoolean(key, false)) {
                for (Iterator it = listeners.iterator(); it.hasNext();) {
                    ((Tracker)it.next()).trackEvent(context, event, label);
                }
                store.putBoolean(key, true);
            }
        }
    }
}
