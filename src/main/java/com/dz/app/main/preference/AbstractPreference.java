/*
 * Base for named preference groups: holds the application context and the store name that
 * subclasses load in read and save in write.
 */
package com.dz.app.main.preference;

import android.content.Context;
import android.text.TextUtils;

public abstract class AbstractPreference {

    private final String name;
    private final Context context;

    public AbstractPreference(Context context, String setName) {
        this.name = setName;
        this.context = context.getApplicationContext();
    }

    public final Context getAppContext() {
        return context;
    }

    /**
     * A null or empty name falls back to sp_data, so groups built without a name share that one
     * store.
     */
    public final String getName() {
        if (TextUtils.isEmpty(name)) {
            return "sp_data";
        } else {
            return name;
        }
    }

    /**
     * 读取本地配置
     * @param context 系统上下文
     */
    public abstract void read(Context context);

    /**
     * 保存本地配置
     * @param context 系统上下文
     */
    public abstract void write(Context context);

}
