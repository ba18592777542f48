/*
 * Reads the device MAC address. getMac returns the hardware address of the interface named wlan0,
 * found by scanning NetworkInterface and formatted as upper-case hex pairs joined by colons. Two
 * further readers take it from the sysfs file through a shell command or from WifiManager. Each
 * reader returns an empty string when no address is found or an error occurs.
 */
package com.velvono.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public final class NetWorkUtils {

    /**
     * 获取 MAC 地址
     */
    public static String getMac(Context context) {
        // The context is not consulted on this path; the address comes from the network interfaces
        // alone.
        return getMacFromHardware();
    }

    // 获取 Mac 地址
    private static String getMacAddress() {
        String macSerial = "";
        String str = "";
        try {
            // Reads the sysfs address file for wlan0 through a cat process and keeps its first
            // line, trimmed.
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            // The loop ends after the first non-null line or at the end of the output.
            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }
        } catch (IOException ex) {
            // 赋予默认值
            ex.printStackTrace();
        }
        return !TextUtils.isEmpty(macSerial) ? macSerial : "";
    }

    //使用WifiManager获取网卡MAC地址
    private static String getMacDefault(Context context) {
        if (context == null) return "";
        // The application context is used to fetch the Wi-Fi service.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);
        WifiInfo info = null;
        try {
            info = wifi.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null connection info, including one left by a caught exception, gives an empty string.
        if (info == null) return "";
        String mac = info.getMacAddress();
        if (!TextUtils.isEmpty(mac)) {
            // Locale.ENGLISH keeps the upper-casing independent of the device's locale.
            mac = mac.toUpperCase(Locale.ENGLISH);
        } else {
            mac = "";
        }
        return mac;
    }

    //使用NetworkInterface获取网卡MAC地址
    private static String getMacFromHardware() {
        try {
            ArrayList<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Interfaces without a hardware address are skipped.
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    continue;
                }

                StringBuilder mac = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two upper-case hex digits plus a colon, so bytes 0A and 1B
                    // give "0A:1B:" before the trailing colon is removed.
                    mac.append(String.format("%02X:",b));
                }

                if (mac.length() > 0) {
                    mac.deleteCharAt(mac.length() - 1);
                }
                // Only wlan0 is returned; other interfaces are formatted and then dropped, so
                // without a wlan0 interface the result is "".
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    return mac.toString();
                }
            }

        } catch (Exception ex) {
            // Any failure while listing interfaces also gives an empty string.
            ex.printStackTrace();
        }
        return "";
    }
}
