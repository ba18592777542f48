/*
 * Drives an app upgrade from a prompt through either a package download or a hot update.
 * showUpgradeDialog shows the prompt, whose buttons route to the static click handlers. Confirming
 * leads to loadApk, which may first request install permission and then resume in
 * onLoadApkProgress. showProgressDialog creates the download handler, and when the version is
 * empty it starts a hot update whose result arrives in onHotUpdateResult. Both fields are shared
 * across these steps, and each is guarded against a second copy while one is showing.
 */
package com.dz.app.main.launcher.upgrade;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dz.app.R;
import com.dz.app.main.userset.bean.VersionBean;
import com.dz.app.manager.H5LocalManager;
import com.dz.app.widget.dialog.DialogManager;
import com.dz.common.AppUtil;
import com.dz.common.JumpActivityPermissionHelper;
import com.velvono.common.Callback;
import com.velvono.util.CommonUtils;
import com.velvono.util.PreferencesUtils;

import java.util.List;

import kotlin.Unit;

public final class UpgradeHelper {

    private final Context mContext;
    /**
     * Current prompt; a new one is created only when this is null or no longer showing.
     */
    private UpdateDialog mDialog;

    /**
     * Replaced on each showProgressDialog call that the showing check does not block; the
     * hot-update callbacks use whichever instance is current.
     */
    private UpgradeDownloadingHandler mUpgradeHandler;

    public UpgradeHelper(Context context) {
        this.mContext = context;
    }

    /**
     * Passes a null permission helper, so loadApk goes straight to the progress dialog without an
     * install-permission request.
     */
    public void showUpgradeDialog(final VersionBean bean, boolean forceUpgrade) {
        showUpgradeDialog(bean, forceUpgrade, null);
    }

    /**
     * @param forceUpgrade 是否强制升级，强制升级
     */
    public void showUpgradeDialog(final VersionBean bean, boolean forceUpgrade, final JumpActivityPermissionHelper helper) {
        // The no-op callback is non-null, so the success branch of onHotUpdateResult can still
        // run.
        showUpgradeDialog(bean, forceUpgrade, helper, (code, message) -> {
        });
    }

    public void showUpgradeDialog(final VersionBean bean, boolean forceUpgrade, final JumpActivityPermissionHelper helper, final Callback callback) {
        // An already visible prompt makes the call a no-op, so repeated version checks do not
        // stack dialogs.
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        final String versionNumber;
        // A forced upgrade shows the forced version number, and that same value later chooses
        // between the download path and the hot-update path.
        if (forceUpgrade) {
            versionNumber = bean.getForceUpgradeVerNumber();
        } else {
            versionNumber = bean.getVersionNumber();
        }
        mDialog = DialogManager.showUpdateDialog(mContext, bean.getVerInfo(), versionNumber, forceUpgrade);
        mDialog.setUpdateClickListener(v -> onUpgradeConfirmClick(this, versionNumber, bean, helper, callback, v));
        mDialog.setCancelClickListener(v -> onUpgradeCancelClick(this, callback, bean, v));
        mDialog.setCancelable(false);
    }

    // Click on the update button of the prompt built in showUpgradeDialog
    public static void onUpgradeConfirmClick(UpgradeHelper upgradeHelper, String versionNumber, VersionBean bean,
            JumpActivityPermissionHelper helper, Callback callback, View v) {
        upgradeHelper.mDialog.dismiss();
        // An empty version number skips the permission check and goes to loadApk, which reaches
        // the hot-update path in showProgressDialog.
        if (!TextUtils.isEmpty(versionNumber)) {
            //申请Application Install permission
            if (upgradeHelper.hasPermission(Manifest.permission.REQUEST_INSTALL_PACKAGES)) {
                upgradeHelper.loadApk(bean, helper, callback, versionNumber);
            } else {
                // 升级权限不足，跳转到 Play Store 应用更新
                String package0 = upgradeHelper.mContext.getPackageName();
                upgradeHelper.launchAppDetail(package0, "com.android.vending", "https://play.google.com/store/apps/details?id=" + package0);
            }
        } else {
            upgradeHelper.loadApk(bean, helper, callback, versionNumber);
        }
    }

    // Click on the cancel button of the prompt built in showUpgradeDialog
    public static void onUpgradeCancelClick(UpgradeHelper upgradeHelper, Callback callback, VersionBean bean, View v) {
        if (callback != null) {
            callback.nextStep(-1, "Cancel");
        }
        // Saves the declined version and clears the no-more-hint flag in sp_config; the callback
        // has already received -1.
        PreferencesUtils.putString(upgradeHelper.mContext, "sp_config", "save_version", bean.getVersionNumber());
        PreferencesUtils.putBoolean(upgradeHelper.mContext, "sp_config", "no_more_upgrade_hint", false);
    }

