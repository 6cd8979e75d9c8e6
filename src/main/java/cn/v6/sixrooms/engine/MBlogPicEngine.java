/*
 * Builds a photo-album list request for one user and sends it asynchronously to the picture-info
 * URL. The caller passes a CallBack at construction. The response handler is given the engine
 * itself, and results arrive later through the CallBack methods rather than as a return value.
 * getMBlogPic stores the user id and page in fields before sending, so each call replaces the
 * previous values.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.bean.NetPic;
import cn.v6.sixrooms.net.NetworkService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 图集
 *
 * 
 */
public class MBlogPicEngine {

	protected static final String TAG = "MBlogPicEngine";

	/**
	 * Sent as the padapi parameter to name the server-side script.
	 */
	private String apiScript = "coop-mobile-photo.php";

	CallBack callBack;

	private String userId;

	private String page;
	
	public MBlogPicEngine(CallBack callBack) {
		this.callBack = callBack;
	}
	
	/**
	 * Returns right away, without checking page or max, which are passed through as strings.
	 */
	public void getMBlogPic(String userId, String page, String max) {
	
		// Overlapping calls overwrite these fields, so they only reflect the most recent request.
		this.userId = userId;

		this.page = page;
		
		List<NameValuePair> nameValuePaires = new ArrayList<NameValuePair>();
		
		BasicNameValuePair padapi = new BasicNameValuePair(
				"padapi", apiScript);
		BasicNameValuePair uid = new BasicNameValuePair("uid", userId);
		BasicNameValuePair logiuid = new BasicNameValuePair(
				"logiuid", "");
		BasicNameValuePair encpass = new BasicNameValuePair("encpass", "");
		BasicNameValuePair act = new BasicNameValuePair("act", "list");
		BasicNameValuePair paged = new BasicNameValuePair("page", page);
		BasicNameValuePair maxd = new BasicNameValuePair("max", max);
		BasicNameValuePair version = new BasicNameValuePair("", "1.3");
		
		nameValuePaires.add(padapi);
		nameValuePaires.add(uid);
		nameValuePaires.add(logiuid);
		nameValuePaires.add(encpass);
		nameValuePaires.add(act);
		nameValuePaires.add(paged);
		nameValuePaires.add(maxd);
		nameValuePaires.add(version);
		
		// A new NetworkService is created for each call, and this engine is passed to the handler.
		new NetworkService().sendAsyncRequest(new MBlogPicHandler(this), UrlStrs.URL_PIC_INFO, nameValuePaires);
		
	}

	public interface CallBack {

		void resultList(ArrayList<NetPic> results);
		
		void error(int type);

		void handleErrorInfo(String code, String msg);

		void resultInfo(String resultInfo);
		
	}

}
