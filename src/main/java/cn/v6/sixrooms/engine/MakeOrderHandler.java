/*
 * Turns an order-creation response into an OrderBean for the engine's callback. The text under
 * "result" is either the literal "fail", reported as error 1006, or JSON; bad JSON or a missing
 * field is reported as 1007. On flag "1" the key, order id and URL-decoded message are copied into
 * the bean. A message containing "&" is also split into an AlipaylessMsg. Any other flag passes
 * the flag with a null bean.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.sixrooms.bean.AlipaylessMsg;
import cn.v6.sixrooms.bean.OrderBean;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

class MakeOrderHandler extends Handler {

    final MakeOrderEngine    engine;

    MakeOrderHandler(MakeOrderEngine makeOrderEngine) {
        engine = makeOrderEngine;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle data = msg.getData();
        String result = data.getString("result");

        if (!"fail".equals(result)) {
            try {
                JSONObject objects = new JSONObject(result);
                String flag = objects.getString("flag");
                if ("1".equals(flag)) {
                    OrderBean orderBean = new OrderBean();
                    JSONObject content = objects.getJSONObject("content");
                    String key = objects.getString("key");
                    String orderid = content.getString("orderid");
                    String msString = content.getString("msg");
                    try {
                        // Decoding happens before the "&" test, so percent-encoded separators
                        // count as real separators; if the charset were unsupported, the raw text
                        // would be kept.
                        msString = URLDecoder.decode(msString, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if(!TextUtils.isEmpty(msString) && msString.contains("&")){//支付宝无密
                        AlipaylessMsg msg1 = new AlipaylessMsg();
                        // The message is read as key=value pairs joined by "&", with the signature
                        // as the last pair. The loop stops one short of the end so the substring
                        // below handles that pair.
                        String[] splits = msString.split("&");
                        for(int i=0;i<splits.length-1;i++){
                        	String cartoon = splits[i];
                            // For "subject=Gift", split2 is ["subject","Gift"] and setSubject
                            // receives "Gift"; keys not listed below are ignored.
                            String[] split2 = cartoon.split("=");
                            String string11 = split2[0];
                            String string12 = split2[1];
                            if("partner".equals(string11)){
                                msg1.setPartner(string12);
                            }else if("seller".equals(string11)){
                                msg1.setSeller(string12);
                            }else if("out_trade_no".equals(string11)){
                                msg1.setOut_trade_no(string12);
                            }else if("subject".equals(string11)){
                                msg1.setSubject(string12);
                            }else if("total_fee".equals(string11)){
                                msg1.setTotal_fee(string12);
                            }else if("notify_url".equals(string11)){
                                msg1.setNotify_url(string12);
                            }else if("sign_type".equals(string11)){
                                msg1.setSign_type(string12);
                            }else if("body".equals(string11)){
                                msg1.setBody(string12);
                            }
                        }
                        String cartoon2 = splits[splits.length - 1];
                        // This drops as many characters as "sign=" has (five), so "sign=abc" gives
                        // "abc"; only the length is used, not the key itself.
                        String substring = cartoon2.substring("sign=".length());
                        msg1.setSign(substring);
                        orderBean.setAlipaylessMsg(msg1);
                    }
                    orderBean.setKey(key);
                    orderBean.setOrderid(orderid);
                    // The bean keeps the whole decoded message even when it has also been split
                    // into the AlipaylessMsg.
                    orderBean.setMsg(msString);
                    engine.callBack.handleResult(flag, orderBean);
                } else {
                    engine.callBack.handleResult(flag, null);
                }
            } catch (JSONException e) {
                engine.callBack.error(1007);
                e.printStackTrace();
            }
        }else{
            engine.callBack.error(1006);
        }
    }
}
