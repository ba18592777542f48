/*
 * Stores string pairs in a private SharedPreferences file named by the instance, so instances
 * built with the same name share data. Both get and put catch and print their own exceptions, and
 * put ignores empty keys and values.
 */
package com.velvono.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 简单的缓存封装，目前基于SharedPreference实现
 */
public class KeyValueCache {
    private final String mName;
    protected final Context mContext;

    /**
     * 构造方法，传入name
     */
    public KeyValueCache(Context context, String name) {
        // Rejecting an empty name here means get and put always have a file name to open.
        if (TextUtils.isEmpty(name)) {
            throw new NullPointerException("name must not be null");
        }
        mContext = context;
        mName = name;
    }

    /**
     * 取值，如果空值返回NULL
     */
    public String get(String key) {
        String value = null;
        try {
            if (!TextUtils.isEmpty(key)) {
                SharedPreferences settings = mContext.getSharedPreferences(mName,
                        Context.MODE_PRIVATE);
                // Returns null both for an absent key and for an empty key.
                value = settings.getString(key, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 存值
     */
    public void put(String key, String value) {
        try {
            // An empty or null value leaves any stored value in place.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                return;
            }
            SharedPreferences settings = mContext.getSharedPreferences(mName,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = settings.edit();
            edit.putString(key, value);
            // apply updates the in-memory copy at once and writes to disk in the background, so a
            // following get sees the new value.
            edit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
