/*
 * Reacts to SpecialPresenter offline notices by opening the uniform login page with a login entry
 * way that isOffline chooses.
 */
package com.dz.common

import android.content.Context

import com.dz.app.main.service.SpecialPresenter
import com.dz.app.manager.AppManager
import com.dz.app.manager.LoginEnterWay

class TradeOfflineCallback(private val context: Context) : SpecialPresenter.OfflineCallback {

    override fun offline(code: Int, isOffline: Boolean) {
        // The code argument is not read: a true isOffline uses the visitor-to-service entry way,
        // and a false one uses the trade entry way.
        if(isOffline) {
            AppManager.toUniformLoginPage(context, LoginEnterWay.VISITOR_TO_SERVICE.type)
        } else {
            AppManager.toUniformLoginPage(context, LoginEnterWay.TRADE.type)
        }
    }
}
