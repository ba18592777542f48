/*
 * Singleton wrapper around the private SharedPreferences file named "im".
 */
package com.dz.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvono.app.AppContext;

public class SPUtils {
    private static SharedPreferences mSp;
    private static SPUtils instance = new SPUtils();


    private SPUtils() {
    }

    /**
     * The only way to get the instance, so mSp is always set before any getter or save runs.
     */
    public static SPUtils getInstance() {
        if (mSp == null) {
            mSp = AppContext.getInstance().getContext().getSharedPreferences("im", Context.MODE_PRIVATE);
        }
        return instance;
    }


    /**
     * 获取保存的数据
     */

    public Boolean getBoolean(String key, boolean defValue) {
        return mSp.getBoolean(key, defValue);
    }
    public int getInt(String key, int defValue) {
        return mSp.getInt(key, defValue);
    }
    public String getString(String key, String defValue) {
        return mSp.getString(key, defValue);
    }

    /**
     * 保存
     */

    public void save(String key, Object object) {
        // Only String, Boolean and Integer are stored; other types and null are ignored without
        // error. Each call uses its own editor, and apply updates memory at once and writes to
        // disk in the background.
        if (object instanceof String) {
            mSp.edit().putString(key, (String) object).apply();
        } else if (object instanceof Boolean) {
            mSp.edit().putBoolean(key, (Boolean) object).apply();
        } else if (object instanceof Integer) {
            mSp.edit().putInt(key, (Integer) object).apply();
        }
    }
}
