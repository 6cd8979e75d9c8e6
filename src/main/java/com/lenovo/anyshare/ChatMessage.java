/*
 * Carries one user's identity and presence on the channel; ChannelManager sets and reads the
 * package-private fields directly, and toJson/fromJson add them to the base type, sender and
 * receiver.
 */
package com.lenovo.anyshare;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user's state on the channel: who it is, at which ip, and whether it is online.
 */
public class ChatMessage extends ChannelMessage {

	public static final String TYPE = "user_info";

	String userId;
	String name;
	int icon;
	String ip;
	boolean online;

	public ChatMessage() {
		super(TYPE);
	}

	public boolean isOnline() {
		return online;
	}

	@Override
	public void fromJson(JSONObject obj) throws JSONException {
		super.fromJson(obj);
		userId = obj.optString("user_id", null);
		name = obj.optString("name", null);
		icon = obj.optInt("icon");
		ip = obj.optString("ip", null);
		// Online is required: without it fromJson throws JSONException, while a missing icon reads
		// as 0.
		online = obj.getBoolean("online");
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject obj = super.toJson();
		obj.put("user_id", userId);
		obj.put("name", name);
		obj.put("icon", icon);
		obj.put("ip", ip);
		obj.put("online", online);
		return obj;
	}
}
