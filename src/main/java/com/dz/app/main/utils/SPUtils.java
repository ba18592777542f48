/*
 * Singleton accessor over the shared preferences file "im", opened in private mode. The file is
 * opened lazily on the first getInstance call, so the readers and save must be reached through
 * getInstance. save writes only String, Boolean or Integer values.
 */
package com.dz.app.main.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvono.app.AppContext;

public class SPUtils {

    private static SPUtils instance = new SPUtils();

    private static SharedPreferences mSp;

    public static SPUtils getInstance() {
        // Opens the preferences once; later calls reuse mSp and return the same instance.
        if (mSp == null) {
            mSp = AppContext.getInstance().getContext().getSharedPreferences("im",
                    Context.MODE_PRIVATE);
        }
        return instance;
    }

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
     * Each supported type uses its own editor with an asynchronous apply; values of any other
     * type, including null, are ignored silently.
     */
    public void save(String key, Object data) {
        if (data instanceof String)
            mSp.edit().putString(key, (String) data).apply();
        else if (data instanceof Boolean)
            mSp.edit().putBoolean(key, (Boolean) data).apply();
        else if (data instanceof Integer)
            mSp.edit().putInt(key, (Integer) data).apply();
    }
}
