/*
 * Sends two broker analysis requests through a NewQuotationPresenter built from the stored URL,
 * and turns each reply into a result object posted to a LiveData. Holding-rate results go to
 * brokerLiveData and net buy/sell lines go to brokerLineLiveData. Each reply, whether data, empty
 * or error, posts at most one value. Call setUrl before either request, because mUrl is read when
 * each request starts.
 */
package com.velvono.quote

import androidx.lifecycle.MutableLiveData
import com.velvono.common.IUpdatable
import com.velvono.quote.entity.ViewBrokerAnalysis
import com.velvono.util.LogUtils
import com.velvono.util.lifecycle.AbstractViewModel

class BrokerViewModel : AbstractViewModel() {
    val brokerLineLiveData = getMutableLiveData(BrokerLineResultAns::class.java)
    val brokerLiveData = getMutableLiveData(BrokerResultAns::class.java)

    /**
     * Only the first element of a successful list is posted, tagged with pageNum as its bid. A
     * non-zero resultCode or an empty list posts nothing here. The empty and error callbacks post
     * an empty HoldingRate, so observers still get an answer.
     */
    fun requestBrokerHoldingStockRatio(market: Int, code: String, pageNum: Int = 0, count: Int = 20, language: String = "zh-CN") {
        NewQuotationPresenter(mUrl).requestBrokerHoldingRateList(market, code, pageNum, count, language, object : IUpdatable<ViewBrokerAnalysis.HoldingRate> {
            override fun onUpdateDataList(list: MutableList<ViewBrokerAnalysis.HoldingRate>?, resultCode: Int, msg: String) {
                if (resultCode == 0 && !list.isNullOrEmpty()) {
                    brokerLiveData.postValue(BrokerResultAns(2018, msg, pageNum, list[0]))
                }
            }

            override fun onUpdateEmptyList(msg: String) {
                brokerLiveData.postValue(BrokerResultAns(2018, msg, pageNum, ViewBrokerAnalysis.HoldingRate("", listOf())))
            }

            override fun onUpdateError(resultCode: Int, msg: String) {
                brokerLiveData.postValue(BrokerResultAns(resultCode, msg, pageNum, ViewBrokerAnalysis.HoldingRate("", listOf())))
            }
        }, 0)
    }

    //    经纪商净买入统计和净卖出统计
    fun requestBuySellBrokers(marketId: Int, code: String, days: Int, language: String = "zh-CN") {
        // The row count is fixed at 10. Unlike the holding request, data is posted with the
        // server's resultCode whatever its value, but an empty list in this callback posts
        // nothing.
        NewQuotationPresenter(mUrl).requestBrokerNetBuySellVolume(marketId, code, days, 10, language, object : IUpdatable<ViewBrokerAnalysis.AllBrokerLines> {
            override fun onUpdateDataList(list: MutableList<ViewBrokerAnalysis.AllBrokerLines>?, resultCode: Int, msg: String) {
                if (!list.isNullOrEmpty()) {
                    brokerLineLiveData.postValue(BrokerLineResultAns(resultCode, msg, list[0]))
                }
            }

            override fun onUpdateEmptyList(msg: String) {
                brokerLineLiveData.postValue(BrokerLineResultAns(2018, msg, ViewBrokerAnalysis.AllBrokerLines(marketId, code, emptyList(), 0.0, 0.0, days, 0)))
            }

            override fun onUpdateError(resultCode: Int, msg: String) {
                brokerLineLiveData.postValue(BrokerLineResultAns(resultCode, msg, ViewBrokerAnalysis.AllBrokerLines(marketId, code, emptyList(), 0.0, 0.0, days, 0)))
            }

        })
        // This is logged right after the request is sent, not when it answers.
        LogUtils.DEBUG.d("经纪商", "发出回包“十大净买入/卖出经纪商”")
    }

    fun setUrl(url: String) {
        mUrl = url
    }


    private var mUrl = ""
    class BrokerLineResultAns(resultCode: Int, msg: String?, data: ViewBrokerAnalysis.AllBrokerLines) : AbstractViewModel.ResultAns<ViewBrokerAnalysis.AllBrokerLines>(resultCode, msg, 0, data)
    class BrokerResultAns(resultCode: Int, msg: String?, bid: Int, data: ViewBrokerAnalysis.HoldingRate?) : AbstractViewModel.ResultAns<ViewBrokerAnalysis.HoldingRate>(resultCode, msg, bid, data)
}
