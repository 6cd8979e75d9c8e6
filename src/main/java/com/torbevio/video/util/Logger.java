/*
 * Static logcat wrapper with one shared tag and an on/off switch. Each logging method reads both
 * when called, so setTag and setEnabled affect every later call. Logging is on from class load.
 */
package com.torbevio.video.util;

import android.util.Log;

public class Logger {
    private static String tag = "YtVideo";
    /**
     * A boxed Boolean that every check unboxes; the static block sets it before any method can
     * run.
     */
    private static Boolean enabled;

    static {
        enabled = true;
    }

    public static String getTag() {
        return tag;
    }

    public static void setTag(String tag) {
        Logger.tag = tag;
    }

    public static boolean isEnabled() {
        return enabled.booleanValue();
    }

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void logInfo(String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }

    public static void log(LogLevel level, String message) {
        if (enabled) {
            // With logging on, a null level throws NullPointerException from the switch; with
            // logging off, the level is not examined.
            switch (level) {
                case INFO:
                    Log.i(tag, message);
                    break;
                case WARN:
                    Log.w(tag, message);
                    break;
                case ERROR:
                    Log.e(tag, message);
                    break;
            }
        }
    }

    public static void info(String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }

    public static void debug(String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    public static void warn(String message) {
        if (enabled) {
            Log.w(tag, message);
        }
    }

    public static void error(String message) {
        if (enabled) {
            Log.e(tag, message);
        }
    }

    public static enum LogLevel {
        INFO, WARN, ERROR
    }
}
