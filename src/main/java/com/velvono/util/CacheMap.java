/*
 * String-keyed map whose methods all lock on the instance; null or empty keys read as null, and
 * puts with such a key or a null value are dropped.
 */
package com.velvono.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class CacheMap<V> {

	private final Map<String, V> map;

	public CacheMap(int num) {
		// Zero or negative sizes fall back to an initial capacity of 10.
		if (num > 0) {
			map = new HashMap<String, V>(num);
		} else {
			map = new HashMap<String, V>(10);
		}
	}

	public synchronized void clear() {
		map.clear();
	}

	public synchronized V get(String key) {
		if (!TextUtils.isEmpty(key)) {
			return map.get(key);
		} else {
			return null;
		}
	}

	public synchronized void put(String key, V obj) {
		if (!TextUtils.isEmpty(key) && obj != null) {
			map.put(key, obj);
		}
	}
}
