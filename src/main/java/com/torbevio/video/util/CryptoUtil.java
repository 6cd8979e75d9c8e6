package com.torbevio.video.util;

import com.torbevio.video.download.StreamUtils;

/**
 * 请求签名
 */
public class CryptoUtil {

	/** The signature the servers check: the lowercase hex MD5 of the text (time + salt). */
	public static String sign(String text) {
		return StreamUtils.md5Hex(text);
	}
}
