/*
 * Reads the app's own package data through PackageManager. The channel comes from application
 * meta-data, and the version name and code come from PackageInfo. Each method turns
 * NameNotFoundException into an empty result, which is "" for strings and 0 for the code.
 */
package com.velvono.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 渠道与版本信息。渠道取自 AndroidManifest 的 meta-data "CHANNEL"。
 */
public class ChannelUtil
{
    private static final String CHANNEL_KEY = "CHANNEL";

    public static String getChannel(Context context)
    {
        try
        {
            ApplicationInfo info = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null)
            {
                Object channel = info.metaData.get(CHANNEL_KEY);
                // String.valueOf also covers meta-data that the manifest parsed as a number, such
                // as an integer channel value, which would fail a cast to String.
                if (channel != null) return String.valueOf(channel);
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        // This is reached when meta-data is missing, when the key is absent, or when the package
        // lookup throws.
        return "";
    }

    private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException
    {
        // Flags 0 is enough here, because only versionName and the version code are read.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static String getVersionName(Context context)
    {
        try
        {
            return getPackageInfo(context).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return "";
        }
    }

    public static long getVersionCode(Context context)
    {
        try
        {
            PackageInfo info = getPackageInfo(context);
            // From API 28 on, getLongVersionCode also carries versionCodeMajor in the high 32
            // bits. Older releases only have the int versionCode, which is widened to long.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return 0;
        }
    }
}
