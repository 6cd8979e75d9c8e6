/*
 * Produces the MD5 digest of a string as 32 lowercase hex characters, in two ways. encode hashes
 * the platform's default-charset bytes and returns "" if MD5 is unavailable. getMD5Str hashes
 * UTF-8 bytes and ends the process in that case.
 */
package cn.v6.sixrooms.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

	private static final String TAG = MD5Utils.class.getSimpleName();

	/* MD5 摘要 */
	public static String encode(String str) {
		// 获取摘要器 MessageDigest
		MessageDigest messageDigest = null;
		StringBuilder sb = new StringBuilder();
		try {
			messageDigest = MessageDigest.getInstance("md5");
			// 通过摘要器对字符串的二进制字节数组进行hash计算
			byte[] digest = messageDigest.digest(str.getBytes());

			for (byte b : digest) {
				// 获取低八位有效值
				int i = b & 0xff;
				// 将整数转化为16进制
				String hexString = Integer.toHexString(i);
				// Pads single hex digits so that each byte yields two characters; for example,
				// byte 0x0a gives "a", which becomes "0a".
				if (hexString.length() == 1) {
					// 如果是1位的话，补0
					hexString = "0" + hexString;
				}
				sb.append(hexString);
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getMD5Str(String str) {
		MessageDigest messageDigest = null;

		try {
			messageDigest = MessageDigest.getInstance("MD5");

			messageDigest.reset();

			// UTF-8 makes the result independent of the device charset, so for non-ASCII input it
			// can differ from encode.
			messageDigest.update(str.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			LogTool.i("NoSuchAlgorithmException caught!");
			// The whole app exits if MD5 is missing.
			System.exit(-1);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		byte[] byteArray = messageDigest.digest();

		StringBuffer md5StrBuff = new StringBuffer();

		// Each byte is masked with 0xFF so that negative bytes turn into values from 0 to 255
		// before hex conversion.
		for (int i = 0; i < byteArray.length; i++) {
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
				md5StrBuff.append("0").append(
						Integer.toHexString(0xFF & byteArray[i]));
			else
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
		}

		return md5StrBuff.toString();
	}
}
