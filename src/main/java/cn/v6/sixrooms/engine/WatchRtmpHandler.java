/*
 * Builds an RTMP play URL from the host inside the reply's watchip tags and hands it, with the
 * stream tag, to the engine's callBack.rtmpURL.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

class WatchRtmpHandler extends Handler {
	final RoomInfoEngine roomInfoEngine;
	 private final String streamName;
	 private final String streamTag;

	 WatchRtmpHandler(RoomInfoEngine roomInfoEngine,String streamName, String streamTag) {
		this.roomInfoEngine = roomInfoEngine;
		this.streamName = streamName;
		this.streamTag = streamTag;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		if(!"fail".equals(result)){
			try {
				int indexof = result.indexOf("<watchip>");
				int indexof2 = result.indexOf("</watchip>");
				result = result.substring(indexof + "<watchip>".length(), indexof2);
				if(!result.contains(":")) {
					result = result + ":8080";
				}
				result = "rtmp://"+result+"/liverepeater/"+streamName;
				roomInfoEngine.callBack.rtmpURL(result, streamTag);

			} catch (Exception e) {
				e.printStackTrace();
				roomInfoEngine.callBack.error(1006);
			}
		}else{
			roomInfoEngine.callBack.error(1006);
		}
	}
}
