/*
 * Handles the perRegister reply, which comes in one of two forms. A bracketed reply is scanned for
 * a server error code and reported through registerSuccess as a local code with a null encpass.
 * Any other reply is decrypted in two stages, and its pck and code are stored in registerInfo
 * before isVerifycode(false) fires. A transport failure gives error 1006.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.constants.CommonStrs;
import cn.v6.sixrooms.utils.CryptoHandle;
import cn.v6.sixrooms.utils.V6StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PassportPerRegisterHandler extends Handler {

    final PassportRegisterEngine    engine;

    PassportPerRegisterHandler(PassportRegisterEngine passportRegisterEngine) {
        engine = passportRegisterEngine;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle data = msg.getData();
        String result = data.getString("result");
        if (!"fail".equals(result)) {

            // bracketed responses carry error codes, others are encrypted payloads
            if (result.startsWith("[") || result.endsWith("]")) {

                if (result.contains("-200")) {
                    engine.callBack.registerSuccess(1003, null);
                } else if (result.contains("-208")) {
                    engine.callBack.registerSuccess(1001, null);

                } else if (result.contains("-211")) {
                    engine.callBack.registerSuccess(1008, null);
                } else if (result.contains("-212")) {
                    engine.callBack.registerSuccess(1011, null);

                } else if (result.contains("-100") || result.contains("-101")) {
                    engine.callBack.registerSuccess(1009, null);

                } else {
                    // -100, -101, -301 and any other bracketed reply all end as 1009.
                    if (result.contains("-301")) {
                        engine.callBack.registerSuccess(1009, null);
                    } else {
                        engine.callBack.registerSuccess(1009, null);
                    }
                }
            } else {

                CryptoHandle cryptoHandle2 = new CryptoHandle();
                // The first handle is initialised with the key from V6StringUtils.getRSAkey and
                // only decrypts CommonStrs.keys[3]. That result initialises the second handle,
                // which decrypts the reply itself.
                String rsakey = V6StringUtils.getRSAkey(RoomActivity.mContext, "");
                boolean bo2 = cryptoHandle2.initialize(rsakey);
                // If the first stage fails the result is 1006, the same code as a transport
                // failure; a failure in the second stage or in JSON parsing is 1007.
                if (bo2) {
                    CryptoHandle cryptoHandle3 = new CryptoHandle();
                    String decrypt = cryptoHandle2.decrypt(CommonStrs.keys[3]);
                    boolean bo3 = cryptoHandle3.initialize(decrypt);

                    if (bo3) {
                        String decrypt2 = cryptoHandle3.decrypt(result);

                        JSONObject json;
                        try {
                            json = new JSONObject(decrypt2);
                            // pck is set before code, so a missing code leaves registerInfo with
                            // the new pck but the old code.
                            engine.registerInfo.setPck(json.getString("pck"));
                            engine.registerInfo.setCode(json.getString("code"));
                            engine.callBack.isVerifycode(false);
                        } catch (JSONException e) {
                            engine.callBack.error(1007);
                            e.printStackTrace();
                        }

                    } else {
                        engine.callBack.error(1007);
                    }

                } else {
                    engine.callBack.error(1006);
                }

            }
        } else {
            engine.callBack.error(1006);
        }

    }
}
