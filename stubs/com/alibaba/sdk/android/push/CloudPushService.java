/*
 * Stand-in for CloudPushService of the Alibaba Cloud push SDK (com.alibaba.sdk.android.push),
 * which no registry serves. Only the members the app calls; PushServiceFactory gives the one
 * implementation, which registers nothing.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {

    /** "" while no device is registered, which is always here. */
    String getDeviceId();

    void setLogLevel(int level);

    void setPushIntentService(Class<? extends AliyunMessageIntentService> service);

    void register(Context context, CommonCallback callback);

    void checkPushChannelStatus(CommonCallback callback);

    void turnOnPushChannel(CommonCallback callback);
}
