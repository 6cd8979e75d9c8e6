/*
 * Sends the given device id string as an app statistics report by passing it, with the fixed type
 * "3", to a new AppUpdateEngine built with an EmptyAppUpdateCallBack.
 */
package cn.v6.sixrooms.utils;

import cn.v6.sixrooms.engine.AppUpdateEngine;

/**
 * 应用统计信息上报
 */
public class AppCount {
    protected static final String TAG = AppCount.class.getSimpleName();

    /**
     * @Title: sendAppCountInfo
     * @Description: 发送应用统计信息
     */

    public static void sendAppCountInfo(final String deviceIdInfo) {

        new AppUpdateEngine(new EmptyAppUpdateCallBack()).update(deviceIdInfo, "3");
    }

}
