package com.torbevio.video.helper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.torbevio.video.util.imageloader.cache.disk.naming.FileNameGenerator;
import com.torbevio.video.util.imageloader.utils.ImageLoaderLogger;

public class Md5FileNameGenerator implements FileNameGenerator {
	private static final String ALGORITHM = "MD5";

	@Override
	public String generatePath(String uri) {
		String md5Key = ByteFormatter.format(md5(uri.getBytes()));
		StringBuilder builder = new StringBuilder();
		builder.append(md5Key.substring(0, 2)).append("/").append(md5Key.substring(2, 4)).append("/").append(md5Key);
		return builder.toString();
	}

	private byte[] md5(byte[] bytes) {
		byte[] digest = null;
		try {
			MessageDigest mm = MessageDigest.getInstance(ALGORITHM);
			mm.update(bytes);
			digest = mm.digest();
		} catch (NoSuchAlgorithmException e) {
			ImageLoaderLogger.error(e);
		}

		return digest;
	}
}
