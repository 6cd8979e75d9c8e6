/*
 * Fetches a room's fan ranking by rid through one script in two forms. getFansList hands the reply
 * to FansListHandler, and getSortFansList adds a sort parameter and uses FansListSortHandler
 * instead. CallBack has two fansList overloads, one taking a single list and one taking three
 * lists.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.bean.FansBean;
import cn.v6.sixrooms.net.NetworkService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 房间粉丝榜
 */
public class FansListEngine {

	protected static final String TAG = "FansListEngine";
	private String script = "coop-mobile-fanslist.php";
	CallBack callBack;

	public FansListEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void getFansList(String rid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", script));
		params.add(new BasicNameValuePair("rid", rid));
		new NetworkService().sendAsyncRequest(new FansListHandler(this), UrlStrs.URL_INDEX_INFO, params);
	}

	public void getSortFansList(String rid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", script));
		params.add(new BasicNameValuePair("rid", rid));
		// Apart from the reply handler, this sort=1 pair is the only difference from getFansList.
		params.add(new BasicNameValuePair("sort", "1"));
		new NetworkService().sendAsyncRequest(new FansListSortHandler(this), UrlStrs.URL_INDEX_INFO, params);
	}

	public interface CallBack {
		public void fansList(List<FansBean> list);

		public void fansList(List<FansBean> threeSort, List<FansBean> supperSort, List<FansBean> curSort);

		public void error(int errorCode);

		public void handleErrorInfo(String flag, String content);
	}
}
