/*
 * Names disk cache files from the MD5 hex digest of a URI, nesting each file two directory levels
 * deep by the first two hex pairs.
 */
package com.torbevio.video.helper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.torbevio.video.download.HexCodec;
import com.nostra13.universalimageloader.utils.L;

public class Md5FileNameGenerator implements FileNameGenerator {
	private static final String ALGORITHM = "MD5";

	@Override
	public String generate(String uri) {
		// getBytes uses the platform default charset.
		String md5Key = new String(HexCodec.encodeHex(md5(uri.getBytes())));
		StringBuilder builder = new StringBuilder();
		// Example: a digest in hex starting "ab12" gives "ab/12/ab12…", which spreads files over
		// up to 256×256 subdirectories.
		builder.append(md5Key.substring(0, 2)).append("/").append(md5Key.substring(2, 4)).append("/").append(md5Key);
		return builder.toString();
	}

	/**
	 * Returns null, after logging, only when the MD5 algorithm is unavailable.
	 */
	private byte[] md5(byte[] bytes) {
		byte[] digest = null;
		try {
			MessageDigest mm = MessageDigest.getInstance(ALGORITHM);
			mm.update(bytes);
			digest = mm.digest();
		} catch (NoSuchAlgorithmException e) {
			L.e(e);
		}

		return digest;
	}
}
