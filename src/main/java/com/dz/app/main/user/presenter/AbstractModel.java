/*
 * Base class for the user network models: it builds request headers from a session code and reacts
 * to the server's force-offline code. The models shown call handleForceOffline from their error
 * callbacks before they pass the error on.
 */
package com.dz.app.main.user.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dz.app.R;
import com.dz.app.main.user.activity.DialogActivity;
import com.dz.common.AccountUtil;
import com.dz.common.AppUtil;
import com.velvono.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractModel {
    /**
     * handleForceOffline opens the offline dialog and writes its log entry only for this code.
     */
    public static final int OFFLINE_CODE = 3011;

    /**
     * Returns an empty map when sessionCode is null or empty; otherwise the map holds both the
     * JSON Accept header and the sessionCode header.
     */
    public Map<String, String> createHttpHeader(String sessionCode) {
        HashMap<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(sessionCode)) {
            headers.put("Accept", "application/json; charset=utf-8");
            headers.put("sessionCode", sessionCode);
        }
        return headers;
    }

    public final void handleForceOffline(Context context, int code, String message) {
        try {
            // A guest account is logged and skipped, whatever the code.
            if (AccountUtil.isGuest(context)) {
                LogUtils.DEBUG.logd("当前是游客状态，不处理踢线 [" + code + ", " + message + "]");
                return;
            }
            if (OFFLINE_CODE == code && AppUtil.isAppOnForeground(context)) {
                // 不是游客时进行判断
                if (TextUtils.isEmpty(message)) {
                    message = context.getResources().getString(R.string.offline_msg);
                }
                // The dialog also needs a non-empty stored session code, so a 3011 arriving
                // without a session is only logged.
                if (AppUtil.isAppOnForeground(context) &&
                        !TextUtils.isEmpty(AccountUtil.getSessionCode())) {
                    DialogActivity.start(context, message);
                }
            }
            if (OFFLINE_CODE == code) {
                LogUtils.DEBUG.logd("踢线：" + code + ", " + message + ", Foreground " + AppUtil.isAppOnForeground(context));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
