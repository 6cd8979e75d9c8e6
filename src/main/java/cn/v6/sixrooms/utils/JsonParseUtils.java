/*
 * Converts between objects and JSON with one shared Gson, and reads single fields from a
 * JSONObject with fallback values instead of exceptions.
 */
package cn.v6.sixrooms.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParseUtils {
	private static com.google.gson.Gson jsonMapper = new com.google.gson.Gson();

	public static <T> T json2Obj(String jsonString, Class<T> clazz) {
		return jsonMapper.fromJson(jsonString, clazz);
	}

	public static <T> String obj2Json(T clazz) {
		return jsonMapper.toJson(clazz);
	}

	public static String getString(JSONObject jsonObject, String varname) {
		// A missing key prints a stack trace and returns the empty string.
		String result = "";
		try {
			result = jsonObject.getString(varname);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static int getInt(JSONObject jsonObject, String varname) {
		// -1 is returned for a missing key, so it cannot be told apart from a stored -1.
		int result = -1;
		try {
			result = jsonObject.getInt(varname);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}
