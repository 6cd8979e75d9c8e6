/*
 * Requests a room's data from the room-info endpoint, parses the JSON reply into beans and reports
 * the result through CallBack. getRoomInfo and getUid send the request with a handler that holds
 * this engine. The handle methods take a reply object, build a WrapRoomInfo or pick out one value,
 * then call resultInfo, getPriv or rtmpURL. A stream address needs a second request: when the
 * reply allows it, requestRtmpUrl queries a separate endpoint, with the stream title and start
 * time kept in its handler. roomId and playerUid are fixed at construction and reused by every
 * request.
 */
package cn.v6.sixrooms.engine;

import android.text.TextUtils;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.bean.LiveinfoBean;
import cn.v6.sixrooms.bean.RoomNotice;
import cn.v6.sixrooms.bean.RoomParamInfoBean;
import cn.v6.sixrooms.bean.RoominfoBean;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取房间信息的引擎类
 */
public class RoomInfoEngine {

	protected static final String TAG = "RoomInfoEngine";
	
	/**
	 * Sent as the padapi parameter by both getRoomInfo and getUid.
	 */
	private String apiPage = "coop-mobile-inroom.php";
	private String roomId;
	private String playerUid;
	
	/**
	 * Every handle method calls this at the end of a successful parse, so it must be non-null
	 * before any reply arrives.
	 */
	RoomInfoEngine.CallBack callBack;
	
	int retryCount;

	/**
	 * roomId and playerUid become the rid and playeruid request parameters; retryCount starts at
	 * zero.
	 */
	public RoomInfoEngine(RoomInfoEngine.CallBack callBack, String roomId, String playerUid) {
		super();
		retryCount = 0;
		this.callBack = callBack;
		this.roomId = roomId;
		this.playerUid = playerUid;
	}

	/**
	 * 获取RTMP地址
	 */
	private void requestRtmpUrl(String flvtitle, String starttime) {
		// The empty string is the request payload; flvtitle and starttime are not sent but stored
		// in the handler together with this engine.
		NetworkService service = new NetworkService();
		WatchRtmpHandler handler = new WatchRtmpHandler(this, flvtitle, starttime);
		service.sendAsyncRequest(handler, UrlStrs.URL_RTMP_ADDRESS, "");
	}

