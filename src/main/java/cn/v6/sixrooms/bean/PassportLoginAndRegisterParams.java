/*
 * Collects the inputs for a passport login or register request. The password getter either passes
 * the stored password through or runs it through MyEncrypt, depending on its flag and on which
 * fields are filled.
 */
package cn.v6.sixrooms.bean;

import android.text.TextUtils;

import cn.v6.sixrooms.encrypt.MyEncrypt;
import cn.v6.sixrooms.utils.AppInfoUtils;

import java.io.Serializable;

public class PassportLoginAndRegisterParams implements Serializable {
	private static final long serialVersionUID = 1L;
	private String username;
	private String password;
	private String pck;
	private String code;//验证码

	public String getCode() {
		return code;
	}

	/**
	 * With needEncrpty false it returns the stored password. It also returns that password when
	 * code or password is null or empty, so encryption depends on setCode having been called with
	 * a non-empty value first.
	 */
	public String getPassword(boolean needEncrpty) {
		if(needEncrpty){// 需要加密时以UUID做KEY
			if(!TextUtils.isEmpty(code) && !TextUtils.isEmpty(password)){// 有验证码时才加密，否则返回原密码
				// Builds a new MyEncrypt on each call and passes password, the app UUID and code
				// in that order.
				return new MyEncrypt().getPassword(password, AppInfoUtils.getUUID(), code);
			}
		}
		return password;
	}

	public String getPck() {
		return pck;
	}

	public String getUsername() {
		return username;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPck(String pck) {
		this.pck = pck;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public String toString() {
		return "PassportLoginParams [username=" + username + ", password="
				+ password + ", pck=" + pck + ", code=" + code + "]";
	}
	
	
	
	

}
