/*
 * Turns a volume-rate response into ViewVolumeRate items and hands them to a listener. Before
 * parsing, it makes sure the stock's market info and trade-time data have been loaded. handle is
 * the entry point. When data is missing, it asks a new SpecialQuotationPresenter to load it and
 * parses in the request callback. Otherwise it calls readVolumeRate directly.
 */
package com.dz.app.main.market.chart.fragment

import android.content.Context
import com.dz.app.manager.GlobalConfig
import com.velvono.common.IUpdatable
import com.velvono.quote.MarketQuotationViewModel
import com.velvono.quote.MarketUtils
import com.velvono.quote.SpecialQuotationPresenter
import com.velvono.quote.chart.PointSupplement
import com.velvono.quote.chart.StockChartBean
import com.velvono.quote.entity.ViewSimpleStock
import com.velvono.quote.entity.ViewVolumeRate
import com.velvono.quote.entity2.TrendData
import com.velvono.util.LogUtils
import java.util.ArrayList

/**
 * Holds the response to parse and the trend series it is matched against. Both are fixed for the
 * handler's lifetime.
 */
class VolumeRateHandler(
    private val volumeRateResultAns: MarketQuotationViewModel.VolumeRateResultAns,
    private val trendSet: StockChartBean<TrendData>
) {

    /**
     * range and context are only logged here. Parsing uses the response list, trendSet and
     * viewStock.
     */
    fun readVolumeRate(context: Context, viewStock: ViewSimpleStock, range: String?, subData: IUpdatable<ViewVolumeRate>?) {
        LogUtils.DEBUG.d("VolumeRateHandler", "解析量比数据，range=$range, context=$context")
        // A null response list is parsed as an empty list.
        val supplementLn = PointSupplement.getInstance().parseVolumeRateList(volumeRateResultAns.list
                ?: arrayListOf(), trendSet, viewStock)

        //返回数据到UI
        val items = ArrayList<ViewVolumeRate>(supplementLn)
        // If no listener is given, the parsed items are dropped. Otherwise they are delivered with
        // start index 0 and the message "success".
        subData?.onUpdateDataList(items, 0, "success")
    }

    fun handle(context: Context, stock: ViewSimpleStock, range: String?, listener: IUpdatable<ViewVolumeRate>?) {
        // A new presenter is created on every call, and the tag is derived from that instance.
        val presenter = SpecialQuotationPresenter(GlobalConfig.quoteUrl.url)
        val marketInfo = MarketUtils.get(stock.marketId)
        val tag = presenter.hashCode().toString()
        when {
            // market info missing: load it first, then parse
            marketInfo == null -> {
                // The callback ignores both of its arguments, so parsing runs whatever the request
                // returns.
                presenter.requestMarketInfo(
                    tag,
                    stock.marketId,
                    { _, _ -> readVolumeRate(context, stock, range, listener) },
                    1
                )
            }
            // trade time missing: load it first, then parse
            marketInfo.noTradeTimeData() -> {
                presenter.requestTradeTime(
                    tag,
                    null,
                    marketInfo,
                    { _, _ -> readVolumeRate(context, stock, range, listener) },
                    1
                )
            }
            else -> {
                // Both market info and trade times are present, so parsing runs at once, on the
                // caller's thread.
                readVolumeRate(context, stock, range, listener)
            }
        }
    }
}
