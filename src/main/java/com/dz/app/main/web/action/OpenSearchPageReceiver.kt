/*
 * Opens a search screen in response to a web command. When warrantAndCBBC reads true in any case,
 * it opens the warrant/CBBC search; anything else, including a missing value, opens the global
 * search for a result. If launching throws, it logs the error and falls back to the warrant/CBBC
 * search. It reports the command handled whenever it returns.
 */
package com.dz.app.main.web.action

import com.dz.app.main.market.util.Stocks
import com.dz.app.main.search.GlobalSearchActivity
import com.dz.app.main.search.WarrantSearchActivity
import com.dz.app.main.web.bean.CommandBean
import com.dz.app.main.web.presenter.WebViewHelper
import com.velvono.util.LogUtils
import com.github.lzyzsd.jsbridge.CallBackFunction

/**
 * 打开搜索页面交互处理。
 *
 * 支持普通标的搜索和权证/牛熊证搜索两种入口。
 */
class OpenSearchPageReceiver : CommandReceiver {

    override fun receiveCommand(
        webViewHelper: WebViewHelper,
        cmdType: Int,
        bean: CommandBean?,
        function: CallBackFunction?
    ): Boolean {
        val context = webViewHelper.context
        try {
            //1、获取字段，根据不同的值进入不同的搜索页面
            val warrantAndCBBC = bean?.getParamsElement("warrantAndCBBC")?.toBoolean()
            // Safe calls make a null bean or parameter give null, which is not equal to true, so
            // those cases take the global search path.
            if (warrantAndCBBC == true) {
                WarrantSearchActivity.startWarrantCBBC(
                    context,
                    Stocks.getSearchWarrantCBBCMarkets(),
                    null,
                    2000
                )
            } else {
                GlobalSearchActivity.startForResult(context, 2189)
            }
        } catch (e: Exception) {
            // The fallback launch sits outside the try, so if it throws as well the exception
            // propagates out of receiveCommand.
            LogUtils.ERROR.e("OpenSearchPageReceiver", "处理打开搜索页面交互异常，原因是：$e", e)
            //异常情况走默认逻辑
            WarrantSearchActivity.startWarrantCBBC(
                context,
                Stocks.getSearchWarrantCBBCMarkets(),
                null,
                2000
            )
        }
        return true
    }
}
