/*
 * Adds a stock to, or deletes it from, the group returned by findDefaultGroupId when a web page
 * asks. receiveCommand passes a non-null bean to handleOptional, which reads market and code and
 * builds a NewOptionalPresenter. The presenter's callbacks show feedback and answer the page with
 * "true" or "false". handleOptional then starts the add or the delete, chosen by type.
 */
package com.dz.app.main.web.action

import com.dz.app.R
import com.dz.app.base.SimpleStock
import com.dz.app.main.optional.entity.NewOptionalBean
import com.dz.app.main.optional.presenter.NewOptionalPresenter
import com.dz.app.main.optional.presenter.SimpleNewOptionalContract
import com.dz.app.main.web.bean.CommandBean
import com.dz.app.main.web.presenter.WebViewHelper
import com.dz.app.manager.AppManager
import com.dz.common.showAddOptionalSuccess
import com.dz.common.toastOptionalMessage
import com.velvono.util.CommonUtils
import com.velvono.util.LogUtils
import com.github.lzyzsd.jsbridge.CallBackFunction

class HandleOptionalReceiver(private val type: Int = ADD) : CommandReceiver {

    companion object {
        const val ADD = 0
        const val DELETE = 1
    }

    /**
     * Any exception here is only logged, so in that case the page's callback is never answered.
     */
    private fun handleOptional(webViewHelper: WebViewHelper, bean: CommandBean, function: CallBackFunction?) {
        try {
            val defaultGroupId: Int = NewOptionalPresenter.helper.findDefaultGroupId()
            // A missing market or code becomes an empty string and is still sent to the presenter.
            val market = bean.getParamsElement("market") ?: ""
            val stockCode = bean.getParamsElement("code") ?: ""
            val context = webViewHelper.context
            LogUtils.DEBUG.i("HandleOptionalReceiver", "market=$market, code=$stockCode")
            val newOptionalPresenter = NewOptionalPresenter(AppManager.getSelfSessionCode(context), object : SimpleNewOptionalContract() {

                override fun onAddStock(list: List<NewOptionalBean>, code: Int, message: String?) {
                    if (code == 0) {
                        // The group dialog opens only after the success notice has been shown,
                        // using the id from findDefaultAllGroupId.
                        webViewHelper.bridgeWebView?.showAddOptionalSuccess {
                            // 提示展示后打开添加自选对话框
                            val allGroupId = NewOptionalPresenter.helper.findDefaultAllGroupId()
                            NewOptionalPresenter.helper.addOptionalDialog(context, market, stockCode, 0, allGroupId) { _, msg ->
                                context.toastOptionalMessage(msg)
                            }
                        }
                    } else {
                        // 使用统一的方法显示提示
                        CommonUtils.showToast(context, R.string.optional_add_failed)
                    }
                    function?.onCallBack(if (code == 0) "true" else "false")
                }

                override fun onDeleteStock(groupId: Int, list: List<SimpleStock>, code: Int, message: String?) {
                    context.toastOptionalMessage(message)
                    function?.onCallBack(if (code == 0) "true" else "false")
                }

            })
            // A type other than ADD or DELETE starts nothing, so no callback follows.
            when (type) {
                ADD -> newOptionalPresenter.addStock(defaultGroupId, market, stockCode)
                DELETE -> newOptionalPresenter.deleteStock(defaultGroupId, SimpleStock(market, stockCode), true)
            }
        } catch (e: Exception) {
            LogUtils.ERROR.e("HandleOptionalReceiver", "H5通知添加自选失败", e)
        }
    }

    override fun receiveCommand(webViewHelper: WebViewHelper, cmdType: Int, bean: CommandBean?, function: CallBackFunction?): Boolean {
        bean?.let {
            handleOptional(webViewHelper, it, function)
        }
        // Reports the command as handled even when the bean is null and nothing was done.
        return true
    }
}
