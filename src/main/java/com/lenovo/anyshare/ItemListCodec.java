/*
 * Turns a list of ContentItems into JSON array text and back. encode writes type, id, name,
 * file_size and file_path for each item, and decode rebuilds each one as a ContentItem from a
 * PropertyBag. JSON errors become unchecked exceptions: IllegalStateException on encode and
 * IllegalArgumentException on bad input to decode.
 */
package com.lenovo.anyshare;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Picked items as text for intent extras and messages: type, id, name, size and path of each.
 */
public final class ItemListCodec {

	public static String encode(List items) {
		JSONArray array = new JSONArray();
		try {
			for (Object obj : items) {
				ContentItem item = (ContentItem) obj;
				JSONObject json = new JSONObject();
				json.put("type", item.getContentType().toString());
				json.put("id", item.getId());
				json.put("name", item.getName());
				json.put("file_size", item.getFileSize());
				json.put("file_path", item.getFilePath());
				array.put(json);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return array.toString();
	}

	public static List decode(String text) {
		List items = new ArrayList();
		try {
			JSONArray array = new JSONArray(text);
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				PropertyBag props = new PropertyBag();
				props.put("id", json.getString("id"));
				props.put("name", json.getString("name"));
				props.put("file_size", json.getLong("file_size"));
				// file_path is the only optional field; a missing id, name, file_size or type
				// makes decode throw.
				props.put("file_path", json.optString("file_path", null));
				items.add(new ContentItem(ContentType.fromName(json.getString("type")), props));
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return items;
	}
}
