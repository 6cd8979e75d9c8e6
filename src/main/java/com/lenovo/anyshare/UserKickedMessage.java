/*
 * ChannelMessage telling a peer that a user was kicked; the user's id travels in the "user" JSON
 * field.
 */
package com.lenovo.anyshare;

import org.json.JSONException;
import org.json.JSONObject;

public class UserKickedMessage extends ChannelMessage {

	private String user;

	public UserKickedMessage() {
		super(ChannelConstants.TYPE_USER_KICKED);
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	@Override
	public void fromJson(JSONObject obj) throws JSONException {
		super.fromJson(obj);

		// org.json getString throws JSONException when the user field is absent.
		this.user = obj.getString(ChannelConstants.PARAM_USER);
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject obj = super.toJson();

		// On top of the base fields, the JSON always carries packet_type "message" and subject
		// "kickoff" next to the user id.
		obj.put(ChannelConstants.PARAM_PACKET_TYPE,
				ChannelConstants.TYPE_MESSAGE);
		obj.put(ChannelConstants.PARAM_SUBJECT, ChannelConstants.SUBJECT_KICKOFF);
		obj.put(ChannelConstants.PARAM_USER, this.user);
		return obj;
	}

	@Override
	public String toString() {
		return "UserKickedMessage [user =" + user 
				+ "]";
	}

}
