/*
 * Sends the same photo-album list request as MBlogPicEngine, but with a different act value.
 * Unlike MBlogPicEngine, it keeps no request fields and uses PictureListHandler. Its CallBack
 * receives a list of UserPictureBean together with a total count.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.bean.UserPictureBean;
import cn.v6.sixrooms.net.NetworkService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 图集
 * 
 */
public class PictureEngine {

	protected static final String TAG = "PictureEngine";

	private String apiScript = "coop-mobile-photo.php";

	CallBack callBack;

	public PictureEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * Parameters follow the same order as in MBlogPicEngine. The user id, page and max are passed
	 * through unchecked.
	 */
	public void getMBlogPic(String userId, String page, String max) {

		List<NameValuePair> nameValuePaires = new ArrayList<NameValuePair>();
		nameValuePaires.add(new BasicNameValuePair("padapi",
				apiScript));
		nameValuePaires.add(new BasicNameValuePair("uid", userId));
		nameValuePaires.add(new BasicNameValuePair("logiuid", ""));
		nameValuePaires.add(new BasicNameValuePair("encpass", ""));
		nameValuePaires.add(new BasicNameValuePair("act", ""));
		nameValuePaires.add(new BasicNameValuePair("page", page));
		nameValuePaires.add(new BasicNameValuePair("max", max));
		nameValuePaires.add(new BasicNameValuePair("", "1.3"));

		new NetworkService().sendAsyncRequest(new PictureListHandler(this),
				UrlStrs.URL_PIC_INFO, nameValuePaires);

	}

	/**
	 * 图集接口
	 * 
	 */
	public interface CallBack {
		/**
		 * Besides the list, the callback receives a separate total, which may count more pictures
		 * than this page holds.
		 */
		public void resultInfo(List<UserPictureBean> userPictureBeans, int total);

		public void handleErrorInfo(String code, String msg);

		public void error(int type);
	}

}
