/*
 * Holds four untyped slots and implements three callback interfaces, each reading the slots with
 * its own types. It resumes UpgradeHelper's install flow on a permission result, passes four
 * Function0 actions to the shared dialog-button handler, and forwards a login-status reply to
 * LoginManager.
 */
package com.dz.app.main.launcher.upgrade;

import android.content.DialogInterface;
import android.os.Bundle;

import com.dz.app.main.userset.bean.VersionBean;
import com.dz.app.widget.dialog.CommonDialog;
import com.dz.common.DzUtilsKt;
import com.dz.common.PermissionHelper;
import com.velvono.common.Callback;
import com.facebook.LoginStatusCallback;
import com.facebook.internal.PlatformServiceClient;
import com.facebook.login.LoginLogger;
import com.facebook.login.LoginManager;

import kotlin.jvm.functions.Function0;

public final class LoginListenerAdapter implements PermissionHelper.OnRequestPermissionResultListener, CommonDialog.OnDialogClickListener, PlatformServiceClient.CompletedListener {

    public final Object owner;
    public final Object bean;
    public final Object callback;
    public final Object extra;

    public LoginListenerAdapter(Object owner, Object bean, Object callback, Object extra) {
        this.owner = owner;
        this.bean = bean;
        this.callback = callback;
        this.extra = extra;
    }

    /**
     * Stores the arguments in the private method's parameter order: callback holds the first
     * String, owner the logger, bean the status callback and extra the second String.
     */
    public LoginListenerAdapter(String string, LoginLogger loginLogger, LoginStatusCallback callback, String string1) {
        this.callback = string;
        this.owner = loginLogger;
        this.bean = callback;
        this.extra = string1;
    }

    @Override
    public void completed(Bundle outBundle) {
        // The login manager's login-status reply handler (a private lambda there), by reflection.
        try {
            java.lang.reflect.Method reply = LoginManager.class.getDeclaredMethod("retrieveLoginStatusImpl$lambda-2", String.class, LoginLogger.class, LoginStatusCallback.class, String.class, Bundle.class);
            reply.setAccessible(true);
            // The receiver is null because the target method is static; a failed lookup or invoke
            // is rethrown unchecked as IllegalStateException.
            reply.invoke(null, callback, owner, bean, extra, outBundle);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final boolean onClick(DialogInterface dialog, int which) {
        return DzUtilsKt.handleDialogButtonClick((Function0) owner, (Function0) bean, (Function0) callback, (Function0) extra, dialog, which);
    }

    @Override
    public void onResult(int requestCode, int resultCode, String data) {
        // UpgradeHelper.loadApk builds this as (helper, bean, version, callback), so the slot
        // named callback holds the version String and extra holds the Callback.
        UpgradeHelper.onLoadApkProgress((UpgradeHelper) owner, (VersionBean) bean, (String) callback, (Callback) extra, requestCode, resultCode, data);
    }
}
