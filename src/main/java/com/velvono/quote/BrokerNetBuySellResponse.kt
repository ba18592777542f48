/*
 * Turns a broker net buy/sell volume ranking reply into one AllBrokerLines for the listener. After
 * the code and emptiness checks, the buy and sell lists of the first data block are sorted by
 * chan_val from high to low. They are then paired row by row into BrokerLine values, and the
 * shorter side is padded with blank entries. onOpen can re-send the same market, code, days,
 * topCount and language query through presenter.retry.
 */
package com.velvono.quote

import com.velvono.common.IUpdatable
import com.velvono.quote.NewQuotationPresenter.QuotationResponseOnceAdapter
import com.velvono.quote.entity.ViewBrokerAnalysis
import dz.app.quote.model.DZBrokerBuySellVolumeResp

class BrokerNetBuySellResponse(
    reqId: String,
    private val listener: IUpdatable<ViewBrokerAnalysis.AllBrokerLines>?,
    private val presenter: NewQuotationPresenter,
    private val market: Int,
    private val code: String,
    private val retryCount: Int,
    private val days: Int,
    private val topCount: Int,
    private val language: String
) : QuotationResponseOnceAdapter<DZBrokerBuySellVolumeResp>(reqId, listener) {

    override fun onOpen(address: String?) {
        presenter.retry(retryCount) {
            presenter.requestBrokerNetBuySellVolume(
                market,
                code,
                days,
                topCount,
                language,
                listener
            )
        }
    }

    override fun onNewDataReceived(response: DZBrokerBuySellVolumeResp) {
        presenter.log("经纪商净买入卖出量排行")
        when (response.code) {
            0 -> Unit
            else -> {
                listener?.onUpdateError(response.code, response.message)
                return
            }
        }
        if (response.dataList.isNullOrEmpty()) {
            listener?.onUpdateEmptyList(response.message)
            return
        }

        // If List Is Empty
        val oneData = response.dataList[0]
        val statDays = oneData.days
        // Both sides empty counts as an empty result; if only one side is empty the rows are still
        // built, with that side blank.
        if (presenter.isEmpty(oneData.dataListBuy) && presenter.isEmpty(oneData.dataListSell)) {
            listener?.onUpdateEmptyList(response.message)
            return
        }

        val listBuy = oneData.dataListBuy
        val listSell = oneData.dataListSell
        val countBuySize = listBuy.size
        val countSellSize = listSell.size

        // 降序排列
        if (listBuy.size > 1) {
            // sortByDescending reorders the response's own lists in place; lists of one element
            // are left alone.
            listBuy.sortByDescending { it.chan_val }
        }
        if (listSell.size > 1) {
            listSell.sortByDescending { it.chan_val }
        }
        // After the sort the first entry holds the largest chan_val, so these are each side's top
        // value, or 0.0 when that side is empty.
        val totalBuy = listBuy.firstOrNull()?.chan_val ?: 0.0
        val totalSell = listSell.firstOrNull()?.chan_val ?: 0.0
        // 以买或卖中较多者为标准，遍历列表
        val count = maxOf(countBuySize, countSellSize)
        val lines = mutableListOf<ViewBrokerAnalysis.BrokerLine>()
        // Example: 3 buy entries and 1 sell entry give count 3 and rows (buy0, sell0), (buy1,
        // blank), (buy2, blank), where blank has empty names and NaN values.
        for (i in 0 until count) {
            val buy: ViewBrokerAnalysis
            val sell: ViewBrokerAnalysis
            if (i < countBuySize) {
                val bean = listBuy[i]
                buy = ViewBrokerAnalysis.create(bean.broker, "", Double.NaN, bean.chan_val)
            } else {
                buy = ViewBrokerAnalysis.create("", "", Double.NaN, Double.NaN)
            }
            if (i < countSellSize) {
                val bean = listSell[i]
                sell = ViewBrokerAnalysis.create(bean.broker, "", Double.NaN, bean.chan_val)
            } else {
                sell = ViewBrokerAnalysis.create("", "", Double.NaN, Double.NaN)
            }
            val line = ViewBrokerAnalysis.BrokerLine(buy, sell)
            lines.add(line)
        }

        val allLines = ViewBrokerAnalysis.AllBrokerLines(
            market, code, lines, totalBuy, totalSell, statDays, oneData.lastDate
        )

        listener?.onUpdateDataList(
            arrayListOf(allLines), response.code, response.message
        )
    }
}
