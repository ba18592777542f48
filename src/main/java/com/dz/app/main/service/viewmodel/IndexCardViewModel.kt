/*
 * Loads intraday trend data for an index card and publishes it as a TrendHelper through LiveData.
 * requestTrendData records the chosen stock and hands it to the private method, which builds a
 * presenter and registers a listener. That listener turns each response into a chart bean and
 * posts it. indexQuoteDetail is declared here but not set by any code in this file.
 */
package com.dz.app.main.service.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dz.app.manager.GlobalConfig
import com.velvono.quote.SpecialQuotationPresenter
import com.velvono.quote.chart.StockChartBean
import com.velvono.quote.chart.TrendHelper
import com.velvono.quote.entity.ViewSimpleStock
import com.velvono.quote.entity.ViewStock
import com.velvono.quote.entity2.TrendData
import com.velvono.quote.entity2.TrendDataSet
import java.util.AbstractSet

class IndexCardViewModel : ViewModel() {
    /**
     * Hashes the class object, so every instance returns the same value within one process.
     */
    val viewModelType: Int
        get() = IndexCardViewModel::class.java.hashCode()

    val indexQuoteDetail: MutableLiveData<ViewStock> = MutableLiveData()

    val trendUpdateHelper: MutableLiveData<TrendHelper> = MutableLiveData()

    private var currentIndexStock: ViewSimpleStock? = null

    val currentStock: ViewSimpleStock?
        get() = currentIndexStock


    private fun requestTrendDataImpl(stock: ViewSimpleStock) {

        // A new presenter is built on each request, using the current quote URL.
        val presenter = SpecialQuotationPresenter(GlobalConfig.quoteUrl.url)
        val title: String = stock.key
        presenter.requestIndexCardTrendData(
            "${title}_${presenter.hashCode()}",
            stock,
            object : SpecialQuotationPresenter.OnTrendReceiveListener {
                override fun onReceived(sourceSet: TrendDataSet?, newDataSet: AbstractSet<TrendData>?) {
                    // A null sourceSet is ignored, but a non-null sourceSet with a null newDataSet
                    // throws at the !! below.
                    if (sourceSet != null) {
                        val bean = StockChartBean<TrendData>().apply {
                            dataSet.addAll(newDataSet!!)
                            yesterdayClose = sourceSet.prevClose.toString()
                        }
                        val prevClose = sourceSet.prevClose
                        val model = TrendHelper(bean, prevClose, true)
                            .apply {
                                // The helper gets a fresh simple stock made from the stock's
                                // market id and code.
                                simpleStock = ViewSimpleStock.create(stock.marketId, stock.code)
                            }
                        // postValue allows the listener to run off the main thread.
                        trendUpdateHelper.postValue(model)
                  }
                }

                override fun onReceivedError(code: Int, msg: String?) {
                }
            }
        )
    }

    fun requestTrendData(symbol: ViewStock) {
        val stock = symbol.simpleStock
        // The stock is recorded before the request is sent, so currentStock reflects it even
        // before data arrives.
        currentIndexStock = stock
        requestTrendDataImpl(stock)
    }

}
