/*
 * Thin wrappers around fastjson that do not throw. Each returns null when the input text is null
 * or empty, or when parsing fails; in that case the stack trace is printed. Callers therefore see
 * null for absent or malformed data without knowing which.
 */
package com.torbevio.video.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Json的解析与生成工具类
 */
public final class JsonUtils {

	// 获取字符串
	public static String getString(String data, String name) {
		String ret = null;
		// Both the JSON text and the key must be non-empty, otherwise null is returned without
		// parsing.
		if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(name)) {
			JSONObject json;
			try {
				// 解析
				json = JSON.parseObject(data);

				// 源数据转化
				if (json != null) {
					// A key missing from the object also yields null.
					ret = json.getString(name);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return ret;
	}

	/**
	 * json解析
	 * 
	 * @param data
	 *            数据
	 * @param classOfT
	 *            待解析Bean类型
	 * @return 泛型<T>
	 */
	public static <T> T parseObject(String data, Class<T> classOfT) {
		T ret = null;
		if (!TextUtils.isEmpty(data)) {
			try {
				
				// 解析
				ret = JSON.parseObject(data, classOfT);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * json解析.转成如object, object...这种数据
	 * 
	 * @param data
	 *            数据
	 * @param classOfT
	 *            待解析Bean类型
	 * @return 泛型<T>
	 */
	public static <T> List<T> parseArray(String data, Class<T> classOfT) {
		List<T> ret = null;
		if (!TextUtils.isEmpty(data)) {
			try {
				// 解析
				ret = JSON.parseArray(data, classOfT);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
}
