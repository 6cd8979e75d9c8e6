package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.WrapRoomInfo;

/**
 * 辅助接口
 */
public interface RoomInfoEngine$CallBack {
	public void resultInfo (WrapRoomInfo wrapRoominfo);
	/**
	 * Called with an empty url, and no network call, when liveinfo's flvtitle is empty.
	 */
	public void rtmpURL(String url, String startTime);
	public void error(int cmd);
	public void getPriv(String priv);
}
