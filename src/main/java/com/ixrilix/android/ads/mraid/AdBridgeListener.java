/*
 * Callbacks that JsBridge invokes when page script calls its bridge methods. Most receive the
 * argument after URL decoding as UTF-8. onAdClick, onActEvent and the video and web callbacks get
 * the raw string, and five callbacks take no argument.
 */
package com.ixrilix.android.ads.mraid;

public interface AdBridgeListener {
	public void onShare(String data);

	public void onShareContent(String data);

	public void onOpenBySystem(String data);

	public void onAddCalendar(String data);

	public void onAddPicture(String data);

	public void onAddBookmark(String data);

	public void onLoadSdkInfo(String data);

	public void onVibrate(String data);

	public void onSensorOpen();

	public void onSensorClose();

	public void onSupports();

	public void onStartBlow();

	public void onEndBlow();

	public void report(String data);

	public void onAdClick(String data);

	public void onActEvent(String data);

	public void onOpenVideo(String data);

	public void onOpenWeb(String data);

	public void onCloseWeb(String data);

}
