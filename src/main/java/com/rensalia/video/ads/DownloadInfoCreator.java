/*
 * Rebuilds DownloadInfo objects from a Parcel by reading the five written values in order and
 * passing them to the five-argument constructor.
 */
package com.rensalia.video.ads;

import android.os.Parcel;
import android.os.Parcelable;

class DownloadInfoCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newDownloadInfoArray(size);
	}

	public DownloadInfo readFromParcel(Parcel in) {
		int id = in.readInt();
		String originalAppName = in.readString();
		int appSize = in.readInt();
		// 与 writeToParcel 中的 writeLong 对应
		int downloadedBytes = (int) in.readLong();
		int priority = in.readInt();
		// The long written by writeToParcel was narrowed to int above to fit this constructor,
		// which stores it back into the long field.
		return new DownloadInfo(id, originalAppName, appSize, downloadedBytes, priority);
	}

	public DownloadInfo[] newDownloadInfoArray(int size) {
		return new DownloadInfo[size];
	}

}
