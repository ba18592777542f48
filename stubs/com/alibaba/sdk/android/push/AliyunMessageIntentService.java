/*
 * Stand-in for AliyunMessageIntentService of the Alibaba Cloud push SDK
 * (com.alibaba.sdk.android.push), which no registry serves: the service the app extends to get
 * pushed messages and notification events. With no push channel here, nothing calls these.
 */
package com.alibaba.sdk.android.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

public abstract class AliyunMessageIntentService extends Service {

    protected abstract void onMessage(Context context, CPushMessage message);

    protected abstract void onNotification(Context context, String title, String summary,
            Map<String, String> extraMap);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title,
            String summary, String extraMap);

    protected abstract void onNotificationOpened(Context context, String title, String summary,
            String extraMap);

    protected abstract void onNotificationReceivedInApp(Context context, String title,
            String summary, Map<String, String> extraMap, int openType, String openActivity,
            String openUrl);

    protected abstract void onNotificationRemoved(Context context, String messageId);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
