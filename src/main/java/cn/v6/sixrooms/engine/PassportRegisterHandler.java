/*
 * Handles the passport registration reply in one of two ways. A bracketed reply carrying a
 * negative error code is mapped to a numeric result, which is passed to registerSuccess with a
 * null ticket. Any other reply is an encrypted payload, decrypted in two stages to pull out a
 * ticket that the engine then uses to log in. A failure to set up decryption, to decrypt or to
 * parse ends in error 1007, and a literal "fail" ends in error 1006.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.constants.CommonStrs;
import cn.v6.sixrooms.utils.CryptoHandle;
import cn.v6.sixrooms.utils.V6StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PassportRegisterHandler extends Handler {
	final PassportRegisterEngine engine;

	PassportRegisterHandler(PassportRegisterEngine passportRegisterEngine) {
		this.engine = passportRegisterEngine;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");// 返回加密的ticket
		if (!"fail".equals(result)) {
			// 错误码返回
			if (result.startsWith("[") || result.endsWith("]")) {// 返回错误码的
				if (result.contains("-100") || result.contains("-101")
						|| result.contains("-102") || result.contains("-103")) {
					// 请求方式错误或被劫持
					engine.callBack.registerSuccess(1009, null);
				} else if (result.contains("-208") || result.contains("-210")) {
					// 用户名已存在
					engine.callBack.registerSuccess(1001, null);
				} else if (result.contains("-211")) {
					// 邮箱被占用
					engine.callBack.registerSuccess(1008, null);
				} else if (result.contains("-212")) {
					// 手机被占用
					engine.callBack.registerSuccess(1011, null);
				} else if (result.contains("-250")) {
					// 提供商未授权
					engine.callBack.registerSuccess(1002, null);
				} else if (result.contains("-251")) {
					// JSVERIFYKEY不正确
					engine.callBack.registerSuccess(1003, null);
				} else if (result.contains("-201") || result.contains("-220")) {
					// email,alias参数错误
					engine.callBack.registerSuccess(1009, null);
				} else if (result.contains("-206")) {
					// 手机号码错误
					engine.callBack.registerSuccess(1009, null);
				} else if (result.contains("-300") || result.contains("-301") || result.contains("-302")) {
					// 网络请求超时
					engine.callBack.registerSuccess(1009, null);
				} else if (result.contains("-400") || result.contains("-900") || result.contains("-902")
						|| result.contains("-903") || result.contains("-910")) {
					// 服务器网络异常
					engine.callBack.registerSuccess(1009, null);
				} else {
					engine.callBack.registerSuccess(1009, null);
				}
			} else {
				// 解密返回的ticket，再用ticket登录
				CryptoHandle init = new CryptoHandle();
				// The first CryptoHandle is initialised from the RSA key and used only to decrypt
				// one entry of CommonStrs.keys. That decrypted entry initialises the second
				// handle, which decrypts the reply itself.
				if (init.initialize(V6StringUtils.getRSAkey(RoomActivity.mContext, ""))) {
					// The index is the first four characters of the registration code read as an
					// integer, modulo the key count. With a code starting "0523" and ten keys it
					// selects index 3. A code shorter than four characters, or not numeric there,
					// throws before any callback.
					int veriNum = Integer.parseInt(engine.registerInfo.getCode().substring(0, 4).toString()) % CommonStrs.keys.length;
					CryptoHandle cryptParam113 = new CryptoHandle();
					if (cryptParam113.initialize(init.decrypt(CommonStrs.keys[veriNum]))) {
						String decrypt = "";
						// An empty decryption result is reported as error 1007 rather than parsed.
						decrypt = cryptParam113.decrypt(result);
						if (!TextUtils.isEmpty(decrypt)) {
							JSONObject json;
							try {
								json = new JSONObject(decrypt);
								String ticket = json.getString("ticket");
								engine.loginByTicket(ticket);// 登录
							} catch (JSONException e) {
								e.printStackTrace();
								engine.callBack.error(1007);
							}
						} else {
							engine.callBack.error(1007);
						}
					} else {
						engine.callBack.error(1007);
					}
				} else {
					engine.callBack.error(1007);
				}
			}
		} else {
			engine.callBack.error(1006);
			
		}

	}
}
