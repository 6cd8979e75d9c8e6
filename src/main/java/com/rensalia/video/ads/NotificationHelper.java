/*
 * Shows one status-bar notification per package download, first with a running percent and then as
 * a tap-to-install prompt. A map from package name to record keeps each download's notification id
 * and start time. Repeated progress updates and the final install prompt therefore replace the
 * same notification instead of adding new ones. The record is created by the first progress update
 * and removed only by cancelNotification.
 */
package com.rensalia.video.ads;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.torbevio.video.model.DownloadApkInfo;
import com.torbevio.video.ui.main.NewHomeActivity;

import java.io.File;
import java.util.HashMap;

/**
 * 通知辅助工具
 */
public class NotificationHelper {
    /**
     * Lazy singleton without locking; it keeps the Context from whichever caller created it first.
     */
    private static NotificationHelper instance;
    private NotificationManager notificationManager;
    private HashMap<String, DownloadRecord> records = new HashMap<String, DownloadRecord>();
    /**
     * Next notification id: each new package takes the current value, starting at 10000, which
     * then increases by one.
     */
    private int mID = 10000;
    private Context mContext;

    private NotificationHelper(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mContext = context;
    }

    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    /**
     * Synchronized so concurrent downloads cannot both create a record or take the same id. The
     * first call for a package fixes its id and timestamp; later calls reuse them, so the
     * notification keeps its place and only the percent changes.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public synchronized void updateProgress(DownloadApkInfo apkInfo, int progress) {
        if (!records.containsKey(apkInfo.getPagename())) {
            DownloadRecord record = new DownloadRecord();
            record.apkInfo = apkInfo;
            record.time = System.currentTimeMillis();
            record.id = mID++;
            records.put(apkInfo.getPagename(), record);
        }

        DownloadRecord record = records.get(apkInfo.getPagename());

        Intent notificationIntent = new Intent(mContext, NewHomeActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every progress notification share one
        // PendingIntent that opens the home activity.
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Use the Builder class for convenient notification creation
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
        builder.setSmallIcon(android.R.drawable.stat_sys_download);
        builder.setTicker(record.apkInfo.getName() + " 下载中！");
        builder.setWhen(record.time);
        builder.setContentTitle(record.apkInfo.getName());
        builder.setContentText("下载中," + progress + "%");
        // Opens NewHomeActivity when the user clicks the notification
        builder.setContentIntent(contentIntent);
        // Builds the notification object
        notificationManager.notify(record.id, builder.getNotification());
    }

    /**
     * Does nothing if no progress update was posted for the package, since there is no record or
     * id to reuse. Replaces the progress notification under the same id with one that opens the
     * file with the APK type and dismisses itself when tapped; the record stays until
     * cancelNotification.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void showInstallNotification(String pagename, File file) {
        DownloadRecord record = records.get(pagename);
        if (record == null) {
            return;
        }
        Intent notificationIntent = new Intent();
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.setAction(Intent.ACTION_VIEW);
        notificationIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Use the Builder class for convenient notification creation
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
        builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
        builder.setTicker(record.apkInfo.getName() + "  下载完毕，点击安装！");
        builder.setWhen(record.time);
        builder.setContentTitle(record.apkInfo.getName());
        builder.setContentText("下载完毕，点击安装");
        // Opens the package installer when the user clicks the notification
        builder.setContentIntent(contentIntent);
        builder.setAutoCancel(true);
        // Builds the notification object
        notificationManager.notify(record.id, builder.getNotification());
    }

    /**
     * Removes the notification and its record, so a later progress update for the same package
     * starts with a fresh id and time; unknown names are ignored.
     */
    public void cancelNotification(String pageName) {
        DownloadRecord record = records.get(pageName);
        if (record == null) {
            return;
        }
        notificationManager.cancel(record.id);
        records.remove(pageName);
    }

}
