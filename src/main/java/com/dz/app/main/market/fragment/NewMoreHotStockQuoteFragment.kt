package com.dz.app.main.market.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.content.Context
import android.view.Gravity
import com.dz.app.R
import com.dz.app.main.market.presenter.CompositePresenter
import com.dz.app.main.market.util.CleanTimer
import com.dz.app.main.market.util.Stocks
import com.dz.app.main.market.util.TransferUtils
import com.dz.common.BUtils
import com.velvono.quote.Fields
import com.velvono.quote.MarketUtils
import com.velvono.quote.entity.ViewBlock
import com.velvono.quote.entity.ViewSimpleStock
import com.velvono.quote.entity2.MarketInfo
import com.velvono.quote.list.nq.AutoFit
import com.velvono.quote.list.nq.DataCell
import com.velvono.quote.list.nq.PaddingEx
import com.velvono.quote.list.nq.ViewCell
import com.velvono.util.DateTimeUtils
import com.velvono.util.QuoteUtils
import com.velvono.util.UIUtils
import java.util.Timer
import java.util.TimerTask

/**
 * 更多热门分页
 */
class NewMoreHotStockQuoteFragment : AbsBasicListStockQuoteFragment<ViewBlock>() {
    private var mHotType = 0
    private var mMarketId = 0
    private var mRefreshTimer: Timer? = null
    private var mBegin = 0
    private var mLevel = 2

    override fun readBundle(args: Bundle?) {
        super.readBundle(args)
        if (args != null) {
            mHotType = args.getInt("type")
            mMarketId = args.getInt("what")
            mLevel = args.getInt("arg1")
        }
        mSortType = 208
        mDesc = 1
    }

    override val titleStringArrayId: Int get() {
        return R.array.hot_titles
    }

    override fun getFrom(): String {
        return "more_hot"
    }

    override fun initChildData() {
        super.initChildData()
        setSortIcon(
            UIUtils.getDrawableByAttr(context, R.attr.sort_up),
            UIUtils.getDrawableByAttr(context, R.attr.sort_down),
            UIUtils.getDrawableByAttr(context, R.attr.sort_none)
        )
        setTitleCellBySortType(mSortType, mDesc)
        val info: MarketInfo? = MarketUtils.get(2002)
        val serverTime = CleanTimer.getInstance().serverTime
        val date = DateTimeUtils.getTime(serverTime, "yyyy-MM-dd HH:mm:ss")
        if (info != null && info.isTradeTime(date) || MarketUtils.isInTime(serverTime, "01:30:00", "8:10:00")) {
            startRefreshTimer()
        }
    }

    private fun getParameter(): Parameter {
        val reqParameter = Parameter()
        reqParameter.count = requestCount
        reqParameter.getQuote = 1
        reqParameter.begin = mBegin
        reqParameter.desc = mDesc
        reqParameter.sortFieldType = Fields.helper.getPluginSortFieldBy(mSortType)
        return reqParameter
    }

