/*
 * Adapts the ETF quote list to US ETFs by fixing the single SimpleStock queried and the title
 * array, and by turning on sorting for the first column. request() forwards the page range and the
 * current mField sort to the view model's symbol ranking call. The ranking observer, registered in
 * initFirstTitleLayout, routes each result to the base fragment's empty, error or data handlers.
 */
package com.dz.app.main.market.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.dz.app.R
import com.dz.app.base.SimpleStock
import com.dz.app.entity.Field
import com.dz.app.main.market.util.Stocks
import com.velvono.quote.Fields
import com.velvono.quote.MarketQuotationViewModel

open class USETFStockQuoteFragment : ETFStockQuoteFragment() {

    /**
     * The getter builds a new list on every access.
     */
    override val stocks: List<SimpleStock>
        get() = arrayListOf(SimpleStock(42000, "", 3))

    /**
     * A single observer instance is kept in a field so that removeObserver can find and drop the
     * earlier registration.
     */
    private val rankingObserver = Observer<MarketQuotationViewModel.SymbolRankingResultAns> { handleRankingResult(it) }

    override fun getTitleStringArrayId(): Int {
        return R.array.us_etf_titles
    }

    override fun initFirstTitleLayout(firstTitleLayout: ViewGroup,
        firstTitleView: TextView,
        firstTitleSortIcon: ImageView) {
        super.initFirstTitleLayout(firstTitleLayout, firstTitleView, firstTitleSortIcon)
        firstTitleSortIcon.visibility = if (needFirstTitleSort()) View.VISIBLE else View.INVISIBLE
        // Bound to the view's lifecycle; an earlier registration of this observer is removed first.
        // An empty list is an empty state when the code is 0 and an error otherwise. A non-empty
        // list is shown whatever the code is.
        mQuotationViewModel?.symbolRankingLiveData?.let { liveData ->
            liveData.removeObserver(rankingObserver)
            liveData.observe(viewLifecycleOwner, rankingObserver)
        }
    }

    fun handleRankingResult(ans: MarketQuotationViewModel.SymbolRankingResultAns) {
        if (ans.list.isNullOrEmpty()) {
            if (ans.code == 0) {
                onUpdateEmptyList(ans.message)
            } else {
                onUpdateError(ans.code, ans.message)
            }
        } else {
            onUpdateDataList(ans.list, ans.code, ans.message)
        }
    }

    override fun request(begin: Int, count: Int) {
        // Page start and size come from the caller, while the sort field and direction come from
        // mField at call time, so a sort change applies to the next request.
        mQuotationViewModel?.requestSymbolRankingListNew(stocks,
            Fields.A.FULL_SNAPSHOTS,
            begin.toString(),
            Stocks.getSortFieldBy(mField.sortType),
            begin,
            count,
            mField.desc)
    }

    override val isUSETF = true

    /**
     * Because this returns true, initFirstTitleLayout makes the first title's sort icon visible.
     */
    override fun needFirstTitleSort() = true

    companion object {
        /**
         * Supplies the starting arguments: a Field(2, 1) under "object" and false under "arg".
         */
        fun getInstance(): USETFStockQuoteFragment {
            val newFragment = USETFStockQuoteFragment()
            val data = Bundle()
            data.putParcelable("object", Field(2, 1))
            data.putBoolean("arg", false)
            newFragment.arguments = data
            return newFragment
        }
    }
}
