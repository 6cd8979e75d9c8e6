/*
 * Sends an order-status query carrying the order id, encpass and uid to the order-status URL
 * without blocking. The engine hands itself to an OrderStatusHandler. The outcome is delivered
 * through CallBack, either as an OrderStatusBean or as an integer error type.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.bean.OrderStatusBean;
import cn.v6.sixrooms.net.NetworkService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OrderStatusEngine {

	protected static final String TAG = "OrderStatusEngine";
	
	CallBack callBack;
	
	public OrderStatusEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * Each argument becomes one form parameter. Nothing is validated, and the method returns
	 * before any response arrives.
	 */
	public void orderStatus(String orderid , String encpass , String uid) {
		
		List<NameValuePair> nameValuePaires = new ArrayList<NameValuePair>();
		
		BasicNameValuePair encpasss = new BasicNameValuePair("encpass", encpass);
		BasicNameValuePair uids = new BasicNameValuePair("uid", uid);
		BasicNameValuePair orderids = new BasicNameValuePair("orderid", orderid);
		
		
		// Parameters are added in the same order as the method's arguments: orderid, encpass, uid.
		nameValuePaires.add(orderids);
		nameValuePaires.add(encpasss);
		nameValuePaires.add(uids);
		
		new NetworkService().sendAsyncRequest(new OrderStatusHandler(this), UrlStrs.ORDER_STATUS_URL, nameValuePaires);
		
	}

	public interface CallBack {

		void handleResult(OrderStatusBean result);

		void error(int type);

	}

}
