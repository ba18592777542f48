/*
 * Stateless static helpers for checking and requesting Android runtime permissions. Checks go
 * through ContextCompat.checkSelfPermission, and requests go through
 * ActivityCompat.requestPermissions, so results reach the Activity's onRequestPermissionsResult
 * with the given request id.
 */
package com.dz.common;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Android 6.0权限相关的工具类
 */
public class PermissionUtils {


    /**
     * 拍照
     */
    public static final int REQUEST_CAMERA = 101;
    /**
     * 拨打电话
     */
    public final static int REQUEST_CALL_PHONE = 102;
    public final static int REQUEST_CALL_PHONE_OTHER = 103;
    /**
     * 存储权限
     */
    public static final int REQUEST_EXTERNAL_STORAGE = 100;
    /**
     * 存储读权限
     */
    public static final int REQUEST_READ_STORAGE = 1000;
    public static final String CHANGE_NETWORK_STATE = "android.permission.CHANGE_NETWORK_STATE";
    public static final int PERMISSION_GRANTED = PackageManager.PERMISSION_GRANTED;
    public static final int PERMISSION_DENIED = PackageManager.PERMISSION_DENIED;
    public static final String CAMERA = Manifest.permission.CAMERA;
    public static final String CALL_PHONE_PERMISSION = Manifest.permission.CALL_PHONE;
    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * 存储读权限
     */
    public static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;


    /**
     * @return 获取手机应用程序读写权限数组
     */
    public static String[] getPermissionsStorage() {
        // Fixed order: read first, then write, so results for this array carry the same order.
        ArrayList<String> allPermissions = new ArrayList<>(2);
        /*读取权限*/
        allPermissions.add(PermissionUtils.READ_EXTERNAL_STORAGE);
        /*写权限*/
        allPermissions.add(PermissionUtils.WRITE_EXTERNAL_STORAGE);
        return allPermissions.toArray(new String[allPermissions.size()]);
    }


    /**
     * 检测相机权限
     */
    public static boolean hasCameraPermission(Activity activity) {
        return hasPermission(activity, CAMERA);
    }


    public static boolean hasPermission(Activity activity, String permissionname) {
        // Any result other than PERMISSION_DENIED counts as held.
        final int result = ContextCompat.checkSelfPermission(activity, permissionname);
        return result != PermissionUtils.PERMISSION_DENIED;
    }

    /**
     * 检测写权限
     */
    public static boolean hasWriteStoragePermission(Activity activity) {
        return hasPermission(activity, WRITE_EXTERNAL_STORAGE);
    }


    /**
     * 请求相机权限
     */
    public static void requestCameraPermission(Activity activity, int requestId) {
        PermissionUtils.requestPermissions(activity, requestId, new String[]{CAMERA});
    }

    public static void requestPermissions(Activity activity, int requestId, String... permissionNames) {
        // Returns immediately; all names share the one request id in the Activity's callback.
        ActivityCompat.requestPermissions(activity, permissionNames, requestId);
    }


    /**
     * 请求写权限
     */
    public static void requestWriteStoragePermission(Activity activity, int requestId) {
        PermissionUtils.requestPermissions(activity, requestId, new String[]{WRITE_EXTERNAL_STORAGE});

    }

    /**
     * 检查是否有写权限
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int permission = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Only write access is checked, but a missing write permission triggers a request for both
        // read and write with request code 100.
        if (permission != PackageManager.PERMISSION_GRANTED) {

            PermissionUtils.requestPermissions(activity, REQUEST_EXTERNAL_STORAGE,
                    PermissionUtils.getPermissionsStorage()
            );
        }
    }


}
