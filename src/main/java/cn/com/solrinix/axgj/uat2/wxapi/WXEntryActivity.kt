/*
 * Receives results that the WeChat app sends back. onCreate and onNewIntent hand the incoming
 * intent to the SDK, which then calls onReq or onResp. onResp turns a successful login into a
 * local broadcast carrying the auth code, toasts any other error text, and then closes the
 * activity.
 */
package cn.com.solrinix.axgj.uat2.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.dz.app.manager.AppManager
import com.dz.common.AppUtil
import com.velvono.util.CommonUtils
import com.velvono.util.LogUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信SDK回调
 * 注意: 此类的包路径必须要是: [别名包名].wxapi.WXEntryActivity
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    var wxapi: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built with the app id from AppManager; onNewIntent depends on this having run first.
        wxapi = WXAPIFactory.createWXAPI(this, AppManager.getWxAppId())
        wxapi?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see this callback, not the launch
        // intent.
        setIntent(intent)
        wxapi!!.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq) {
        LogUtils.DEBUG.i("onReq" + baseReq.type)
    }

    override fun onResp(baseResp: BaseResp) {
        when (baseResp.errCode) {
            // For a denied or cancelled login, the SDK's error text is shown if present, and
            // nothing is broadcast.
            BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_USER_CANCEL -> {
                baseResp.errStr?.let { CommonUtils.toast(this, it) }//用户返回
            }
            BaseResp.ErrCode.ERR_OK//用户同意
                -> if (baseResp is SendAuth.Resp) {
                // Receivers registered for the wechat_oauthed action get the auth code under the
                // extra key data.
                val intent = Intent("wechat_oauthed")
                intent.putExtra("data", baseResp.code)
                AppUtil.sendLocalBroadcast(this, intent)
            }
            else -> {
                baseResp.errStr?.let { CommonUtils.toast(this, it) }
            }
        }
        // Runs after every branch, so the activity closes once a response has been handled.
        finish()
    }

    companion object {

        private val TAG = "WXEntryActivity"
    }

}
