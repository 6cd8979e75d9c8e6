/*
 * Adapts Tracker calls to the Reaper AnalyticsTracker SDK singleton and reports events under the
 * category AnyShare with value 0. The constructor picks one of three set-ups. If the SDK is
 * already initialised, it leaves the SDK as is and prepares extra token and version parameters for
 * every later event, resume and pause. Otherwise it initialises the SDK with a token and package
 * name when both are given, or with the context alone. Static helpers give Analytics access to
 * counting, dispatching and initialising.
 */
package com.lenovo.anyshare;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lenovo.lps.reaper.sdk.AnalyticsTracker;
import com.lenovo.lps.reaper.sdk.ExtraAnalyticsTracker;
import com.lenovo.lps.reaper.sdk.api.ParamMap;

import java.util.HashMap;
import java.util.Iterator;

public class ReaperTracker implements Tracker {

    private ParamMap paramMap;
    private HashMap paramValues;
    /**
     * True only when the SDK was already initialised at construction; chooses the calls that pass
     * paramMap or paramValues.
     */
    private boolean trackerReady = false;

    public ReaperTracker(Context context, String token, String packageName, int versionCode, String version)
    {
        if (AnalyticsTracker.getInstance().isTrackerInitialized()) {
            trackerReady = true;
            // In this branch the token and version arguments are ignored; package name and version
            // come from the running package.
            packageName = context.getPackageName();
            String versionName = "";
            // Used when the package lookup fails; otherwise replaced by the real version code as
            // text.
            String versionCodeParam = "4020364";
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
                if (packageInfo != null) {
                    versionName = packageInfo.versionName;
                    versionCodeParam = String.valueOf(packageInfo.versionCode);
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
            String versionParam = TextUtils.isEmpty(versionName) ? (packageName + "_unknown"): (packageName + '_' + versionName);
            // The same three values go into paramMap, by slot, for events and into paramValues, by
            // name, for resume and pause.
            paramMap = new ParamMap();
            paramMap.put(5, "SPECIAL_TOKEN", "YOUR_REAPER_TOKEN");
            paramMap.put(6, "SPECIAL_V_NAME", versionParam);
            paramMap.put(7, "SPECIAL_V_CODE", versionCodeParam);

            paramValues = new HashMap();
            paramValues.put("SPECIAL_TOKEN", "YOUR_REAPER_TOKEN");
            paramValues.put("SPECIAL_V_NAME", versionParam);
            paramValues.put("SPECIAL_V_CODE", versionCodeParam);
        } else if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(packageName)) {
            AnalyticsTracker.getInstance().initialize(context, token, packageName);
            // Version code and name are set only together; a code of 0 or an empty name leaves
            // both unset.
            if (versionCode != 0 && !TextUtils.isEmpty(version)) {
                AnalyticsTracker.getInstance().setAppVersionCode(versionCode);
                AnalyticsTracker.getInstance().setAppVersionName(version);
            }
        } else {
            AnalyticsTracker.getInstance().initialize(context);
        }
    }

    public static void dispatch() {
        AnalyticsTracker.getInstance().dispatch();
    }

    public static int countEvent() {
        return AnalyticsTracker.getInstance().countEvent();
    }

    public static void initTracker(Context context) {
        AnalyticsTracker.getInstance().initialize(context);
    }

    /**
     * Start and stop report nothing; of the lifecycle calls, only resume and pause reach the SDK.
     */
    @Override
    public void onStart(Context context)
    {
    }

    @Override
    public void trackEvent(Context context, String event)
    {
        if (trackerReady) {
            AnalyticsTracker.getInstance().trackEvent("AnyShare", event, null, 0, paramMap);
        } else {
            AnalyticsTracker.getInstance().trackEvent("AnyShare", event, null, 0);
        }
    }

    @Override
    public void trackEvent(Context context, String event, String label)
    {
        if (trackerReady) {
            AnalyticsTracker.getInstance().trackEvent("AnyShare", event, label, 0, paramMap);
        } else {
            AnalyticsTracker.getInstance().trackEvent("AnyShare", event, label, 0);
        }
    }

    @Override
    public void trackEvent(Context context, String event, HashMap attributes)
    {
        // Copies attribute entries, whose keys and values must be Strings, into SDK param slots 1
        // to 5 in map iteration order. After the fifth entry i is 6 and the loop stops, so any
        // further entries are dropped. attributes must be non-null.
        int i = 1;
        for (Iterator iterator = attributes.entrySet().iterator(); iterator.hasNext();) {
            java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
            AnalyticsTracker.getInstance().setParam(i++, (String)entry.getKey(), (String)entry.getValue());
            if (i > 5)
                break;
        }
        if (trackerReady) {
            AnalyticsTracker.getInstance().trackEvent("AnyShare", event, null, 0, paramMap);
        } else {
            AnalyticsTracker.getInstance().trackEvent("AnyShare", event, null, 0);
        }
    }

    @Override
    public void onStop(Context context)
    {
    }

    @Override
    public void onResume(Context context)
    {
        if (trackerReady) {
            ExtraAnalyticsTracker.trackResume(context, paramValues);
        } else {
            AnalyticsTracker.getInstance().trackResume(context);
        }
    }

    @Override
    public void onPause(Context context)
    {
        if (trackerReady) {
            ExtraAnalyticsTracker.trackPause(context, paramValues);
        } else {
            AnalyticsTracker.getInstance().trackPause(context);
        }
    }
}
