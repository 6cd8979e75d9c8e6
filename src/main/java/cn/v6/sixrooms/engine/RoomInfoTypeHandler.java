/*
 * Handles a room info reply for the request type fixed at construction, which picks
 * handleFullRoomInfo, handlePrivInfo or handleRtmpInfo when the flag is "001". A failed flag, JSON
 * error or "fail" reply repeats getRoomInfo for the same type. It retries up to three times, using
 * the retryCount shared with RoomInfoHandler, then resets the count and calls error.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class RoomInfoTypeHandler extends Handler {
	final RoomInfoEngine roomInfoEngine;
	/**
	 * Kept so that each retry requests the same type as the call that failed.
	 */
	private final RoomInfoEngine.Type type;

	 RoomInfoTypeHandler(RoomInfoEngine roomInfoEngine, RoomInfoEngine.Type type) {
		this.roomInfoEngine = roomInfoEngine;
		this.type = type;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		if(!"fail".equals(result)){
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				if("001".equals(flag)){
					// Every value of the type is handled in a case below.
					switch (type) {
					case COMMON:
						roomInfoEngine.handleFullRoomInfo(json);
						break;
					case PRIV:
						roomInfoEngine.handlePrivInfo(json);
						break;
					case RTMP:
						roomInfoEngine.handleRtmpInfo(json);
						break;
					}
				}else{
					if (roomInfoEngine.retryCount < 3) {
						roomInfoEngine.retryCount = roomInfoEngine.retryCount + 1;
						roomInfoEngine.getRoomInfo(type);
					} else {
						roomInfoEngine.retryCount = 0;
						roomInfoEngine.callBack.error(1006);
					}
				}
			} catch (JSONException e) {
				if (roomInfoEngine.retryCount < 3) {
					roomInfoEngine.retryCount = roomInfoEngine.retryCount + 1;
					roomInfoEngine.getRoomInfo(type);
				} else {
					roomInfoEngine.retryCount = 0;
					roomInfoEngine.callBack.error(1007);
				}
				e.printStackTrace();
			}catch (NumberFormatException e) {
				roomInfoEngine.callBack.error(1015);
				e.printStackTrace();
			}catch (StringIndexOutOfBoundsException e) {
				roomInfoEngine.callBack.error(1016);
				e.printStackTrace();
			}
		}else{
			if (roomInfoEngine.retryCount < 3) {
				roomInfoEngine.retryCount = roomInfoEngine.retryCount + 1;
				roomInfoEngine.getRoomInfo(type);
			} else {
				roomInfoEngine.retryCount = 0;
				roomInfoEngine.callBack.error(1006);
			}
		}
	}
}
