/*
 * Shows an ETF ranking for a fixed one-element stock list through the shared quotation view model.
 * request sends the ranking query. The answer comes back through the LiveData observer set up in
 * initChildData, which sends it to the empty, error or data path. getInstance stores Field(2, 1)
 * under "object" and false under "arg".
 */
package com.dz.app.main.market.fragment

import android.os.Bundle
import com.dz.app.R
import com.dz.app.base.SimpleStock
import com.dz.app.entity.Field
import com.dz.app.main.market.util.Stocks
import com.velvono.quote.Fields
import com.velvono.quote.MarketQuotationViewModel

class NewUSETFStockQuoteFragment : NewETFStockQuoteFragment() {
    override val titleStringArrayId: Int get() = R.array.us_etf_titles
    private fun getStocks(): List<SimpleStock> {
        // A new one-element list is built on every call.
        return arrayListOf(SimpleStock(42000, "", 3))
    }

    override fun initChildData() {
        super.initChildData()

        mQuotationViewModel?.apply {
            // The observer follows this fragment's lifecycle. A null or empty list is shown as
            // empty when code is 0 and as an error otherwise.
            symbolRankingLiveData?.removeObservers(this@NewUSETFStockQuoteFragment)
            // Removing this fragment's observers first means a repeated initChildData leaves one
            // observer, so each answer is handled once.
            symbolRankingLiveData?.observe(this@NewUSETFStockQuoteFragment) { ans: MarketQuotationViewModel.SymbolRankingResultAns ->
                onSymbolRankingResult(ans)
            }
        }
    }

    fun onSymbolRankingResult(ans: MarketQuotationViewModel.SymbolRankingResultAns) {
        if (ans.list.isNullOrEmpty()) {
            if (ans.code == 0) {
                onUpdateEmptyList(ans.message)
            } else {
                onUpdateError(ans.code, ans.message)
            }
        } else {
            // The list is known to be non-empty here, so the not-null assertion holds.
            onUpdateDataList(ans.list!!, ans.code, ans.message)
        }
    }

    override fun request(begin: Int, count: Int) {
        mQuotationViewModel?.apply {
            val stocks: List<SimpleStock> = getStocks()
            // If the view model is null, nothing is requested. The begin offset is passed both as
            // text and as a number.
            requestSymbolRankingListNew(stocks, Fields.FULL_SNAPSHOTS, "$begin", Stocks.getSortFieldBy(mSortType),
                    begin, count, mDesc)
        }
    }

    /**
     * The empty override leaves the first column title without the styling applied in the parent
     * class.
     */
    override fun setFirstTitleStyle() {
    }

    override val isUSETF: Boolean
        get() = true

    companion object {
        fun getInstance(): NewUSETFStockQuoteFragment {
            val stockListFragment = NewUSETFStockQuoteFragment()
            val bundle = Bundle()

            // getInstance always passes arg false and this fixed Field, which readBundle in the
            // parent classes reads.
            val field = Field(2, 1)

            bundle.putParcelable("object", field)
            bundle.putBoolean("arg", false)
            stockListFragment.arguments = bundle
            return stockListFragment
        }
    }
}
