/*
 * Receives callbacks from the Aliyun push SDK's message intent service and turns incoming pushes
 * into on-device notifications. Both custom messages (onMessage) and SDK notifications
 * (onNotification) log the payload, show a normal notification through the showNormalNotification
 * extension, and then send the local broadcast "action.RECEIVE_PUSH_MSG" so in-app receivers can
 * react. The click, open, in-app and removal callbacks only log. No state is kept between calls,
 * and each callback checks its nullable context on its own.
 */
package com.dz.app.main.service.alipush

import android.content.Context
import com.alibaba.sdk.android.push.AliyunMessageIntentService
import com.alibaba.sdk.android.push.notification.CPushMessage
import com.dz.common.AppUtil
import com.dz.common.showNormalNotification
import com.velvono.util.LogUtils

class PushMsgIntentService : AliyunMessageIntentService() {

    private val TAG = "PushMsgReceiver"

    override fun onMessage(context: Context?, pushMsg: CPushMessage?) {
        LogUtils.DEBUG.e(
            TAG, "onMessage: [${pushMsg?.title}, ${pushMsg?.content}]"
        )
        // Both the message and the context must be non-null to show anything, and the title and
        // content are passed through unchanged.
        if (pushMsg != null && context != null) {
            context.showNormalNotification(pushMsg.title, pushMsg.content)
        }
        // The broadcast depends only on the context, so it still fires when pushMsg is null and no
        // notification was shown.
        if (context != null) {
            AppUtil.sendLocalBroadcast(context, "action.RECEIVE_PUSH_MSG")
        }
    }

    override fun onNotification(
        context: Context?,
        title: String?,
        summary: String?,
        extraMap: MutableMap<String, String>?
    ) {
        LogUtils.DEBUG.e(
            TAG,
            "Receive notification, title: $title, summary: $summary, extraMap: $extraMap"
        )
        if (context != null) {
            // orEmpty lets a notification appear even when the SDK delivers a null title or
            // summary.
            context.showNormalNotification(title.orEmpty(), summary.orEmpty())
        }
        if (context != null) {
            AppUtil.sendLocalBroadcast(context, "action.RECEIVE_PUSH_MSG")
        }
    }

    /**
     * Logging is the only reaction here, with no notification or broadcast.
     */
    override fun onNotificationClickedWithNoAction(
        context: Context?,
        title: String?,
        summary: String?,
        extraMap: String?
    ) {
        LogUtils.DEBUG.e(
            TAG,
            "onNotificationClickedWithNoAction: [title: $title, summary: $summary, extraMap: $extraMap]"
        )
    }

    override fun onNotificationOpened(
        context: Context?,
        title: String?,
        summary: String?,
        extraMap: String?
    ) {
        LogUtils.DEBUG.e(
            TAG,
            "onNotificationOpened: [title: $title, summary: $summary, extraMap: $extraMap]"
        )
    }

    override fun onNotificationReceivedInApp(
        context: Context?,
        title: String?,
        summary: String?,
        extraMap: MutableMap<String, String>?,
        openType: Int,
        openActivity: String?,
        openUrl: String?
    ) {
        // Unlike onNotification, nothing is shown or broadcast here, so the open settings are only
        // logged.
        LogUtils.DEBUG.e(
            TAG,
            "onNotificationReceivedInApp: [title: $title, summary: $summary, extraMap: $extraMap, "
                    + "openType: $openType, openActivity: $openActivity, openUrl: $openUrl]"
        )
    }

    override fun onNotificationRemoved(context: Context?, messageId: String?) {
        LogUtils.DEBUG.e(
            TAG,
            "onNotificationRemoved: [messageId: $messageId]"
        )
    }
}
