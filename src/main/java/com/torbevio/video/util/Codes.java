/*
 * Defines integer codes for player states and for error results. STATE_ and MODE_ constants share
 * the values 1 to 8 and 10, and no constant uses 9. Error codes lie in 1001 to 1008, plus 2003,
 * 2006 and 10010, so they never overlap a state value.
 */
package com.torbevio.video.util;

/**
 * Each MODE_ value equals the STATE_ value of the same suffix, so a stored int can't show which
 * set it came from. A switch that mixes the two sets would have duplicate case labels and would
 * not compile.
 */
public class Codes {
    /**
     * 播放状态：idle
     */
    public static final int STATE_IDLE = 1;
    /**
     * 播放状态：初始化
     */
    public static final int STATE_INITIALIZED = 2;
    /**
     * 播放状态：prepared
     */
    public static final int STATE_PREPARED = 3;
    /**
     * 播放状态：started
     */
    public static final int STATE_STARTED = 4;
    /**
     * 播放状态：paused
     */
    public static final int STATE_PAUSED = 5;
    /**
     * 播放状态：stopped
     */
    public static final int STATE_STOPPED = 6;
    /**
     * 播放状态：playbackcompleted
     */
    public static final int STATE_PLAYBACK_COMPLETED = 7;
    /**
     * 播放状态：error
     */
    public static final int STATE_ERROR = 8;
    /**
     * 播放状态：motor提供的播主线程失败
     */
    public static final int STATE_PLAYER_THREAD_FAILED = 10;
    /**
     * 无网络
     */
    public static final int ERROR_NO_NETWORK = 2003;
    /**
     * 系统繁忙
     */
    public static final int ERROR_SYSTEM_BUSY = 2006;
    /**
     * 参数错误
     */
    public static final int ERROR_INVALID_PARAMS = 1001;
    /**
     * 包未安装
     */
    public static final int ERROR_PACKAGE_NOT_INSTALLED = 1002;
    /**
     * 更新内核
     */
    public static final int ERROR_UPDATE_CORE = 1003;
    /**
     * SDCARD不可用
     */
    public static final int ERROR_SDCARD_UNAVAILABLE = 1004;
    /**
     * 剩余空间不足
     */
    public static final int ERROR_NOT_ENOUGH_SPACE = 1005;
    /**
     * 获取版本信息失败
     */
    public static final int ERROR_GET_VERSION_FAILED = 1006;
    /**
     * 下载失败
     */
    public static final int ERROR_DOWNLOAD_FAILED = 1007;
    /**
     * 播放状态：重定向
     */
    public static final int ERROR_REDIRECT = 1008;
    /**
     * 播放状态：不支持ssl的https
     */
    public static final int ERROR_HTTPS_WITHOUT_SSL = 10010;
    
    /**
     * 播放状态：idle
     */
    public static final int MODE_IDLE = 1;
    
    /**
     * 播放状态：初始化
     */
    public static final int MODE_INITIALIZED = 2;
    
    /**
     * 播放状态：prepared
     */
    public static final int MODE_PREPARED = 3;
    
    /**
     * 播放状态：started
     */
    public static final int MODE_STARTED = 4;
    
    /**
     * 播放状态：paused
     */
    public static final int MODE_PAUSED = 5;
    
    /**
     * 播放状态：stopped
     */
    public static final int MODE_STOPPED = 6;
    
    /**
     * 播放状态：playbackcompleted
     */
    public static final int MODE_PLAYBACK_COMPLETED = 7;
    
    /**
     * 播放状态：error
     */
    public static final int MODE_ERROR = 8;
    
    /**
     * 播放状态：motor提供的播主线程失败
     */
    public static final int MODE_PLAYER_THREAD_FAILED = 10;
}