    /**
     * Opens the market details URI, pinned to marketPkg when that package is installed, and
     * otherwise opens the web URL. FLAG_ACTIVITY_NEW_TASK is needed because mContext need not be
     * an Activity, and any failure to start is only logged.
     */
    public void launchAppDetail(String appPkg, String marketPkg, String url) {
        try {
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (checkAppInstalled(marketPkg)) {
                intent.setPackage(marketPkg);
            } else {
                uri = Uri.parse(url);
                intent = new Intent(Intent.ACTION_VIEW, uri);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            mContext.startActivity(intent);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear scan of the installed packages; a null or empty name, or an empty list, yields false.
     */
    public boolean checkAppInstalled(String pkgName) {
        if (pkgName == null || pkgName.isEmpty()) {
            return false;
        }
        final PackageManager packageManager = mContext.getPackageManager();
        List<PackageInfo> info = packageManager.getInstalledPackages(0);
        if (info == null || info.isEmpty()) {
            return false;
        }
        for (int i = 0; i < info.size(); i++) {
            if (pkgName.equals(info.get(i).packageName)) {
                return true;
            }
        }
        return false;
    }

    private void loadApk(VersionBean bean, JumpActivityPermissionHelper helper, Callback callback, final String version) {
        // The H5 branch shows progress at once and sends no Update callback. The other branch
        // reports 0 "Update" even while the permission request is still pending.
        if (bean.isH5NewVersion()) {
            showProgressDialog(bean.getVerFileUrl(), version, callback);
        } else {
            if (helper != null && !helper.canRequestPackageInstalls(mContext)) {
                helper.setOnRequestPermissionResultListener(new LoginListenerAdapter(this, bean, version, callback));
                helper.requestInstallPermission(mContext);
            } else {
                showProgressDialog(bean.getVerFileUrl(), version, callback);
            }

            if (callback != null) {
                callback.nextStep(0, "Update");
            }
        }
    }

    // Result of the install permission request started in loadApk
    public static void onLoadApkProgress(UpgradeHelper helper, VersionBean bean, String version, Callback callback,
            int requestCode, int resultCode, String data) {
        // A resultCode of -1 broadcasts a download cancel and stops; any other value continues to
        // the progress dialog.
        if (resultCode == -1) {
            AppUtil.sendLocalBroadcast(helper.mContext, "action.CANCEL_DOWNLOADING");
            return;
        }
        helper.showProgressDialog(bean.getVerFileUrl(), version, callback);
    }

    private void showProgressDialog(String url, String version, Callback callback) {
        boolean downloading = isDownloadDialogShowing();
        if (downloading) {
            return;
        }
        mUpgradeHandler = new UpgradeDownloadingHandler(mContext, url, version);
        mUpgradeHandler.show();

        // An empty version selects the hot update, which starts at once; the retry button restarts
        // it with the same callback.
        if (TextUtils.isEmpty(version)) {
            mUpgradeHandler.setRetryClickListener(view -> startHotUpdate(callback));
            startHotUpdate(callback);
        }
    }

    public void startHotUpdate(final Callback callback) {
        H5LocalManager.INSTANCE.onHotUpdate(null, 3, info -> {
            onHotUpdateResult(this, callback, info);
            return Unit.INSTANCE;
        });
    }

    // Result of the hot update started in startHotUpdate
    public static void onHotUpdateResult(UpgradeHelper helper, Callback callback, String info) {
        // A non-empty info is treated as failure and offers a retry. An empty info closes the
        // handler, reports -1 with a success message and shows a toast, but only when the callback
        // is non-null; otherwise the handler stays visible.
        if (!TextUtils.isEmpty(info)) {
            helper.mUpgradeHandler.showRetryDialog();
        } else if (TextUtils.isEmpty(info) && callback != null) {
            helper.mUpgradeHandler.dismiss();
            callback.nextStep(-1, "Hot update Success");
            CommonUtils.toast(helper.mContext, R.string.dialog_upgrade_success);
        }
    }

    /**
     * Reads requestedPermissions from this app's own PackageInfo; any exception is logged and
     * yields false.
     */
    public boolean hasPermission(final String permission) {
        boolean flag = false;
        try {
            PackageManager pm = mContext.getPackageManager();
            String pkName = mContext.getPackageName();
            PackageInfo info = pm.getPackageInfo(pkName, PackageManager.GET_PERMISSIONS);
            String[] permissions = info.requestedPermissions;
            if (permissions != null) {
                for (String aPermission : permissions) {
                    if (aPermission.equals(permission)) {
                        flag = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean isDownloadDialogShowing() {
        return mUpgradeHandler != null && mUpgradeHandler.isDialogShowing();
    }

}
