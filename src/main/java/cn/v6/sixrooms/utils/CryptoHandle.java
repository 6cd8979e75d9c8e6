package cn.v6.sixrooms.utils;

/**
 * 解密注册返回的内容. Its keys are the code's hidden strings (CommonStrs.keys, the RSA key of
 * V6StringUtils.getRSAkey); they are not decoded here and no decoder is written, so no key
 * initializes it and its callers take their own failure paths.
 */
public class CryptoHandle {

	public boolean initialize(String key) {
		return false;
	}

	public String decrypt(String text) {
		return null;
	}
}
