/*
 * Stand-in for BasicCustomPushNotification of the Alibaba Cloud push SDK
 * (com.alibaba.sdk.android.push), which no registry serves: the notification style the app sets.
 */
package com.alibaba.sdk.android.push.notification;

public class BasicCustomPushNotification {

    private int mNotificationFlags;
    private int mStatusBarDrawable;
    private int mRemindType;

    public int getNotificationFlags() {
        return mNotificationFlags;
    }

    public void setNotificationFlags(int notificationFlags) {
        mNotificationFlags = notificationFlags;
    }

    public int getRemindType() {
        return mRemindType;
    }

    public void setRemindType(int remindType) {
        mRemindType = remindType;
    }

    public int getStatusBarDrawable() {
        return mStatusBarDrawable;
    }

    public void setStatusBarDrawable(int statusBarDrawable) {
        mStatusBarDrawable = statusBarDrawable;
    }
}
