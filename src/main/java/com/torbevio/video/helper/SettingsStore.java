/*
 * Reads and writes user settings as key-value pairs in a private SharedPreferences file. Each
 * instance takes the application singleton and opens the file while it is being constructed, so no
 * instance may be created before the application object exists. Setters write through commit,
 * which saves synchronously on the calling thread. Getters fall back to fixed defaults when a key
 * was never saved, so a fresh install sees those defaults.
 */
package com.torbevio.video.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.torbevio.video.R;
import com.torbevio.video.model.VideoSource;

import java.util.ArrayList;

/**
 * 本地保存用户设置信息
 */
public class SettingsStore {

	/**
	 * Renaming this file name or any key below makes existing saved values unreachable, and the
	 * getters then return their defaults.
	 */
	private static final String PREFS_NAME = "bar";
	
	private static final String KEY_NETWORK_NOTIFY = "network_notifiy";
	private static final String KEY_NETWORK_DOWNLOAD = "network_download";
	private static final String KEY_SAVE_LOCAL_ADDRESS = "save_local_address";
	private static final String KEY_MAX_DOWNLOAD_NUM = "max_download_num";
	private static final String KEY_VERSION_CODE= "version_code";
	private static final String KEY_FIRST_PLAY= "first_play";
	private static final String KEY_CURRENT_POS= "current_pos";
	private static final String KEY_DOWNLOAD_CLARITY= "download_clarity";//下载清晰度
	private static final String KEY_PLAY_CLARITY= "play_clarity";//当前播放清晰度
	private static final String KEY_DOWNLOAD_CLARITY_STRING= "download_clarity_string";//下载清晰度String
	private static final String KEY_PLAY_CLARITY_STRING= "play_clarity_string";//当前播放清晰度String
	private static final String KEY_SDCARD_PATH= "save_sdcard_path";
	private static final String KEY_VIDEO_SOURCE= "videosource";
	private ArrayList<VideoSource> videoSources;
	/**
	 * Field initialisers run in declaration order, so mContext is set before prefs uses it;
	 * swapping these two fields would make prefs see a null context.
	 */
	private final Context mContext=YtvideoApplication.getInstance();

	private SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	
	/**
	 * 是否开启网络变化提醒,默认开启
	 */
	public void setNetworkNotify(Boolean state) {
		// The Boolean parameter is unboxed for putBoolean, so passing null throws a
		// NullPointerException. commit blocks until the write finishes, and its boolean result is
		// ignored.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(KEY_NETWORK_NOTIFY, state);
		editor.commit();
	}

	public boolean isNetworkNotify() {
		return prefs.getBoolean(KEY_NETWORK_NOTIFY, true);
	}

	/**
	 * 是否支持移动网络下载 默认不支持
	 */
	public void setNetworkDownload(Boolean state) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(KEY_NETWORK_DOWNLOAD, state);
		editor.commit();
	}

	public boolean isNetworkDownload() {
		return prefs.getBoolean(KEY_NETWORK_DOWNLOAD, false);
	}

	/**
	 * 设置保存位置
	 */
	public void setLocalSaveAddress(int mAddress) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(KEY_SAVE_LOCAL_ADDRESS, mAddress);
		editor.commit();
  	}
	public int getLocalSaveAddress() {
		return prefs.getInt(KEY_SAVE_LOCAL_ADDRESS, 0);
	}

	/**
	 * 设置SD卡路径
	 */
	public void setSdcardPath(String path) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(KEY_SDCARD_PATH, path);
		editor.commit();
  	}

	public String getSdcardPath() {
		// When no path has been saved, the empty default is returned, never null.
		return prefs.getString(KEY_SDCARD_PATH, "");
	}

	/**
	 * 设置 最大下载数量,默认2个
	 * 
	 */
	public void setMaxDownloadNum(int num) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(KEY_MAX_DOWNLOAD_NUM, num);
		editor.commit();
	}
	
	public int getMaxDownloadNum() {
		return prefs.getInt(KEY_MAX_DOWNLOAD_NUM, 2);
	}

	/**
	 * 记录版本号
	 */
	public void setVersionCode(int versionCode) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(KEY_VERSION_CODE, versionCode);
		editor.commit();
	}
	
	public int getVersionCode() {
		// Returns 0 until a code is saved, so a result of 0 cannot be told apart from a saved 0.
		return prefs.getInt(KEY_VERSION_CODE, 0);
	}

	/**
	 * 记录是否首次播放
	 */
	public void setFirstPlay(Boolean state) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(KEY_FIRST_PLAY, state);
		editor.commit();
	}

	public boolean isFirstPlay() {
		return prefs.getBoolean(KEY_FIRST_PLAY, true);
	}

	/**
	 * 记录本地视频播放位置
	 */
	public void setCurrentPos(long pos) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(KEY_CURRENT_POS, pos);
		editor.commit();
	}
	public long getCurrentPos() {
		// Only one position is kept for all videos; each setCurrentPos overwrites the previous
		// value.
		return prefs.getLong(KEY_CURRENT_POS,0);
	}

	/**
	 * 记录下载视频清晰度
	 */
	public void setDownloadClarity(int clarity) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(KEY_DOWNLOAD_CLARITY, clarity);
		editor.commit();
	}
	public int getDownloadClarity() {
		return prefs.getInt(KEY_DOWNLOAD_CLARITY, 0);
	}
	
	public void setDownloadClarityString(String clarity) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(KEY_DOWNLOAD_CLARITY_STRING, clarity);
		editor.commit();
	}
	public String getDownloadClarityString() {
		// The default text is looked up from resources on each call, so it follows the current
		// configuration, while a saved string stays as it was written.
		return prefs.getString(KEY_DOWNLOAD_CLARITY_STRING, 
				mContext.getResources().getString(R.string.clarity1));
	}

	/**
	 * 记录本地视频播放清晰度
	 */
	public void setPlayClarity(int clarity) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(KEY_PLAY_CLARITY, clarity);
		editor.commit();
	}
	public int getPlayClarity() {
		return prefs.getInt(KEY_PLAY_CLARITY, 0);
	}
	
	public void setPlayClarityString(String clarity) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(KEY_PLAY_CLARITY_STRING, clarity);
		editor.commit();
	}
	public String getPlayClarityString() {
		return prefs.getString(KEY_PLAY_CLARITY_STRING, 
				mContext.getResources().getString(R.string.clarity1));
	}
}
