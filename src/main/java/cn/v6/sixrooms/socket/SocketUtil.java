package cn.v6.sixrooms.socket;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天服务器的命令: 登录, 发消息, 断开; 以及收到的帧内容的解读
 */
public class SocketUtil {

	public static String loginCommand(String uid, String encpass, String roomId) {
		JSONObject login = new JSONObject();
		try {
			login.put("uid", uid);
			login.put("encpass", encpass == null ? "" : encpass);
			login.put("roomid", roomId == null ? "" : roomId);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return new TcpCommand("login", false, login.toString()).toString();
	}

	public static String sendPublicChat(String content, String uid, String authKey) {
		return sendMessage("msg_room", new String[] { "content", content, "uid", uid, "authKey", authKey });
	}

	/** A "sendmessage" frame of type t whose content holds the given names and values. */
	public static String sendMessage(String t, String[] namesAndValues) {
		JSONObject message = new JSONObject();
		try {
			message.put("t", t);
			for (int i = 0; i < namesAndValues.length; i += 2) {
				message.put(namesAndValues[i], namesAndValues[i + 1] == null ? "" : namesAndValues[i + 1]);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return new TcpCommand("sendmessage", false, message.toString()).toString();
	}

	public static String disconnectCommand() {
		return new TcpCommand("disconnect", false, "").toString();
	}

	/**
	 * An unencrypted frame's content is the message itself. An encrypted one needs the keys that
	 * CommonStrs hides and can't be read here: it gives null, and the frame is dropped.
	 */
	public static String decryptContent(String content, boolean enc) {
		return enc ? null : content;
	}
}
