/*
 * Collects the values for a login or registration request: user name, password, servertime and
 * nonce, verification code and key, and defaults for callback, domain, encoding and the rest. The
 * password getter returns either the stored value or a hashed form built from servertime and
 * nonce, so those two have to be set before the hashed form is asked for. The remaining members
 * are plain getters and setters.
 */
package cn.v6.sixrooms.bean;

import android.text.TextUtils;

import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.utils.SHA1Utils;

import java.io.Serializable;

public class LoginAndRegisterParams implements Serializable {
	private static final long serialVersionUID = 1L;
	private String username;
	private String password;
	private String savestate = "0";
	private String servertime;
	private String nonce;
	private String prod;
	/**
	 * url and domain start from UrlStrs constants, so their setters are only needed to point
	 * elsewhere.
	 */
	private String url = UrlStrs.CALLBACK_URL;
	private String encoding = "utf-8";
	private String partner;
	private String domain = UrlStrs.DOMAIN_lOGIN;
	private String callback = "parent.SSOController.feedBackUrlCallBack";
	private String verifyCode;
	private String verifyKey;
	private String other;
	/**
	 * email, agree and op start with fixed defaults that their setters can replace.
	 */
	private String email = "android@mail.example";
	private String agree = "checkbox";
	private String op = "reg";
	
	
	public String getAgree() {
		return agree;
	}
	public String getCallback() {
		return callback;
	}
	public String getDomain() {
		return domain;
	}
	public String getEmail() {
		return email;
	}
	public String getEncoding() {
		return encoding;
	}
	public String getNonce() {
		return nonce;
	}
	public String getOp() {
		return op;
	}
	public String getOther() {
		return other;
	}
	public String getPartner() {
		return partner;
	}
	/* when encrypting, sha1(sha1(sha1(password) + servertime) + nonce) is returned and the stored password is kept */
	public String getPassword(boolean isEncrypt) {
		// Without encryption the stored value comes back unchanged, which is null if setPassword
		// was never called.
		if (!isEncrypt) {
			return password;
		}
		// If servertime, nonce or password is null or empty, hashing is skipped and the plain
		// password is returned, so the result alone does not show which form was produced.
		if (!TextUtils.isEmpty(servertime) && !TextUtils.isEmpty(nonce)
				&& !TextUtils.isEmpty(password)) {
			String SHA1One = SHA1Utils.hex_sha1(password);
			// Joining is plain string concatenation, so servertime is appended to the digest
			// string of the previous step, and the nonce is appended the same way in the last
			// step.
			String SHA1Two = SHA1Utils.hex_sha1(SHA1One + servertime);
			return SHA1Utils.hex_sha1(SHA1Two + nonce);
		}
		return password;
	}
	public String getProd() {
		return prod;
	}
	public String getSavestate() {
		return savestate;
	}
	public String getServertime() {
		return servertime;
	}
	public String getUrl() {
		return url;
	}
	public String getUsername() {
		return username;
	}
	public String getVerifyCode() {
		return verifyCode;
	}
	public String getVerifyKey() {
		return verifyKey;
	}
	public void setAgree(String agree) {
		this.agree = agree;
	}
	public void setCallback(String callback) {
		this.callback = callback;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}
	public void setNonce(String nonce) {
		this.nonce = nonce;
	}
	public void setOp(String op) {
		this.op = op;
	}
	public void setOther(String other) {
		this.other = other;
	}
	public void setPartner(String partner) {
		this.partner = partner;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setProd(String prod) {
		this.prod = prod;
	}
	public void setSavestate(String savestate) {
		this.savestate = savestate;
	}
	public void setServertime(String servertime) {
		this.servertime = servertime;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
	public void setVerifyKey(String verifyKey) {
		this.verifyKey = verifyKey;
	}
	@Override
	public String toString() {
		// partner and other are not included in this text.
		return "LoginAndRegisterParams [username=" + username + ", password="
				+ password + ", savestate=" + savestate + ", servertime="
				+ servertime + ", nonce=" + nonce + ", prod=" + prod + ", url="
				+ url + ", encoding=" + encoding + ", domain=" + domain
				+ ", callback=" + callback + ", verifyCode=" + verifyCode
				+ ", verifyKey=" + verifyKey + ", email=" + email + ", agree="
				+ agree + ", op=" + op + "]";
	}	
}
