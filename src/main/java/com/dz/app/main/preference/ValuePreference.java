/*
 * Chart selection defaults and a device token, held in fields and stored in a SharedPreferences
 * file named at construction. read fills each field from the key of the same name, falling back to
 * the field's current value, and creates and saves a token when none is stored; setters change
 * memory only, and write saves all four values in one apply.
 */
package com.dz.app.main.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dz.app.R;

import java.util.UUID;

/**
 * 本地配置
 */
public final class ValuePreference extends AbstractPreference {

    /**
     * 图表默认选中周期的 id
     */
    private int defaultCheckedCycleId = R.id.chart_day_k;

    /**
     * 默认选中位置
     */
    private int defaultCheckedPosition = 2;

    /**
     * 美股默认选中位置
     */
    private int defaultUSCheckedPosition = -10;

    /**
     * 默认设备唯一标识
     */
    private String defaultToken = "";

    public ValuePreference(Context context, String setName) {
        super(context, setName);
    }

    public int getDefaultCheckedCycleId() {
        return defaultCheckedCycleId;
    }

    public int getDefaultCheckedPosition() {
        return defaultCheckedPosition;
    }

    /**
     * Empty until read has run; after read it is never null, since either the stored value or a
     * new UUID is used.
     */
    public String getDefaultDeviceToken() {
        return defaultToken;
    }

    public int getDefaultUSCheckedPosition() {
        return defaultUSCheckedPosition;
    }

    @Override
    public void read(Context context) {
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(getName(), Context.MODE_PRIVATE);
        // Missing keys keep the field's current value, so before any write the first read gives
        // R.id.chart_day_k, position 2 and the US position as initialised.
        defaultCheckedCycleId = sharedPreferences.getInt("defaultCheckedCycleId", defaultCheckedCycleId);
        defaultCheckedPosition = sharedPreferences.getInt("defaultCheckedPosition", defaultCheckedPosition);
        defaultUSCheckedPosition = sharedPreferences.getInt("defaultUSCheckedPosition", defaultUSCheckedPosition);
        // Unlike the other fields, a missing token defaults to a fresh random UUID, not to the
        // field. It is saved at once, so every later read gives the same token.
        String token = sharedPreferences.getString("defaultToken", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            sharedPreferences.edit().putString("defaultToken", token).apply();
        }
        defaultToken = token;
    }

    public void setDefaultCheckedCycleId(int defaultCheckedCycleId) {
        this.defaultCheckedCycleId = defaultCheckedCycleId;
    }

    public void setDefaultCheckedPosition(int defaultCheckedPosition) {
        this.defaultCheckedPosition = defaultCheckedPosition;
    }

    public void setDefaultDeviceToken(String deviceToken) {
        // Null or empty input is ignored and the current token kept, so this setter cannot clear
        // the token.
        if (!TextUtils.isEmpty(deviceToken)) {
            defaultToken = deviceToken;
        }
    }

    public void setDefaultUSCheckedPosition(int defaultUSCheckedPosition) {
        this.defaultUSCheckedPosition = defaultUSCheckedPosition;
    }

    @Override
    public void write(Context context) {
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(getName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("defaultCheckedCycleId", defaultCheckedCycleId);
        editor.putInt("defaultCheckedPosition", defaultCheckedPosition);
        editor.putInt("defaultUSCheckedPosition", defaultUSCheckedPosition);
        // Writes the token too, so a token set through setDefaultDeviceToken replaces the stored
        // one and the next read returns it rather than a new UUID.
        editor.putString("defaultToken", defaultToken);
        editor.apply();
    }
}