	/**
	 * 房间信息后续解析
	 */
	final void handleRoomInfo(JSONObject responseObj) throws JSONException {
		// Reads only content.roominfo; a missing key throws JSONException to the caller and
		// resultInfo is not called.
		WrapRoomInfo wrapRoomInfo = new WrapRoomInfo();
		JSONObject contentObj = responseObj.getJSONObject("content");
		JSONObject roominfoObj = contentObj.getJSONObject("roominfo");
		
		RoominfoBean roominfo = parseRoomInfoBean(roominfoObj);
		wrapRoomInfo.setRoominfoBean(roominfo);
		callBack.resultInfo(wrapRoomInfo);
	}
	/**
	 * UID, TYPEID 返回完整json类型的后续解析
	 */
	final void handleFullRoomInfo(JSONObject responseObj) throws JSONException {
		// Any getJSONObject or getString on an absent key throws JSONException, aborting the whole
		// parse and skipping resultInfo; only the fields guarded by has() may be missing.
		WrapRoomInfo wrapRoomInfo = new WrapRoomInfo();
		JSONObject contentObj = responseObj.getJSONObject("content");
		//roomInfo
		JSONObject roominfoObj = contentObj.getJSONObject("roominfo");
		wrapRoomInfo.setRoominfoBean(parseRoomInfoBean(roominfoObj));
		//liveinfoBean 
		LiveinfoBean liveinfoBean = new LiveinfoBean();
		String title = "";
		String starttime = "";
		String flvtitle = "";
		String rid = "";
		String allgetnum = "";
		JSONObject liveinfoObj = contentObj.getJSONObject("liveinfo");
		if(liveinfoObj.has("title")){
			title = liveinfoObj.getString("title");
		}
		if(liveinfoObj.has("starttime")){
			starttime = liveinfoObj.getString("starttime");
		}
		// Stream fields come from the entry keyed "1" under liveinfo.content, not from liveinfo
		// itself.
		JSONObject rtmpContentObj = liveinfoObj.getJSONObject("content");
		JSONObject _1Obj = rtmpContentObj.getJSONObject("1");
		if(_1Obj.has("flvtitle")){
			flvtitle = _1Obj.getString("flvtitle");
		}
		if(_1Obj.has("rid")){
			rid = _1Obj.getString("rid");
		}
		
		// The liveinfo-level flvtitle only decides whether to fetch: present but empty reports an
		// empty address at once, while absent or non-empty calls requestRtmpUrl with the title
		// from entry "1", which may itself be "". The request goes out before the rest of the
		// parse, so it is sent even if a later key is missing.
		if(liveinfoObj.has("flvtitle")){
			if(TextUtils.isEmpty(liveinfoObj.getString("flvtitle"))){
				callBack.rtmpURL("" ,"");
			} else {
				requestRtmpUrl(flvtitle, "");
			}
		} else {
			requestRtmpUrl(flvtitle, "");
		}
		
		JSONObject redObj = _1Obj.getJSONObject("red");
		allgetnum = redObj.getString("allgetnum");
		
		liveinfoBean.setRid(rid);
		liveinfoBean.setTitle(title);
		liveinfoBean.setStarttime(starttime);
		liveinfoBean.setAllgetnum(allgetnum);
		wrapRoomInfo.setLiveinfoBean(liveinfoBean);
		
		//RoomParamInfoBean
		JSONObject roomParamInfoObj = contentObj.getJSONObject("roomParamInfo");
		JSONObject operationObj = roomParamInfoObj.getJSONObject("operation");
		RoomParamInfoBean roomParamInfoBean = new RoomParamInfoBean();
		String privnote = "";
		String pubchat = "";
		if(operationObj.has("privnote")) {
			privnote = operationObj.getString("privnote");
		}
		pubchat = operationObj.getString("pubchat");
		//聊天背景图
		String backstyle = operationObj.getString("backstyle");
		if(!TextUtils.isEmpty(backstyle)){
			JSONObject object2 = new JSONObject(backstyle);
			roomParamInfoBean.setBGURL(object2.getString("bgimg"));
		}
		roomParamInfoBean.setPrivnote(privnote);
		roomParamInfoBean.setPubchat(pubchat);
		wrapRoomInfo.setRoomParamInfoBean(roomParamInfoBean);
		//WrapUserInfo
		String roomlistString = contentObj.getString("roomlist");
		// roomlist arrives as a string holding JSON, so it is parsed a second time; its content
		// object gives num and typeID, and a further nested content holds the four user arrays.
		JSONObject roomlistObj = new JSONObject(roomlistString);//roomlist
		JSONObject roomListtwoContentObj = roomlistObj.getJSONObject("content");
		String num = roomListtwoContentObj.getString("num");
		String typeID = roomListtwoContentObj.getString("typeID");
		JSONObject roomlistContentObj = roomlistObj.getJSONObject("content").getJSONObject("content");
		JSONArray allArray = roomlistContentObj.getJSONArray("all");
		JSONArray livArray = roomlistContentObj.getJSONArray("liv");
		JSONArray admArray = roomlistContentObj.getJSONArray("adm");
		JSONArray safeArray = roomlistContentObj.getJSONArray("safe");
		WrapUserInfo wrapUserInfo = new WrapUserInfo();
		wrapUserInfo.setNum(num);
		wrapUserInfo.setTypeID(typeID);
		ArrayList<UserInfoBean> allList = new ArrayList<UserInfoBean>();
		ArrayList<UserInfoBean> livList = new ArrayList<UserInfoBean>();
		ArrayList<UserInfoBean> admList = new ArrayList<UserInfoBean>();
		ArrayList<UserInfoBean> safeList = new ArrayList<UserInfoBean>();
		// allAdmList gets users of identity 7, 8 or 9 from the all array plus every entry of adm,
		// so a user listed in both is added twice.
		ArrayList<UserInfoBean> allAdmList = new ArrayList<UserInfoBean>();
		for(int i = 0; i < allArray.length(); i ++) {
			UserInfoBean userInfoBean = JsonParseUtils.json2Obj(allArray.getJSONObject(i).toString(), UserInfoBean.class);
			userInfoBean.analyze();
			int identity = userInfoBean.getUserIdentity();
			if(identity == 7 || identity == 8 || identity == 9) {
				allAdmList.add(userInfoBean);
			}
			allList.add(userInfoBean);
		}
		for(int i = 0; i < livArray.length(); i ++) {
			UserInfoBean userInfoBean = JsonParseUtils.json2Obj(livArray.getJSONObject(i).toString(), UserInfoBean.class);
			userInfoBean.analyze();
			livList.add(userInfoBean);
		}
		for(int i = 0; i < admArray.length(); i ++) {
			UserInfoBean userInfoBean = JsonParseUtils.json2Obj(admArray.getJSONObject(i).toString(), UserInfoBean.class);
			userInfoBean.analyze();
			allAdmList.add(userInfoBean);
			admList.add(userInfoBean);
		}
		for(int i = 0; i < safeArray.length(); i ++) {
			UserInfoBean userInfoBean = JsonParseUtils.json2Obj(safeArray.getJSONObject(i).toString(), UserInfoBean.class);
			userInfoBean.analyze();
			//设置自己的安全员状态
			if (GlobleValue.mUserBeans != null) {
				String playerUid = GlobleValue.mUserBeans.getId();
				if (userInfoBean.getUid().equals((playerUid))) {
					String badge = userInfoBean.getBadge();
					if (badge != null && badge.length() > 0) {
						if (badge.contains("7569")) { // 勋章id为7569为安全员
							wrapRoomInfo.setIsUserSafe("1");
						} else if (badge.contains("7570")) { // 勋章id为7570为安全员助理
							wrapRoomInfo.setIsUserSafe("0");
						} else { //未锁定
							wrapRoomInfo.setIsUserSafe("2");
						}
					}
				}
			}
			safeList.add(userInfoBean);
		}
		wrapUserInfo.setAllList(allList);
		wrapUserInfo.setLivList(livList);
		wrapUserInfo.setAdmList(admList);
		wrapUserInfo.setSafeList(safeList);
		wrapUserInfo.setAllAdmList(allAdmList);
		wrapRoomInfo.setWrapUserInfo(wrapUserInfo);		
		//RoommsgBeans
		String roommsgString = contentObj.getString("roommsg");
		// The raw roommsg string goes through Utility.Utility before being parsed as a JSON array;
		// each element becomes one RoommsgBean, and an empty array yields an empty list.
		String roommsgStringNew = Utility.Utility(roommsgString);
		JSONArray roommsgArray = new JSONArray(roommsgStringNew);
		ArrayList<RoommsgBean> roommsgBeans = new ArrayList<RoommsgBean>();
		for(int i = 0; i < roommsgArray.length(); i ++){
			RoommsgBean roommsgBean = JsonParseUtils.json2Obj(roommsgArray.getJSONObject(i).toString(), RoommsgBean.class);
			roommsgBeans.add(roommsgBean);
		}
		wrapRoomInfo.setRoommsgBeans(roommsgBeans);
		String isFav = contentObj.getString("isFav");
		wrapRoomInfo.setIsFav(isFav);
		
		/**
		 * 公告
		 */
		JSONArray noticeArr = contentObj.getJSONArray("notice");
		ArrayList<RoomNotice> roomNotices = new ArrayList<RoomNotice>();
		for(int i = 0; i < noticeArr.length(); i ++){
			JSONObject noticeObj = noticeArr.getJSONObject(i);
			// id and pubtime are read from the outer notice object, while the remaining notice
			// fields are mapped from its nested content.
			String id = noticeObj.getString("id");
			String pubtime = noticeObj.getString("pubtime");
			RoomNotice roomNotice = JsonParseUtils.json2Obj(noticeObj.getJSONObject("content").toString(), RoomNotice.class);
			roomNotice.setId(id);
			roomNotice.setPubtime(pubtime);
			roomNotices.add(roomNotice);
		}
		wrapRoomInfo.setRoomNotices(roomNotices);
		//默认设置为未锁定
		if (TextUtils.isEmpty(wrapRoomInfo.getIsUserSafe())) {
			wrapRoomInfo.setIsUserSafe("2");
		}

		callBack.resultInfo(wrapRoomInfo);
	}
	

