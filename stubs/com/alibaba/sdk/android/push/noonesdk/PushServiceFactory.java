/*
 * Stand-in for PushServiceFactory of the Alibaba Cloud push SDK (com.alibaba.sdk.android.push),
 * which no registry serves. The push service it gives registers nothing: it has no device id,
 * and every request answers onFailed at once, so the app goes on without push.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public final class PushServiceFactory {

    private static final String NO_PUSH = "push service is not available in this build";

    private static final CloudPushService SERVICE = new CloudPushService() {
        @Override
        public String getDeviceId() {
            return "";
        }

        @Override
        public void setLogLevel(int level) {
        }

        @Override
        public void setPushIntentService(Class<? extends AliyunMessageIntentService> service) {
        }

        @Override
        public void register(Context context, CommonCallback callback) {
            callback.onFailed("-1", NO_PUSH);
        }

        @Override
        public void checkPushChannelStatus(CommonCallback callback) {
            callback.onFailed("-1", NO_PUSH);
        }

        @Override
        public void turnOnPushChannel(CommonCallback callback) {
            callback.onFailed("-1", NO_PUSH);
        }
    };

    private PushServiceFactory() {
    }

    public static void init(PushInitConfig config) {
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
