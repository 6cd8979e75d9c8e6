package com.lenovo.anyshare;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Offers items to the receiver: it fetches them from the sender's file server at url.
 */
public class ShareMessage extends ChannelMessage {

	public static final String TYPE = "share";

	String url;
	String items;

	public ShareMessage() {
		super(TYPE);
	}

	/** Items (ItemListCodec) served by the file server of host at port. */
	public ShareMessage(String host, int port, String items) {
		this();
		this.url = "http://" + host + ":" + port + "/download";
		this.items = items;
	}

	@Override
	public void fromJson(JSONObject obj) throws JSONException {
		super.fromJson(obj);
		url = obj.getString("url");
		items = obj.getString("items");
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject obj = super.toJson();
		obj.put("url", url);
		obj.put("items", items);
		return obj;
	}
}
