/*
 * Answers a web request for the locally saved watchlist stocks, read through NewOptionalPresenter
 * with the current session code. Only the first default group is read, and each stock goes back as
 * a JSON object with market and code. Paging is cumulative: the reply holds every stock up to the
 * end of the requested page rather than that page alone.
 */
package com.dz.app.main.web.action

import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import com.dz.app.main.optional.presenter.NewOptionalPresenter
import com.dz.app.main.optional.presenter.SimpleNewOptionalContract
import com.dz.app.main.web.bean.CommandBean
import com.dz.app.main.web.presenter.WebViewHelper
import com.dz.app.manager.AppManager
import com.github.lzyzsd.jsbridge.CallBackFunction
import org.json.JSONArray
import org.json.JSONObject
import java.util.HashMap

/**
 * 获取自选股列表。
 *
 * 根据前端传入的分页信息返回本地自选股代码和市场。
 */
class OptionalStockListReceiver : CommandReceiver {

    /**
     * HashMap.getOrDefault needs API 24, which this annotation and the one on the helper declare.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    override fun receiveCommand(
        webViewHelper: WebViewHelper,
        cmdType: Int,
        bean: CommandBean?,
        function: CallBackFunction?
    ): Boolean {
        // Without params nothing is sent through the callback, yet the command is still reported
        // handled.
        bean?.params?.also { params ->
            val context = webViewHelper.context
            //获取用户本地自选股
            handleGuestOptionalStocks(context, params, function)
        }
        return true
    }

    /**
     * 游客获取本地自选股
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun handleGuestOptionalStocks(
        context: Context,
        params: HashMap<String, String>,
        function: CallBackFunction?
    ) {
        //一页请求多少个
        var pageSize = params.getOrDefault("pageSize", "30").toInt()
        //请求第几页（页码从1开始）
        val pageNum = params.getOrDefault("pageNum", "1").toInt()
        //当前目标总共需要的数量
        val destAmount = pageNum * pageSize
        //引入加载股票列表的presenter
        val newOptionalPresenter =
            NewOptionalPresenter(AppManager.getSelfSessionCode(context), SimpleNewOptionalContract())
        //数据列表
        val jsonArray = JSONArray()
        //已经添加的数据量
        var currentAmount = 0
        // Example: pageSize 30 and pageNum 2 give destAmount 60, so the reply holds the first 60
        // stocks from the start of the group, or fewer if the group is shorter. Non-numeric paging
        // values throw NumberFormatException from toInt.
        for (group in newOptionalPresenter.getAllGroup()) {
            //现在只有默认分组需要
            if (!group.isFirstDefaultGroup) {
                continue
            }
            for (item in group.stocks) {
                //搜集当前数据所需的对象
                val jsonObject = JSONObject()
                currentAmount++
                jsonObject.put("market", item.marketCode)
                jsonObject.put("code", item.stockCode)
                jsonArray.put(jsonObject)
                // The limit is checked after adding, so the stock that reaches destAmount is
                // included. The break leaves only the inner loop, but non-default groups are
                // skipped anyway.
                if (currentAmount >= destAmount) {
                    break
                }
            }
        }

        //回调数据
        function?.onCallBack(jsonArray.toString())
    }
}
