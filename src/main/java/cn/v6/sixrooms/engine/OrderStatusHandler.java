/*
 * Converts an order-status response into an OrderStatusBean and hands it to the engine's callback.
 * No flag is interpreted here: flag, content and key are copied as strings, and the callback
 * decides what they mean. A "fail" result reports 1006, and bad JSON or a missing field reports
 * 1007.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.OrderStatusBean;

import org.json.JSONException;
import org.json.JSONObject;

class OrderStatusHandler extends Handler {

    final OrderStatusEngine engine;

    OrderStatusHandler(OrderStatusEngine orderStatusEngine) {
        engine = orderStatusEngine;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle data = msg.getData();
        String result = data.getString("result");
        if (!"fail".equals(result)) {
            try {
                JSONObject objects = new JSONObject(result);
                OrderStatusBean orderStatusBean=new OrderStatusBean();
                String flag = objects.getString("flag");
                // Android's org.json getString also returns the text form of a nested object or a
                // number, so content may hold serialized JSON.
                String content = objects.getString("content");
                String key = objects.getString("key");
                orderStatusBean.setFlag(flag);
                orderStatusBean.setContent(content);
                orderStatusBean.setKey(key);
                engine.callBack.handleResult(orderStatusBean);
            } catch (JSONException e) {
                engine.callBack.error(1007);
                e.printStackTrace();
            }
        }else{
            engine.callBack.error(1006);
        }
    }
}
