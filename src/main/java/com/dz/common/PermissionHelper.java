/*
 * Wraps Android runtime permission requests for one Activity: the check methods test a permission
 * and, if it is missing, start an asynchronous request with a fixed request code. The Activity
 * must forward its permission results to onRequestPermissionsResult, which matches each permission
 * and request code and reports back through OnRequestPermissionResultListener. When a permission
 * is denied and Android offers no rationale, a dialog offers to open the app's settings page.
 * Dialog button presses go through the static onRationaleDialogClick path, and the tip text for
 * each dialog is looked up by request code in mTipMap.
 */
package com.dz.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.dz.app.R;
import com.dz.app.main.user.activity.CallbackDispatcher;
import com.dz.app.widget.dialog.CommonDialog;
import com.velvono.common.TCallback;
import com.velvono.util.UIUtils;

import java.util.HashMap;

/**
 * 权限申请工具类
 */
public final class PermissionHelper {

    private static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    /**
     * 读取安卓13 图片权限，
     */
    private static final String READ_MEDIA_IMAGES = Manifest.permission.READ_MEDIA_IMAGES;
    /**
     * 申请存储之类的权限
     */
    public static final int REQUEST_READ_EXTERNAL_STORAGE = 1000;
    /**
     * 申请安卓13 图片读权限
     */
    public static final int REQUEST_READ_MEDIA_IMAGES = 1001;
    private static final String STORAGE_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Request codes 100, 101, 102, 1000 and 1001 are all different, so onRequestPermissionsResult
     * can tell which check started a request; 100, 101, 102 and 1000 equal the matching codes in
     * PermissionUtils.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 100;
    private static final String CAMERA_PERMISSION = Manifest.permission.CAMERA;
    /**
     * A result code, not a request code: onRequestPermissionsResult reports it for read storage,
     * media image and camera denials when it has just shown the settings dialog.
     */
    public static final int SHOW_RATIONALE_DIALOG = 1022;
    private static final int REQUEST_CAMERA = 101;
    private static final String CALL_PHONE_PERMISSION = Manifest.permission.CALL_PHONE;
    private static final int REQUEST_CALL_PHONE = 102;
    private final Activity mActivity;
    /**
     * Dialog tip per request code, filled in the constructor and replaceable through setTips; a
     * missing or empty entry falls back to a string resource in onRequestPermissionsResult.
     */
    private final HashMap<Integer, String> mTipMap = new HashMap<>();

    /**
     * Keeps the Activity for every later check, request and dialog; both read requests share one
     * tip, and REQUEST_CALL_PHONE gets a fixed literal.
     */
    public PermissionHelper(Activity activity) {
        mActivity = activity;
        mTipMap.put(REQUEST_READ_EXTERNAL_STORAGE, UIUtils.getString(activity, R.string.permission_storage_read_file));
        mTipMap.put(REQUEST_READ_MEDIA_IMAGES, UIUtils.getString(activity, R.string.permission_storage_read_file));
        mTipMap.put(REQUEST_EXTERNAL_STORAGE, UIUtils.getString(activity, R.string.permission_storage_tip));
        mTipMap.put(REQUEST_CAMERA, UIUtils.getString(activity, R.string.permission_camera_tip));
        mTipMap.put(REQUEST_CALL_PHONE, "想要及时收到通知栏信息，需获取手机悬浮窗权限");
    }

