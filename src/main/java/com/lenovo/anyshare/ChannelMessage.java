package com.lenovo.anyshare;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message on the channel, sent as JSON: its type picks the class that reads it back; an empty
 * receiver means everyone.
 */
public class ChannelMessage {

	private String type;
	private String sender;
	private String receiver;

	public ChannelMessage(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public void fromJson(JSONObject obj) throws JSONException {
		type = obj.getString("type");
		sender = obj.optString("sender", null);
		receiver = obj.optString("receiver", null);
	}

	public JSONObject toJson() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("type", type);
		obj.put("sender", sender);
		obj.put("receiver", receiver);
		return obj;
	}

	@Override
	public String toString() {
		return "ChannelMessage [type = " + type + ", sender = " + sender + ", receiver = " + receiver + "]";
	}
}
