/*
 * Handles the Android 8.0+ permission to install apps from unknown sources.
 * requestInstallPermission reports granted at once on older platforms or when installs are already
 * allowed; otherwise it shows a rationale and may open the per-app settings screen. The result
 * reaches the registered listener as PERMISSION_GRANTED or PERMISSION_DENIED with the
 * REQUEST_INSTALL_PACKAGES name. When the settings screen was opened, the host Activity must
 * forward its result to onActivityResult.
 */
package com.dz.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.dz.app.R;
import com.velvono.common.TCallback;
import com.velvono.util.CommonUtils;
import com.velvono.util.UIUtils;

public class JumpActivityPermissionHelper {
    /**
     * onActivityResult acts only on this code, so the host's other request codes must differ from
     * it.
     */
    private static final int REQUEST_INSTALL_PERMISSION = 103;
    public static final String REQUEST_INSTALL_PACKAGES = "android.permission.REQUEST_INSTALL_PACKAGES";

    private PermissionHelper.OnRequestPermissionResultListener mResultListener;

    /**
     * Set once the settings screen is launched; nothing here resets it.
     */
    private boolean isJump2Activity = false;

    /**
     * Does nothing when no listener is registered, so results reported before
     * setOnRequestPermissionResultListener are lost.
     */
    private void listener(int requestCode, int result){
        if(mResultListener != null) mResultListener.onResult(requestCode, result, REQUEST_INSTALL_PACKAGES);
    }


    /**
     * 设置安装未知来源应用设置
     */
    private void toInstallPermissionSettingIntent(Context activity, int requestCode) {
        // Only an Activity can start for a result; with another Context nothing is launched and no
        // result is reported.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && activity instanceof Activity){
            Uri packageURI = Uri.parse("package:" + activity.getPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
            ((Activity)activity).startActivityForResult(intent, requestCode);
            isJump2Activity = true;
        }
    }

    public boolean canRequestPackageInstalls(Context context){
        // Below API 26, or with a null context, this reports false, so callers check the version
        // before treating false as denied.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context != null){
            return context.getPackageManager().canRequestPackageInstalls();
        }
        return false;
    }

    public boolean isJump2Activity() {
        return isJump2Activity;
    }

    /**请在Activity中调用
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

        // The settings result code or the current install permission decides the outcome. Either maps
        // to PERMISSION_GRANTED and anything else to PERMISSION_DENIED with a toast.
        if(requestCode == REQUEST_INSTALL_PERMISSION) {
            // Re-querying the permission covers a settings screen that returns without RESULT_OK
            // even though installs were allowed there.
            boolean granted = resultCode == Activity.RESULT_OK || canRequestPackageInstalls(activity);
            if(!granted && activity != null) {
                CommonUtils.toast(activity, R.string.permission_install_error_tip);
            }
            listener(requestCode, granted ?
                    PackageManager.PERMISSION_GRANTED :
                    PackageManager.PERMISSION_DENIED);
        }
    }

    public void requestInstallPermission(Context context) {
        requestInstallPermission(context, REQUEST_INSTALL_PERMISSION);
    }

    public void setOnRequestPermissionResultListener(PermissionHelper.OnRequestPermissionResultListener resultListener) {
        this.mResultListener = resultListener;
    }

    /**
     * Below API 26 this reports granted at once. On API 26+ it also reports granted at once when
     * installs are already allowed. Otherwise the rationale dialog runs, and code 0 opens settings while
     * anything else reports denied.
     */
    private void requestInstallPermission(final Context context, final int requestCode){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            //判断是否有安装未知来源权限
            if(!canRequestPackageInstalls(context)){
                String message = UIUtils.getString(context, R.string.permission_install_tip);
                PermissionHelper.showRationaleDialog(context, message, new TCallback<Object>() {
                    @Override
                    public void nextStep(Object data, int code, String info) {

                        if(code == 0) {
                            toInstallPermissionSettingIntent(context, requestCode);
                        } else {
                            CommonUtils.toast(context, R.string.permission_install_error_tip);
                            listener(requestCode, PackageManager.PERMISSION_DENIED);
                        }
                    }
                });
            } else {
                listener(requestCode, PackageManager.PERMISSION_GRANTED);
            }
        } else {
            listener(requestCode, PackageManager.PERMISSION_GRANTED);
        }
    }
}