    /**
     * The positive button passes code 0 to the callback, and any other button passes -1 with
     * "cancel"; with no callback, the positive button opens the app settings page itself and the
     * others do nothing.
     */
    private static void handleRationaleDialogClick(TCallback<Object> callback, Context context, DialogInterface dialogInterface, int which) {

        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (callback != null) {
                    callback.nextStep(null, 0, "");
                } else {
                    startSettingActivity(context);
                }
                break;

            default:
                if (callback != null) {
                    callback.nextStep(null, -1, "cancel");
                }
                break;
        }
        // Runs for every button, so the dialog closes whichever choice is made.
        dialogInterface.cancel();
    }

    /**
     * 提示权限申请
     */
    public static void onRationaleDialogClick(
            final TCallback<Object> callback,
            final Context context,
            final DialogInterface dialogInterface,
            final int which) {
        handleRationaleDialogClick(callback, context, dialogInterface, which);
    }

    /**
     * Static entry point that lets code outside this class reach the private
     * handlePermissionResult of a given helper; helper must not be null.
     */
    public static void dispatchPermissionResult(final PermissionHelper helper, final PermissionHelper.OnRequestPermissionResultListener listener,
                                                final int requestCode, final Object object, final int code, final String message) {
        helper.handlePermissionResult(listener, requestCode, object, code, message);
    }

    /**
     * True only when UIUtils.isAPILevelUp23() holds and Settings.canDrawOverlays reports no
     * overlay rights; on older levels it always returns false.
     */
    private boolean cantDrawOverlays() {
        if (UIUtils.isAPILevelUp23()) {
            final boolean ret = Settings.canDrawOverlays(mActivity);
            return !ret;
        }
        return false;
    }

    /**
     * Code 0 means the user chose to continue: the overlay settings screen opens if overlays are
     * still blocked, and otherwise the app details page opens. Any other code reports -1 to the
     * listener with CALL_PHONE_PERMISSION as the message, whatever the request code.
     */
    private void handlePermissionResult(final OnRequestPermissionResultListener listener,
                                        final int requestCode, final Object object, final int code, final String message) {
        if (code == 0) {
            if (cantDrawOverlays()) {
                Intent intent = new Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + mActivity.getPackageName()));
                // The outcome comes back to the Activity's onActivityResult with request code 10,
                // not through the listener.
                mActivity.startActivityForResult(intent, 10);
            } else {
                startSettingActivity(mActivity);
            }
        } else {
            if (listener != null) {
                listener.onResult(requestCode, -1, CALL_PHONE_PERMISSION);
            }
        }
    }

    private void requestCameraPermission() {
        requestPermission(REQUEST_CAMERA, CAMERA_PERMISSION);
    }

    private void requestExternalStoragePermission() {
        requestPermission(REQUEST_EXTERNAL_STORAGE, STORAGE_PERMISSION);
    }

    /**
     * Returns at once; the grant or denial arrives later in the Activity's
     * onRequestPermissionsResult with this request code.
     */
    private void requestPermission(int requestCode, String permission) {

        PermissionUtils.requestPermissions(mActivity, requestCode, permission);
    }

    /**
     * The callback is never null here, so the static click handler always defers to it. Code 0
     * (positive) opens settings. A cancel reaches the listener only when toSetting is true, and
     * then carries the code given by the caller, -1 at every call shown.
     */
    private void showRationaleDialog(String tips, int requestCode, int code,
                                     String permission, OnRequestPermissionResultListener listener, boolean toSetting) {

        showRationaleDialog(mActivity, tips, (data, code1, msg) -> {
            if (code1 == 0) {
                startSettingActivity(mActivity);
            } else {
                //存储自身请求权限被拒绝才走回调
                if (toSetting && listener != null) {
                    listener.onResult(requestCode, code, permission);
                }
            }
        });
    }

    private static void startSettingActivity(Context context) {
        AppUtil.openAppDetailSettings(context);
    }

    /**
     * 权限Android 已经授权
     *
     * @return bool
     */
    public boolean checkCameraPermission() {
        // Returns false both when permission is missing and while a request is in flight, so
        // callers must wait for the listener before retrying the action.
        if (!PermissionUtils.hasPermission(mActivity, CAMERA_PERMISSION)) {

            requestCameraPermission();
            return false;
        }
        return true;
    }

    /**
     * api>=23且没有权限，跳到设置页面手动设置
     */
    public boolean checkDrawOverlay() {
        // A missing overlay right is answered by requesting CALL_PHONE with REQUEST_CALL_PHONE;
        // its denial branch in onRequestPermissionsResult then shows the dialog through
        // CallbackDispatcher.
        if (cantDrawOverlays()) {
            requestCallPhonePermission();
            return false;
        }

        return true;
    }

    /**
     * 读权限
     */
    public boolean checkMediaReadPermission() {
        // From API 33 the check uses READ_MEDIA_IMAGES with request code 1001; below that it falls
        // back to READ_EXTERNAL_STORAGE with 1000.
        if (Build.VERSION.SDK_INT >= 33) {
            if (!PermissionUtils.hasPermission(mActivity, READ_MEDIA_IMAGES)) {
                this.requestPermission(REQUEST_READ_MEDIA_IMAGES, READ_MEDIA_IMAGES);
                return false;
            } else {
                return true;
            }
        } else return checkStorageReadPermission();
    }

    public boolean checkStoragePermission() {
        if (!checkStoragePermissionOnly()) {
            requestExternalStoragePermission();
            return false;
        }

        return true;
    }

    /**
     * Checks only, with no request, so it is safe to call repeatedly, for example when refreshing
     * UI.
     */
    public boolean checkStoragePermissionOnly() {
        return PermissionUtils.hasPermission(mActivity, STORAGE_PERMISSION);
    }

    /**
     * 查询读权限
     */
    public boolean checkStorageReadPermission() {
        if (!PermissionUtils.hasPermission(mActivity, READ_EXTERNAL_STORAGE)) {
            requestPermission(REQUEST_READ_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
            return false;
        } else {
            return true;
        }
    }

    /**
     * permissions and grantResults are paired by index and must have the same length. Each entry
     * produces at most one branch, so a multi-permission result can call the listener several
     * times.
     */
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults,
            OnRequestPermissionResultListener listener) {
        for (int i = 0, len = permissions.length; i < len; i++) {
            final String permission = permissions[i];
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // Each branch needs both the permission and its own request code to match; a
                // denial that matches no branch gets no callback.
                if (STORAGE_PERMISSION.equals(permission) && requestCode == REQUEST_EXTERNAL_STORAGE) {
                    // Should we show an explanation?
                    if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                        if (listener != null) {
                            listener.onResult(requestCode, -1, permission);

                        }

                    } else {
                        // No rationale usually means the user chose "don't ask again", so only the
                        // settings page can grant it now.
                        String tips = mTipMap.get(requestCode);
                        if (TextUtils.isEmpty(tips)) {
                            tips = UIUtils.getString(mActivity, R.string.permission_storage_tip);
                        }

                        // toSetting is true only here, so cancelling the write storage dialog
                        // still reports -1; no SHOW_RATIONALE_DIALOG is sent for this case.
                        showRationaleDialog(tips, requestCode, -1, permission, listener, true);
                    }

                } else if (READ_EXTERNAL_STORAGE.equals(permission) && requestCode == REQUEST_READ_EXTERNAL_STORAGE) {
                    // 存储读权限请求
                    if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {// 如果用户拒绝权限,返回 true

                        if (listener != null) {
                            listener.onResult(requestCode, -1, permission);
                        }

                    } else {
                        String tips = mTipMap.get(requestCode);
                        if (TextUtils.isEmpty(tips)) {
                            tips = UIUtils.getString(mActivity, R.string.permission_storage_read_file);
                        }
                        showRationaleDialog(tips, requestCode, -1, permission, listener, false);
                        // Reported at once, before the user answers the dialog; cancelling it
                        // later sends nothing more. Example: READ_EXTERNAL_STORAGE denied for 1000
                        // with no rationale yields onResult(1000, 1022, permission).
                        if (listener != null) {
                            listener.onResult(requestCode, SHOW_RATIONALE_DIALOG, permission);
                        }
                    }
                } else if (READ_MEDIA_IMAGES.equals(permission) && requestCode == REQUEST_READ_MEDIA_IMAGES) {
                    // 存储读权限请求
                    if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {// 如果用户拒绝权限,返回 true

                        if (listener != null) {
                            listener.onResult(requestCode, -1, permission);
                        }

                    } else {
                        String tips = mTipMap.get(requestCode);
                        if (TextUtils.isEmpty(tips)) {
                            tips = UIUtils.getString(mActivity, R.string.permission_storage_read_file);
                        }
                        showRationaleDialog(tips, requestCode, -1, permission, listener, false);
                        if (listener != null) {
                            listener.onResult(requestCode, SHOW_RATIONALE_DIALOG, permission);
                        }
                    }
                } else if (CAMERA_PERMISSION.equals(permission) && requestCode == REQUEST_CAMERA) {
                    // Should we show an explanation?
                    if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                        //不提示直接给回调申请失败
                        if (listener != null) {
                            listener.onResult(requestCode, -1, permission);
                        }

                    } else {
                        String tips = mTipMap.get(requestCode);
                        if (TextUtils.isEmpty(tips)) {
                            tips = UIUtils.getString(mActivity, R.string.permission_camera_tip);
                        }
                        //提示至设置对话框
                        showRationaleDialog(tips, requestCode, -1, permission, listener, false);
                        if (listener != null) {
                            listener.onResult(requestCode, SHOW_RATIONALE_DIALOG, permission);
                        }

                    }
                } else if (CALL_PHONE_PERMISSION.equals(permission) && requestCode == REQUEST_CALL_PHONE) {
                    // No rationale check here: every CALL_PHONE denial for 102 shows the dialog,
                    // and CallbackDispatcher receives the button result.
                    String tips = mTipMap.get(requestCode);
                    showRationaleDialog(mActivity,
                            TextUtils.isEmpty(tips) ? "想要及时收到通知栏信息，需获取手机悬浮窗权限" : tips,
                            new CallbackDispatcher(this, listener, requestCode, 2));
                }
            } else {
                // A granted entry always reports code 0, whatever the request code.
                if (listener != null) {
                    listener.onResult(requestCode, 0, permission);
                }
            }

        }

    }

    public void requestCallPhonePermission() {
        requestPermission(REQUEST_CALL_PHONE, CALL_PHONE_PERMISSION);
    }

    /**
     * Overrides the tip for any request code; an empty string still falls back to the default
     * resource text.
     */
    public void setTips(int request, String tips) {
        mTipMap.put(request, tips);
    }

    /**
     * Usable without a helper instance. The right button is the positive one that leads to
     * settings, and the left button cancels.
     */
    public static void showRationaleDialog(Context context, String message, TCallback<Object> callback) {
        new CommonDialog.Builder(context)
                .setTitle(R.string.permission_title)
                .setMessage(message)
                .setRightButton(R.string.permission_go)
                .setLeftButton(R.string.permission_cancel)
                .setListener((dialog, which) -> onRationaleDialogClick(callback, context, dialog, which))
                .show();
    }

    /**
     * 权限申请结果回调
     */
    public interface OnRequestPermissionResultListener {
        /**
         * code is 0 for granted, -1 for denied or cancelled, or SHOW_RATIONALE_DIALOG; message
         * carries the permission name.
         */
        void onResult(int requestCode, int code, String message);
    }
}
