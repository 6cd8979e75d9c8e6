/*
 * Handles the reply to the engine's getUid request, passing a "001" reply to handleRoomInfo. A
 * different flag, malformed JSON or a "fail" reply re-issues getUid. The retry counter lives on
 * the engine and is shared with RoomInfoTypeHandler.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class RoomInfoHandler extends Handler {
	final RoomInfoEngine roomInfoEngine;
	 RoomInfoHandler(RoomInfoEngine roomInfoEngine) {
		this.roomInfoEngine = roomInfoEngine;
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
					roomInfoEngine.handleRoomInfo(json);
				}else{
					// At retryCount 0, 1 and 2 the counter is incremented and getUid runs again.
					// At 3 it is reset to 0 and the error is reported, so the fourth failure in a
					// row reaches callBack.
					if (roomInfoEngine.retryCount < 3) {
						roomInfoEngine.retryCount = roomInfoEngine.retryCount + 1;
						roomInfoEngine.getUid();
					} else {
						roomInfoEngine.retryCount = 0;
						roomInfoEngine.callBack.error(1006);
					}
				}
			} catch (JSONException e) {
				if (roomInfoEngine.retryCount < 3) {
					roomInfoEngine.retryCount = roomInfoEngine.retryCount + 1;
					roomInfoEngine.getUid();
				} else {
					roomInfoEngine.retryCount = 0;
					roomInfoEngine.callBack.error(1007);
				}
				e.printStackTrace();
			}
		}else{
			if (roomInfoEngine.retryCount < 3) {
				roomInfoEngine.retryCount = roomInfoEngine.retryCount + 1;
				roomInfoEngine.getUid();
			} else {
				roomInfoEngine.retryCount = 0;
				roomInfoEngine.callBack.error(1006);
			}
		}
	}
}
