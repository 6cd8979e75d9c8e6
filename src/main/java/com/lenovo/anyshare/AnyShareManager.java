/*
 * Makes sure the Analytics singleton is initialised with a ReaperTracker, in the same way
 * AnalyticsReceiver does. It then records a DataCollection event and tries to dispatch cached
 * events at once. The result is true only when dispatchIfReady found events to send.
 */
package com.lenovo.anyshare;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AnyShareManager {
    public static boolean dataCollection(Context context) {
        if (!Analytics.getInstance().isInitialized()) {
            List listeners = new ArrayList();
            if (Guard.isPermitted(context)) {
                String channel = SystemUtils.getChannel(context);
                if (!TextUtils.isEmpty(channel)) {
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

                    // Package x.y with version name 1.2 gives x.y_1.2; a failed lookup or an empty
                    // name gives x.y_unknown.
                    String version = TextUtils.isEmpty(versionName) ? (packageName + "_unknown"): (packageName + '_' + versionName);
                    listeners.add(new ReaperTracker(context, "YOUR_REAPER_TOKEN", packageName, 4020364, version));
                }
            }

            Analytics.getInstance().init(context, listeners);
        }
        // Runs after init, so the initialised check in trackEvent passes even if Guard left the
        // listener list empty.
        Analytics.getInstance().trackEvent(context, "DataCollection");
        return Analytics.dispatchIfReady(context);
    }
}
