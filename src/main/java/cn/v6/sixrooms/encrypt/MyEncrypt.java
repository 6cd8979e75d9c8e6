package cn.v6.sixrooms.encrypt;

import cn.v6.sixrooms.utils.SHA1Utils;

/**
 * 登录密码的加密形式: 以设备 UUID 为键、验证码为盐的 SHA-1, 服务器以同样的方法核对
 */
public class MyEncrypt {

	public String getPassword(String password, String uuid, String code) {
		return SHA1Utils.hex_sha1(uuid + SHA1Utils.hex_sha1(password) + code);
	}
}
