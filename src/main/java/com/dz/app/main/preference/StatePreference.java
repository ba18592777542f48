/*
 * Three boolean flags kept in memory and mirrored to a SharedPreferences file under the name given
 * at construction. read loads each flag under a key spelled like its field; setters change only
 * memory, so changes persist only after write.
 */
package com.dz.app.main.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地基础配置
 */
public class StatePreference extends AbstractPreference {

    /**
     * 交易盘口是否打开
     */
    private boolean isHandicapExpanded = false;

    /**
     * 本地推送通知是否允许
     */
    private boolean isNotifyOnline = true;

    /**
     * 用户协议是否读过
     */
    private boolean isProtocolRead = false;

    public StatePreference(Context context, String setName) {
        super(context, setName);
    }

    public boolean isHandicapExpanded() {
        return isHandicapExpanded;
    }

    public boolean isProtocolRead() {
        return isProtocolRead;
    }

    @Override
    public void read(Context context) {
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(getName(), Context.MODE_PRIVATE);
        // The default is the current field value, so a missing key keeps whatever the field
        // already holds, initially false, true and false.
        isHandicapExpanded = sharedPreferences.getBoolean("isHandicapExpanded", isHandicapExpanded);
        isNotifyOnline = sharedPreferences.getBoolean("isNotifyOnline", isNotifyOnline);
        isProtocolRead = sharedPreferences.getBoolean("isProtocolRead", isProtocolRead);
    }

    public void setHandicapExpanded(boolean handicapExpanded) {
        isHandicapExpanded = handicapExpanded;
    }

    public void setProtocolRead(boolean protocolRead) {
        isProtocolRead = protocolRead;
    }

    @Override
    public void write(Context context) {
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(getName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isHandicapExpanded", isHandicapExpanded);
        editor.putBoolean("isNotifyOnline", isNotifyOnline);
        editor.putBoolean("isProtocolRead", isProtocolRead);
        // apply queues the disk write asynchronously and reports no failure; the fields are
        // already current, so reads through this object see new values at once.
        editor.apply();
    }
}
