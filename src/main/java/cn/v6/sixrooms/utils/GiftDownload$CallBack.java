package cn.v6.sixrooms.utils;

/**
 * finsh gets the local gift path and GlobleValue.totalSize when the cached file is used.
 */
public interface GiftDownload$CallBack {
	public void finsh(String path, int totalSize);
	public void error();
}
