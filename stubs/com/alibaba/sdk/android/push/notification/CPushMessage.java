/*
 * Stand-in for CPushMessage of the Alibaba Cloud push SDK (com.alibaba.sdk.android.push), which
 * no registry serves: a pushed message as the app reads it.
 */
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {

    private String mTitle;
    private String mContent;

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }
}
