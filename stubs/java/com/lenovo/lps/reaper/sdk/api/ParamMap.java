package com.lenovo.lps.reaper.sdk.api;

import java.util.TreeMap;

/**
 * Stand-in for the Reaper SDK's numbered event parameters: slot -> "key=value".
 */
public class ParamMap {

	private final TreeMap slots = new TreeMap();

	public void put(int slot, String key, String value) {
		slots.put(slot, key + "=" + value);
	}

	@Override
	public String toString() {
		return slots.toString();
	}
}