    private fun startRefreshTimer() {
        mRefreshTimer = Timer()
        mRefreshTimer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                if (count > 0) {
                    request(0, this@NewMoreHotStockQuoteFragment.count, true)
                }
            }
        }, 20000, REFRESH_TIME)
    }

    override fun onDetach() {
        super.onDetach()
        mRefreshTimer?.cancel()
    }

    override fun request(begin: Int, count: Int) {
        request(begin, count, false)
    }

    private fun request(begin: Int, count: Int, refresh: Boolean) {
        mBegin = begin
        val parameterSparseArray = SparseArray<Parameter>(1)
        val parameter = getParameter()
        parameter.count = count
        parameterSparseArray[mHotType] = parameter
        CompositePresenter().requestHotMoreSymbolList(
            mMarketId,
            mLevel,
            parameterSparseArray,
            object : CompositePresenter.IHotComposite {
                override fun getViewContext(): Context? {
                    return context
                }

                override fun getListSize(): Int {
                    return this@NewMoreHotStockQuoteFragment.count
                }

                override fun onUpdateHotSymbolList(
                    key: Int,
                    values: SparseArray<List<ViewBlock>>,
                    hotType: Int                ) {
                    if (values.size() > 0) {
                        val list = values[key]
                        if (refresh) {
                            if (list.isNotEmpty()) {
                                doRefreshing(list)
                            } else {
                                onUpdateError(-2018, "no data")
                            }
                        } else {
                            if (list.isNotEmpty()) {
                                onUpdateDataList(list, 0, "success")
                            } else {
                                onUpdateEmptyList("no data")
                            }
                        }
                    } else {
                        onUpdateEmptyList("no data")
                    }
                }
            })
    }

    private fun doRefreshing(newInfo: List<ViewBlock>) {
        if (newInfo.isEmpty()) {
            return
        }
        val viewMaps = TransferUtils.transferListToMap(newInfo)
        val currentList: List<ViewBlock> = list
        if (currentList.isEmpty()) {
            onUpdateDataList(newInfo, 0, "success")
            return
        }
        for (viewData in currentList) {
            val o = viewMaps[UIUtils.getKey(viewData.marketId, viewData.code)]
            val viewDetail: ViewBlock? = if (o is ViewBlock) {
                o
            } else {
                null
            }
            if (viewDetail != null) {
                viewData.copy(viewDetail)
            }
        }
        post { notifyAdapterChanged() }
    }

    fun notifyAdapterChanged() {
        mAdapter?.notifyDataSetChanged()
    }

    override fun handleConvertQuoteCell(titleCell: ViewCell?, viewData: ViewBlock, rowIndex: Int, title: String?, quoteCell: DataCell, sortType: Int) {
            val dec = viewData.dec
            val usingHKUnit: Boolean = Stocks.isUsingHKUnit(viewData.marketId)
            val numberUnits = context!!.resources.getStringArray(R.array.number_unit)
        quoteCell.textColor = UIUtils.getColorByAttr(context, R.attr.quote_list_item_title)
        quoteCell.textSize = itemTextSizeSp
        quoteCell.paddingEx = PaddingEx(end = UIUtils.dp2px(context, 12f))
        quoteCell.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            quoteCell.autoFit  = AutoFit(true, itemTextSizeSp, 6.0f, 6);
            when (sortType) {
                218 -> quoteCell.text = TransferUtils.transferName(viewData.stockName, viewData.stockNameTw, viewData.stockName)
                219 -> {
                    quoteCell.text = QuoteUtils.getPercentWithSign(viewData.stockChangePct, dec)
                    quoteCell.textColor = BUtils.getColor(context, viewData.stockChangePct, R.attr.quote_list_item_title)
                }
                217 -> {
                    val rise = viewData.riseCount
                    val fall = viewData.fallCount
                    val riseDesc = if (rise == -1) "--" else rise.toString()
                    val fallDesc = if (fall == -1) "--" else fall.toString()

                    quoteCell.text = riseDesc + "/" + fallDesc

                    if (rise > fall) {
                        quoteCell.textColor = BUtils.getColor(context, 1.0)
                    } else if (rise < fall){
                        quoteCell.textColor = BUtils.getColor(context, -1.0)
                    }
                }
                220 -> {
                    quoteCell.text = QuoteUtils.getAmount(viewData.capticalFlow, 2, usingHKUnit, numberUnits, true)
                    quoteCell.textColor = BUtils.getColor(context, viewData.capticalFlow, R.attr.quote_list_item_title)
                }
                210 -> {
                    quoteCell.text = QuoteUtils.getPercentWithSign(viewData.monthRise, dec)
                    quoteCell.textColor = BUtils.getColor(context, viewData.monthRise, R.attr.quote_list_item_title)
                }
                211 -> {
                    quoteCell.text = QuoteUtils.getPercentWithSign(viewData.annualRise, dec)
                    quoteCell.textColor = BUtils.getColor(context, viewData.annualRise, R.attr.quote_list_item_title)
                }
                209 -> {
                    quoteCell.text = QuoteUtils.getPercentWithSign(viewData.weekRise, dec)
                    quoteCell.textColor = BUtils.getColor(context, viewData.weekRise, R.attr.quote_list_item_title)
                }
                208 -> {
                    quoteCell.text = QuoteUtils.getPercentWithSign(viewData.indexRise, dec)
                    quoteCell.textColor = BUtils.getColor(context, viewData.indexRise, R.attr.quote_list_item_title)
                }
            }
        setViewCellFonts(titleCell)
    }

    override fun createPushStockList(list: List<ViewBlock>?): List<ViewSimpleStock> {
        return emptyList()
    }

    override fun handleFirstConvertQuoteCell(viewCell: ViewCell?, viewData: ViewBlock, title: String?, dataCell: DataCell, sortType: Int) {
        val sectorName: String? = TransferUtils.transferName(viewData.blockName, viewData.blockNameTw, viewData.blockName)
        val formatStr = if (TextUtils.isEmpty(sectorName)) "--" else sectorName
        handleDefaultFirstConvertQuoteCell(viewCell, null, formatStr, -1, null, dataCell)
    }

    companion object {
        const val REFRESH_TIME: Long = 10000
    }
}
