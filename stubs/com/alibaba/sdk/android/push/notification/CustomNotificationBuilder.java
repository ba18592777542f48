/*
 * Stand-in for CustomNotificationBuilder of the Alibaba Cloud push SDK
 * (com.alibaba.sdk.android.push), which no registry serves. With no push channel nothing is ever
 * shown through it, so the style is taken and not kept.
 */
package com.alibaba.sdk.android.push.notification;

public final class CustomNotificationBuilder {

    private static final CustomNotificationBuilder INSTANCE = new CustomNotificationBuilder();

    private CustomNotificationBuilder() {
    }

    public static CustomNotificationBuilder getInstance() {
        return INSTANCE;
    }

    public void setCustomNotification(int id, BasicCustomPushNotification notification) {
    }
}
