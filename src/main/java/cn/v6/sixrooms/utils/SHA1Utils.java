/*
 * Hashes the UTF-8 bytes of a string with SHA-1 and returns 40 lowercase hex digits. Checked
 * exceptions are rethrown as IllegalStateException.
 */
package cn.v6.sixrooms.utils;

import java.security.MessageDigest;

/**
 * SHA-1 摘要, 小写十六进制
 */
public class SHA1Utils {

	public static String hex_sha1(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking keeps each value in 0 to 255, so 0x0a prints as "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
