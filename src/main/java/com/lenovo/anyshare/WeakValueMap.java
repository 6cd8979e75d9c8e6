package com.lenovo.anyshare;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;

/**<p>值为弱引用的映射表。</p>
 * <p>当某个值被回收后，对应的键会在下次访问时从映射表中删除。</p>
 * <p>访问方法是同步的。</p>
 */
public class WeakValueMap{

	/**
	 * 哈希存储键
	 */
	private final HashMap map;

	/**
	 * 引用队列，记录已被回收的值，用于找到其在map中的key；
	 */
	private ReferenceQueue queue = new ReferenceQueue();


	/**
	 * <p>构造函数；<br/>
	 * 构造函数初始化成员变量：HashMap ，创建一个新的实例；
	 * </p>
	 */
	public WeakValueMap() {
		map = new HashMap();
	}



	/**
	 * 删除值已被回收的条目
	 */
	private void cleanUp() {
		WeakEntry entry;
		// Cleanup runs only inside get and put, so stale keys stay in the map until the next
		// access.
		while ((entry = (WeakEntry) queue.poll()) != null) {
			if (map.get(entry.key) == entry) {
				map.remove(entry.key);
			}
		}
	}


	/**
	 * <p>根据key返回值</p>
	 * @param key 键
	 * @return Object 值，不存在或已被回收时返回null；
	 */
	public synchronized Object get(Object key) {
		cleanUp();
		WeakEntry entry = (WeakEntry) map.get(key);
		// An entry can exist whose value is already collected; that also gives null.
		return entry == null ? null : entry.get();

	}

	/**
	 * <p>根据键值对存储数据</p>
	 * @param key 键
	 * @param value 值
	 * @return Object 该键原来的值，不存在或已被回收时返回null；
	 */
	public synchronized Object put(Object key, Object value) {
		cleanUp();
		WeakEntry entry = (WeakEntry) map.put(key, new WeakEntry(key, value,
				queue));

		// The previous value is returned only if it has not been collected yet.
		return entry == null ? null : entry.get();
	}
}
