/*
 * Hashes bytes, strings and streams with MD5 or SHA-1, returning raw digests or hex text through
 * HexCodec, and reads a stream fully into a UTF-8 string. Stream hashing pipes input through a
 * DigestInputStream so that reading updates the digest.
 */
package com.torbevio.video.download;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StreamUtils {

	/**
	 * Builds a new MessageDigest on every call; an unknown algorithm becomes an unchecked
	 * RuntimeException that keeps only the message.
	 */
	static MessageDigest getDigest(String algorithm) {
		try {
			return MessageDigest.getInstance(algorithm);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	private static MessageDigest md5Digest() {
		return getDigest("MD5");
	}
	
	private static MessageDigest sha1Digest(){
		// "SHA" is the standard JCA alias for SHA-1.
		return getDigest("SHA");
	}

	/**
	 * 对输入数据计算MD5
	 * 
	 * @param data
	 * @return byte[]
	 */
	public static byte[] md5(byte[] data) {
		return md5Digest().digest(data);
	}
	
	public static byte[] md5(String string) {
		// The String overloads encode with the platform default charset before hashing.
		return md5(string.getBytes());
	}
	
	public static String md5Hex(byte[] data) {
		return new String(HexCodec.encodeHex(md5(data)));
	}
	
	public static String md5Hex(String string) {
		return new String(HexCodec.encodeHex(md5(string)));
	}
	
	/**
	 * 输入流计算MD5
	 * 
	 * @param data
	 * @return byte[]
	 */
	public static byte[] md5(InputStream data) {
		return digestStream(data, md5Digest());
	}
	
	public static String md5Hex(InputStream stream) {
		return new String(HexCodec.encodeHex(md5(stream)));
	}

	/**
	 * A read IOException is only printed, and the digest of the bytes read so far is still
	 * returned; pullall decides whether the input is closed.
	 */
	static byte[] digestStream(InputStream input, MessageDigest messageDigest, boolean pullall) {
		DigestInputStream digestInputStream = new DigestInputStream(input,
				messageDigest);
		// The bytes in each 512-byte chunk are discarded, since only the digest matters.
		byte[] buffer = new byte[512];

		try {
			// reading the stream feeds the digest
			while (digestInputStream.read(buffer) != -1)
				;
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (pullall) {
			try {
				digestInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return messageDigest.digest();
	}
	/**
	 * Always closes the input after hashing.
	 */
	static byte[] digestStream(InputStream input, MessageDigest messageDigest) {
		return digestStream(input, messageDigest,true);
	}

	/**
	 * 计算输入字节流的sha1
	 * 
	 * @param data
	 * @return byte[]
	 */
	public static byte[] sha1(byte[] data) {
		return sha1Digest().digest(data);
	}
	
	public static byte[] sha1(String string) {
		return sha1(string.getBytes());
	}
	
	/**
	 * 计算输入流的sha1
	 *
	 */
	public static byte[] sha1(InputStream data) {
		return digestStream(data, sha1Digest());
	}
	
	public static String sha1Hex(byte[] data) {
		return new String(HexCodec.encodeHex(sha1(data)));
	}
	
	public static String sha1Hex(String string) {
		return new String(HexCodec.encodeHex(sha1(string)));
	}
	
	public static String sha1Hex(InputStream data) {
		return new String(HexCodec.encodeHex(sha1(data)));
	}

	/**
	 * Reads the stream to its end as UTF-8 text; null if reading fails.
	 */
	public static String readStream(InputStream input) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		try {
			// read returns -1 at end of stream and may fill less than the buffer, so only n bytes
			// are copied; the input is left open.
			for (int n; (n = input.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