	/**
	 * 权限后续解析
	 */
	final void handlePrivInfo(JSONObject responseObj) throws JSONException {
		// Reads only the safe array of roomlist, using the same badge rules as handleFullRoomInfo.
		// No default is applied here, so when the user is not matched getPriv receives whatever an
		// untouched WrapRoomInfo returns.
		WrapRoomInfo wrapRoomInfo = new WrapRoomInfo();
		JSONObject contentObj = responseObj.getJSONObject("content");
		String roomlistString = contentObj.getString("roomlist");
		JSONObject roomlistObj = new JSONObject(roomlistString);
		JSONObject roomlistContentObj = roomlistObj.getJSONObject("content").getJSONObject("content");
		JSONArray safeArray = roomlistContentObj.getJSONArray("safe");
		for(int i = 0; i < safeArray.length(); i ++) {
			UserInfoBean userInfoBean = JsonParseUtils.json2Obj(safeArray.getJSONObject(i).toString(), UserInfoBean.class);
			userInfoBean.analyze();
			// 设置自己的安全员状态
			if (GlobleValue.mUserBeans != null) {
				String playerUid = GlobleValue.mUserBeans.getId();
				if (userInfoBean.getUid().equals((playerUid))) {
					String badge = userInfoBean.getBadge();
					if (badge != null && badge.length() > 0) {
						if (badge.contains("7569")) { // 勋章id为7569为安全员
							wrapRoomInfo.setIsUserSafe("1");
						} else if (badge.contains("7570")) { // 勋章id为7570为安全员助理
							wrapRoomInfo.setIsUserSafe("0");
						} else { //未锁定
							wrapRoomInfo.setIsUserSafe("2");
						}
					}
				}
			}
		}
			
		callBack.getPriv(wrapRoomInfo.getIsUserSafe());
	}

