/*
 * Thin static wrappers over Android SharedPreferences: each call resolves a file name, opens that
 * file in MODE_PRIVATE, and reads, writes or removes one key. A null or empty file name always
 * maps to DEFAULT_DATA. Primitive and string writes use commit, which writes synchronously and
 * returns whether it succeeded. saveObject stores Java-serialized objects as Base64 text with
 * apply, and readObject reverses that encoding.
 */
package com.velvono.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Map;

public class PreferencesUtils {

    /**
     * Fallback file name; it has the same value as PreferencesConfig.PREFERENCE_NAME_DATA.
     */
    public static final String DEFAULT_DATA = "sp_data";

    /**
     * TextUtils.isEmpty treats null and "" alike, so both select DEFAULT_DATA.
     */
    private static String checkName(String tableName) {
        if (TextUtils.isEmpty(tableName)) {
            tableName = DEFAULT_DATA;
        }
        return tableName;
    }

    public static SharedPreferences getSP(Context context, String tableName){
        String name = checkName(tableName);
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Removes every key in the file and waits for the disk write, returning false if that write
     * fails.
     */
    public static boolean clear(Context context, String tableName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(checkName(tableName), Context.MODE_PRIVATE);
        return sharedPreferences.edit().clear().commit();
    }

    public static boolean getBoolean(Context context, String tableName, String key) {
        return getBoolean(context, tableName, key, false);
    }

    public static boolean getBoolean(Context context, String tableName, String key, boolean defValue) {
        String name = checkName(tableName);
        SharedPreferences settings = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return settings.getBoolean(key, defValue);
    }

    /**
     * An absent key gives -1 here, not 0; getLong and getFloat use the same -1 default.
     */
    public static int getInt(Context context, String tableName, String key) {
        return getInt(context, tableName, key, -1);
    }

    public static int getInt(Context context, String tableName, String key, int dvalue) {
        String name = checkName(tableName);
        SharedPreferences settings = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return settings.getInt(key, dvalue);
    }

    public static long getLong(Context context, String tableName, String key) {
        return getLong(context, tableName, key, -1);
    }

    public static long getLong(Context context, String tableName, String key, long dvalue) {
        String name = checkName(tableName);
        SharedPreferences settings = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return settings.getLong(key, dvalue);
    }

    public static float getFloat(Context context, String tableName, String key) {
        return getFloat(context, tableName, key, -1);
    }

    public static float getFloat(Context context, String tableName, String key, float dvalue) {
        String name = checkName(tableName);
        SharedPreferences settings = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return settings.getFloat(key, dvalue);
    }

    /**
     * An absent key gives null. The name is checked here and again in the four-argument overload,
     * which yields the same name.
     */
    public static String getString(Context context, String tableName, String key) {
        String name = checkName(tableName);
        return getString(context, name, key, null);
    }

    public static String getString(Context context, String tableName, String key, String dvalue) {
        String name = checkName(tableName);
        SharedPreferences settings = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return settings.getString(key, dvalue);
    }

    /**
     * Each put method uses commit, so it blocks until the write finishes and returns its success.
     * Called on the main thread, it holds that thread for the disk write.
     */
    public static boolean putBoolean(Context context, String tableName, String key, boolean value) {
        String name = checkName(tableName);
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return sharedPreferences.edit().putBoolean(key, value).commit();
    }

    public static boolean putInt(Context context, String tableName, String key, int value) {
        String name = checkName(tableName);
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return sharedPreferences.edit().putInt(key, value).commit();
    }

    public static boolean putLong(Context context, String tableName, String key, long value) {
        String name = checkName(tableName);
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return sharedPreferences.edit().putLong(key, value).commit();
    }

    public static boolean putFloat(Context context, String tableName, String key, float value) {
        String name = checkName(tableName);
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return sharedPreferences.edit().putFloat(key, value).commit();
    }

    public static boolean putString(Context context, String tableName, String key, String value) {
        String name = checkName(tableName);
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return sharedPreferences.edit().putString(key, value).commit();

    }

    /**
     * True when the key exists with any value type, including a string stored by saveObject.
     */
    public static boolean containKey(Context context, String tableName, String key) {
        String name = checkName(tableName);
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return sharedPreferences.contains(key);
    }

    public static boolean remove(Context context, String tableName, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(checkName(tableName), Context.MODE_PRIVATE);
        return sharedPreferences.edit().remove(key).commit();
    }

    /**
     * Reads the Base64 text written by saveObject, decodes it and deserializes one object. A
     * missing or empty entry, bad Base64, a corrupt stream and an unknown class all return null,
     * so null does not distinguish absence from failure.
     */
    public static Object readObject(Context context, String tableName, String key) {
        String name = checkName(tableName);
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        String productBase64 = sharedPreferences.getString(key, "");
        if (TextUtils.isEmpty(productBase64)) {
            return null;
        }
        try {
            byte[] base64 = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);

            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            ObjectInputStream ois = new ObjectInputStream(bais);
            try {
                return ois.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Serializes value with Java serialization and stores it as Base64 text under key. The value
     * and everything it references must be Serializable; otherwise the IOException is logged and
     * nothing is stored. apply returns at once and writes in the background, so unlike the put
     * methods this gives no success result.
     */
    public static void saveObject(Context context, String tableName, String key, Object value) {
        String name = checkName(tableName);
        SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(value);
            String productBase64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, productBase64);
            editor.apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every entry in the file, keyed by name; objects written by saveObject appear as
     * their Base64 strings.
     */
    public static Map<String, ?> getAll(Context context, String tableName) {
        String name = checkName(tableName);
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return preferences.getAll();
    }
}
