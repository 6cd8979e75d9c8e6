/*
 * Lazily created singleton that records activities. On exit it sends a close count, clears the
 * shared user and status, finishes every recorded activity and kills the current process.
 */
package cn.v6.sdk.sixrooms.app;

import android.app.Activity;

import cn.v6.sixrooms.utils.AppCount;

import java.util.LinkedList;
import java.util.List;

public class Manage {
    /**
     * Activities are only appended, so exit finishes each activity ever added, including ones that
     * have already closed.
     */
    private List<Activity> activities = new LinkedList<Activity>();
    private static Manage instance;

    private Manage() {
    }

    public static Manage getInstance() {
        if (instance == null) {
            instance = new Manage();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void exit() {
    	//退出时发送 AppCount 统计信息
    	AppCount.sendAppCountInfo("close");
    	GlobleValue.mUserBeans = null;
    	GlobleValue.status = false;
        for (Activity activity : activities) {
            activity.finish();
        }
        // Killing the process also ends the crash report thread's Looper.loop; the finish calls
        // above only queue finishing before this runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
