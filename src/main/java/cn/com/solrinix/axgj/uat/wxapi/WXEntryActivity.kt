/*
 * Receives results from the WeChat Open SDK: onCreate builds the API object for the configured app
 * id and hands it the launching intent, and onNewIntent does the same for later intents. Errors
 * are shown as a toast when the SDK gives an error string. A successful SendAuth response sends
 * its code in a local broadcast with action wechat_oauthed and extra data.
 */
package cn.com.solrinix.axgj.uat.wxapi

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

class WXEntryActivity : Activity(), IWXAPIEventHandler {

    var wxapi: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        wxapi = WXAPIFactory.createWXAPI(this, AppManager.getWxAppId())
        wxapi?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so getIntent returns the newest one; wxapi must have been set
        // in onCreate, or !! throws.
        setIntent(intent)
        wxapi!!.handleIntent(intent, this)
    }

     override fun onReq(baseReq: BaseReq) {
        LogUtils.DEBUG.i("onReq${baseReq.type}")
    }

     override fun onResp(baseResp: BaseResp) {
        when (baseResp.errCode) {
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                baseResp.errStr?.let { CommonUtils.toast(this, it) }
            }
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                baseResp.errStr?.let { CommonUtils.toast(this, it) }
            }
            BaseResp.ErrCode.ERR_OK -> if (baseResp is SendAuth.Resp) {
                val target = Intent("wechat_oauthed")
                target.putExtra("data", baseResp.code)
                AppUtil.sendLocalBroadcast(this, target)
            }
            else -> {
                baseResp.errStr?.let { CommonUtils.toast(this, it) }
            }
        }
        // Every response, handled or not, closes the activity.
        finish()
    }

    companion object {
        private const val TAG = "WXEntryActivity"
    }
}
