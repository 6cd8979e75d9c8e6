package cn.v6.sixrooms.utils;

import android.content.Context;

/**
 * INTERIM, branch w14 only: a compile-time placeholder so that RoomActivity (the room, issue 14) builds
 * before the live rooms' part 4 (gifts, expressions, songs, fans, guard) brings the real class into the
 * build. It holds only the members that RoomActivity and its helpers call, and does nothing. Delete
 * this file when the real GiftDownload.java (with its GiftDownloadTask) leaves the pom's excludes.
 * Until then no gift pack is fetched and the callback is never called.
 */
public class GiftDownload {
	private static GiftDownload instance;

	public static GiftDownload getInstance(Context context) {
		if (instance == null) {
			instance = new GiftDownload();
		}
		return instance;
	}

	public void setCallback(GiftDownload$CallBack callback) {
	}

	public void getGift() {
	}
}