	/**
	 * rtmp解析
	 */
	final void handleRtmpInfo(JSONObject responseObj) throws JSONException {
		// Makes the same fetch decision as handleFullRoomInfo but forwards the parsed starttime,
		// both to rtmpURL when the title is empty and to requestRtmpUrl.
		JSONObject contentObj = responseObj.getJSONObject("content");
		String starttime = "";
		String flvtitle = "";
		JSONObject liveinfoObj = contentObj.getJSONObject("liveinfo");
		if(liveinfoObj.has("starttime")){
			starttime = liveinfoObj.getString("starttime");
		}
		JSONObject rtmpContentObj = liveinfoObj.getJSONObject("content");
		JSONObject _1Obj = rtmpContentObj.getJSONObject("1");
		if(_1Obj.has("flvtitle")){
			flvtitle = _1Obj.getString("flvtitle");
		}

		if(liveinfoObj.has("flvtitle")){
			if(TextUtils.isEmpty(liveinfoObj.getString("flvtitle"))){
				callBack.rtmpURL("", starttime);
			} else {
				requestRtmpUrl(flvtitle ,starttime);
			}
		} else {
			requestRtmpUrl(flvtitle ,starttime);
		}
		

	}
	
	
    /**
     * Maps the whole object onto RoominfoBean, then fills picuser from the nested uoption object;
     * if uoption or picuser is missing, the JSONException is printed and the bean is returned
     * without picuser.
     */
    private  RoominfoBean parseRoomInfoBean(JSONObject roominfoObj) {
    	RoominfoBean roominfo = JsonParseUtils.json2Obj(roominfoObj.toString(), RoominfoBean.class);
    	try {
			JSONObject uoptionObj = roominfoObj.getJSONObject("uoption");
			String picuser = uoptionObj.getString("picuser");
			roominfo.setPicuser(picuser);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
        return roominfo;
    }

    /**
     * 根据不同需求获取房间信息
     */
    public void getRoomInfo(RoomInfoEngine.Type type){
		// Sends padapi, rid and playeruid; the caller's Type travels in the handler, not in the
		// request.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		NameValuePair nameAction = new BasicNameValuePair("padapi", apiPage);
		NameValuePair nameRoomId = new BasicNameValuePair("rid", roomId);
		NameValuePair namePlyId = new BasicNameValuePair("playeruid", playerUid);
		
		params.add(nameAction);
		params.add(nameRoomId);
		params.add(namePlyId);

	
    	NetworkService service = new NetworkService();
    	RoomInfoTypeHandler handler = new RoomInfoTypeHandler(this, type);
		service.sendAsyncRequest(handler,UrlStrs.URL_ROOM_INFO, params);
		
    }
    
    public void getUid(){
		// Same request as getRoomInfo without playeruid, answered through RoomInfoHandler instead
		// of the typed handler.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		NameValuePair nameAction = new BasicNameValuePair("padapi", apiPage);
		NameValuePair nameRoomId = new BasicNameValuePair("rid", roomId);
		
		params.add(nameAction);
		params.add(nameRoomId);

    	NetworkService service = new NetworkService();
    	RoomInfoHandler handler = new RoomInfoHandler(this);
		service.sendAsyncRequest(handler,UrlStrs.URL_ROOM_INFO, params);
    	
    	
    }

	/**
	 * 辅助接口
	 */
	public static interface CallBack {
		/**
		 * rtmpURL may receive empty strings for both address and start time; getPriv receives "1",
		 * "0", "2" or an unset value from handlePrivInfo.
		 */
		public void resultInfo (WrapRoomInfo wrapRoominfo);
		public void rtmpURL(String url, String startTime);
		public void error(int cmd);
		public void getPriv(String priv);
	}

	/**
	 * getRoomInfo passes the chosen value to RoomInfoTypeHandler; no code in this class branches
	 * on it.
	 */
	public static enum Type {
		COMMON,		//普通类型
		PRIV,   	//权限
		RTMP		//rtmp
	}
}
