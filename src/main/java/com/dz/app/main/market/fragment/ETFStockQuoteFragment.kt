/*
 * Shows a sortable ETF quote table split into a fixed left column and a scrolling right grid, fed
 * by an activity-scoped MarketQuotationViewModel. Paging calls to request build a DZETFParams
 * query, either from a stored ETFParameter or from the current sort field, and send it to the view
 * model. Results reach onEtfListResult through an observer that is registered only while the first
 * title is set up, and are routed to the empty, error or data callbacks. When isUSETF is true,
 * requests are skipped and the first title stays plain.
 */
package com.dz.app.main.market.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.base.SimpleStock
import com.dz.app.entity.Field
import com.dz.app.main.market.util.Stocks
import com.dz.app.manager.GlobalConfig
import com.dz.app.widget.quote.NewSimpleSymbolRightAdapter
import com.dz.app.widget.quote.SimpleSymbolLeftAdapter
import com.velvono.common.Callback
import com.velvono.quote.MarketQuotationViewModel
import com.velvono.quote.entity.ViewQuotation
import com.velvono.quote.list.LeftAdapter
import com.velvono.quote.list.RightAdapter
import com.velvono.quote.list.TitleCell
import com.velvono.util.AvoidDoubleClickListener
import com.velvono.util.UIUtils
import dz.app.quote.model.DZQueryETFReq

open class ETFStockQuoteFragment : AbsListStockQuoteFragment<ViewQuotation>() {

    /**
     * Created on first access. The activity is the owner, so fragments of the same activity get
     * the same instance. It throws if myActivity is null at that moment.
     */
    val mQuotationViewModel: MarketQuotationViewModel? by lazy { createQuotationViewModel() }

    fun createQuotationViewModel(): MarketQuotationViewModel? =
        ViewModelProvider(myActivity!!).get(MarketQuotationViewModel::class.java).apply {
            setQuoteUrl(GlobalConfig.quoteUrl)
        }
    /**
     * Set by request(ETFParameter). While it is null, paging falls back to the plain sort field.
     */
    private var mParams: ETFParameter? = null

    open val stocks: List<SimpleStock>
        get() = arrayListOf(SimpleStock(2032, 1))

    override fun getTitleStringArrayId(): Int {
        return R.array.etf_titles
    }

    override fun getShowOtherColCount(): Int {
        return 3
    }

    open val isUSETF: Boolean
        get() = false

    override fun initFirstTitleLayout(
        firstTitleLayout: ViewGroup,
        firstTitleView: TextView,
        firstTitleSortIcon: ImageView
    ) {
        firstTitleView.textSize = 14F
        // US ETF variants return here, so they get no filter icon, no click listener and no list
        // observer.
        if (isUSETF) return
        firstTitleSortIcon.visibility = View.VISIBLE
        firstTitleSortIcon.setImageDrawable(
            UIUtils.getDrawableByAttr(
                context,
                R.attr.market_hk_warrant_filtrate
            )
        )
        firstTitleView.setTextColor(
            UIUtils.getColorByAttr(
                context,
                R.attr.market_hk_warrant_filtrate_text
            )
        )
        UIUtils.setViewWidth(firstTitleSortIcon, UIUtils.dp2px(context, 10f))
        // A tap on the title is forwarded to the host context as step 0, but only if that context
        // implements Callback.
        val listener = object : AvoidDoubleClickListener() {
            override fun onAvoidDoubleClick(view: View) {
                (this@ETFStockQuoteFragment.context as? Callback)?.nextStep(0, "click")
            }
        }
        firstTitleLayout.setOnClickListener(listener)
        firstTitleView.setOnClickListener(listener)
        // The fragment is the lifecycle owner, so results stop arriving once it is destroyed.
        mQuotationViewModel?.etfListLiveData?.observe(this) { ans ->
            onEtfListResult(ans)
        }
    }

