/*
 * Keeps app-wide settings in a singleton. It holds reassignable string settings, two compile-time
 * push settings and three protocol lists. The lists start empty and are filled only by initConfig,
 * which reads key arrays from resources and maps each key to a ProtocolItem through UiMap. Code
 * that reads the lists before initConfig runs sees them empty.
 */
package com.dz.app.manager

import android.content.Context
import com.dz.app.R
import com.dz.app.entity.ProtocolItem

object AppConfig {

    /** 一键登陆的参数 **/
    var oneKeySecret: String = "YOUR_ONE_KEY_SECRET"
    var oneKeySecretUat: String = "YOUR_ONE_KEY_SECRET_UAT"

    /** 不同端需要注意的配置 **/
    var wxAppId: String = "YOUR_WX_APP_ID"
    var wxAppIdUat: String = "YOUR_WX_APP_ID_UAT"
    var pushAppId: String = "YOUR_PUSH_APP_ID"
    var pushSecretId: String = "YOUR_PUSH_SECRET_ID"

    /** 调试用推送配置 **/
    const val debugPushAppId = "YOUR_DEBUG_PUSH_APP_ID"
    const val debugPushSecretId = "YOUR_DEBUG_PUSH_SECRET_ID"

    /** 隐私权协议  援引 R.array.privacy_protocol_keys */
    val privacyProtocolList: MutableList<ProtocolItem> = mutableListOf()

    /** 登录页协议  援引 R.array.login_protocol_keys */
    val loginProtocolList: MutableList<ProtocolItem> = mutableListOf()

    /** 关于页协议  援引 R.array.about_protocol_keys */
    val aboutProtocolList: MutableList<ProtocolItem> = mutableListOf()

    /**
     * Clears each list before refilling it, so a repeat call rebuilds the lists instead of
     * appending duplicates. Items keep the order of their resource array.
     */
    fun initConfig(context: Context) {
        privacyProtocolList.clear()
        context.resources.getStringArray(R.array.privacy_protocol_keys).forEach {
            // A key whose key2ProtocolItem result is null is skipped. For example, three keys with
            // one null result give two items.
            with(UiMap) { it.key2ProtocolItem() }?.apply {
                privacyProtocolList.add(this)
            }
        }

        loginProtocolList.clear()
        context.resources.getStringArray(R.array.login_protocol_keys).forEach {
            with(UiMap) { it.key2ProtocolItem() }?.apply {
                loginProtocolList.add(this)
            }
        }

        aboutProtocolList.clear()
        context.resources.getStringArray(R.array.about_protocol_keys).forEach {
            with(UiMap) { it.key2ProtocolItem() }?.apply {
                aboutProtocolList.add(this)
            }
        }
    }
}
