/*
 * Registers with the Alibaba Cloud Push service and then makes sure its push channel is on,
 * reporting each outcome to an optional PushStatusListener. initPushStatus sets up the push
 * service before register, and only a successful registration goes on to checkPushStatus. That
 * call reads the channel status and turns the channel on when it is not on. Each callback calls
 * listener with a null-safe call, so passing no listener runs the same steps silently.
 */
package com.dz.common

import android.content.Context
import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.dz.app.base.APIConfig
import com.dz.app.main.service.alipush.PushMsgIntentService

/**
 * 推送消息服务注册
 *
 */
open class PushStatusRegister(val context: Context) {

    open fun initPushStatus(listener: PushStatusListener? = null) {
        val cloudPushService = PushServiceFactory.getCloudPushService()
        if (APIConfig.isDebug()) {
            cloudPushService.setLogLevel(1)
        }
        // Pushed messages are routed to PushMsgIntentService.
        cloudPushService.setPushIntentService(PushMsgIntentService::class.java)

        cloudPushService.register(context, object : CommonCallback {
            override fun onSuccess(result: String) {
                // The channel check is started before the listener hears of the registration; a
                // failed registration never checks the channel.
                checkPushStatus(listener)
                listener?.successRegister(result)
            }

            override fun onFailed(errorCode: String, errorMessage: String) {
                listener?.failedRegister(errorCode, errorMessage)
            }

        })

    }

    open fun checkPushStatus(listener: PushStatusListener? = null) {
        val cloudPushService = PushServiceFactory.getCloudPushService()
        cloudPushService.checkPushChannelStatus(object : CommonCallback {
            override fun onSuccess(status: String) {
                // The comparison is exact and case-sensitive, so "ON" or "off" both lead to
                // turnOnPushChannel, and only "on" reports alreadyOn.
                if (!"on".equals(status)) {
                    cloudPushService.turnOnPushChannel(object : CommonCallback {
                        override fun onSuccess(status: String) {
                            listener?.successOn()
                        }

                        override fun onFailed(errorCode: String, errorMessage: String) {
                            listener?.failedOn(errorCode, errorMessage)
                        }
                    })
                } else {
                    listener?.alreadyOn()
                }
            }

            // If the status cannot be read, failedStatus is reported and no attempt is made to
            // turn the channel on.
            override fun onFailed(errorCode: String, errorMessage: String) {
                listener?.failedStatus(errorCode, errorMessage)
            }
        })
    }
}