    fun onEtfListResult(ans: MarketQuotationViewModel.ETFListResultAns) {
        if (ans.list.isNullOrEmpty()) {
            // codes 0 and 2018 are shown as an empty list, any other code as an error
            when (ans.code) {
                // A non-empty list is passed on as data whatever its code.
                0, 2018 -> onUpdateEmptyList(ans.message)
                else -> onUpdateError(ans.code, ans.message)
            }
        } else {
            onUpdateDataList(ans.list, ans.code, ans.message)
        }
    }

    override fun needFirstTitleSort(): Boolean {
        return false
    }

    override fun getFirstColumnWidth(): Int {
        return (screenWidth * 0.33f).toInt()
    }

    override fun afterCreatingTitleCell(
        cell: TitleCell?,
        position: Int,
        sortType: Int
    ) {
        super.afterCreatingTitleCell(cell, position, sortType)
        cell?.setTextSizeSp(14f)
    }

    override fun setFirstTitleSortIcon(sortValue: String?) {
        super.setFirstTitleSortIcon(sortValue)
        if (isUSETF) return
        mFirstTitleSortIcon.setImageDrawable(
            UIUtils.getDrawableByAttr(
                context,
                R.attr.market_hk_warrant_filtrate
            )
        )
        mFirstTitleSortIcon.visibility = View.VISIBLE
    }

    override fun request(begin: Int, count: Int) {
        // Only a fresh load from row 0 shows the loading state; later pages load behind the
        // existing rows.
        if (begin == 0) {
            setLoadingState()
        }
        if (isUSETF) return
        val request: DZQueryETFReq.DZETFParams
        val parameter = mParams
        if (parameter != null) {
            // A stored parameter object builds the query itself from the current sort type,
            // direction and page window.
            request = parameter.getParams(mField.sortType, mField.desc, begin, count)
        } else {
            val sortField = Stocks.getSortFieldBy(mField.sortType)
            request = DZQueryETFReq.DZETFParams(sortField, begin, count, mField.desc)
        }
        // The fragment's hash code serves as the request tag.
        mQuotationViewModel?.requestETFList(hashCode().toString(), request)
    }

    override fun setPresenter() {

    }

    override fun createLeftAdapter(): LeftAdapter<ViewQuotation> {
        return SimpleSymbolLeftAdapter(context, this)
    }

    override fun createRightAdapter(): RightAdapter<ViewQuotation> {
        return NewSimpleSymbolRightAdapter(context, this)
    }

    /**
     * Builds the list from the adapter's rows in the visible window, not from the argument. For
     * example, with firstVisiblePosition 5 and visibleCount 10, indexes 5 to 14 are taken, and any
     * index at or beyond the list size is skipped.
     */
    override fun createPushStockList(list: MutableList<ViewQuotation>?): List<SimpleStock> {
        if (isInitDone && rightAdapter != null) {
            val result = mutableListOf<SimpleStock>()
            val allSymbols = rightAdapter.list
            val total = allSymbols.size
            val start = firstVisiblePosition
            val end = firstVisiblePosition + visibleCount
            var i = start
            while (i < end) {
                if (i >= 0 && i < total) {
                    result.add(SimpleStock(allSymbols[i].marketId, allSymbols[i].code))
                }
                i++
            }
            return result
        }
        return mutableListOf()
    }

    override fun updatePushList(list: List<ViewQuotation>?) {
        if (isInitDone && rightAdapter != null) {
            handleSymbolPushing(list, rightAdapter)
        }
    }

    fun request(param: ETFParameter) {
        if (isUSETF) return
        mParams = param
        // Until setup is done, it retries every 500 ms; once ready, it loads the first page of 20
        // rows.
        if (isInitDone) {
            request(0, 20)
        } else {
            post(Runnable { request(param) }, 500)
        }
    }

    companion object {
        fun getInstance(): ETFStockQuoteFragment {
            val fragment = ETFStockQuoteFragment()
            val bundle = Bundle()
            // The default sort field and the boolean flag are read by the base fragment.
            bundle.putParcelable("object", Field(2, 1))
            bundle.putBoolean("arg", false)
            fragment.arguments = bundle
            return fragment
        }
    }
}
