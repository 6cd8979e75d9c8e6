package com.lenovo.anyshare;

import java.util.HashMap;
import java.util.Map;

/**此类用来存"额外"的键值对。
 * 如果值为<code>null</code>，不缓存，返回默认值；。
 * 
 *
 */
public abstract class BundleExtras {
	
	/**
	 * 等同与HashMap<String, Object>。
	 */
	private Map extras;
	
	
	/**存一个键值对；
	 * 如果值为<code>null</code>，不存；
	 * 
	 * @param key 不能为<code>null</code>
	 */
	private void putExtra(String key, Object obj) {
		Preconditions.checkNotNull(key);
		// Null is never stored: putting null leaves any earlier value for the key in place.
		if (obj != null) {
			if (extras == null) {
				// Created lazily with capacity 2, so objects without extras allocate no map.
				extras = new HashMap(2);
			}
			extras.put(key, obj);
		}
	}
	
	/**
	 * 读取一个键值对。
	 * @param key 读取键
	 * @param def 如果是<code>null</code>，返回该值。
	 * @return Object
	 */
	public Object getExtra(String key, Object def) {
		Object obj = null;
		if (extras == null) {
			obj = def;
		} else {
			obj = extras.get(key);
		}
		// Because no null is ever stored, null here means absent and def is returned.
		return obj != null ? obj : def;
	}
	
	public void putBoolean(String name, boolean value) {
		// The value is autoboxed to Boolean.
		putExtra(name, value);
	}
	
	public boolean getBoolean(String name, boolean defaultValue) {
		Object obj = getExtra(name, defaultValue);
		boolean value = defaultValue;
		try {
			// A stored value of another type goes to Preconditions.fail; on that path value is still
			// defaultValue.
			value = (Boolean) obj;
		} catch (ClassCastException e) {
			Preconditions.fail(String.format("%s's content extras is not %s type.", name, "boolean"));
		}
		return value;
	}
	
}
