package com.lenovo.anyshare;

import java.util.HashMap;

/**
 * Named properties of a content object, as the loaders read them from the media store.
 */
public class PropertyBag {

	private final HashMap values = new HashMap();

	public void put(String name, Object value) {
		values.put(name, value);
	}

	public String getString(String name) {
		Object value = values.get(name);
		return value == null ? null : value.toString();
	}

	public int getInt(String name) {
		Object value = values.get(name);
		return value == null ? 0 : ((Number) value).intValue();
	}

	public long getLong(String name) {
		Object value = values.get(name);
		return value == null ? 0 : ((Number) value).longValue();
	}

	public boolean getBoolean(String name) {
		return Boolean.TRUE.equals(values.get(name));
	}
}
