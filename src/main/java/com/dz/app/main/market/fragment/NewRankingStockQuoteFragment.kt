/*
 * Ranks a given list of stocks through NewQuotationPresenter, with sort field, direction and tab
 * position taken from a Params parcel. The position decides whether the fragment counts as shown
 * on creation and whether it loads data then. Each showing is posted to the handler. It then loads
 * everything from row 0 if nothing is listed yet, or else renews the push subscription for the
 * visible rows. getInstance packs the stock list and params into the arguments read by readBundle.
 */
package com.dz.app.main.market.fragment

import android.os.Bundle
import com.dz.app.R
import com.dz.app.base.SimpleStock
import com.dz.app.main.market.util.Stocks
import com.dz.app.manager.GlobalConfig
import com.velvono.quote.NewQuotationPresenter

open class NewRankingStockQuoteFragment : ViewQuotationStockQuoteFragment() {

    override fun getFrom(): String = "ranking"

    override val titleStringArrayId: Int
        get() = R.array.ranking_titles

    private var hasGotData: Boolean = false
    private var otherParams: BaseStockRecyclerFragment.Params? = null
    private var index = -1
    private var stocks: List<SimpleStock>? = null

    override fun isFragmentShowOnCreate(): Boolean {
        // index is set from Params.position in readBundle, so without params the fragment does not
        // count as shown on creation.
        return index != -1
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        getHandler().post {
            dispatchFragmentShown(isInitDone)
        }
    }

    fun dispatchFragmentShown(isInitDone: Boolean) {
        // A first load happens only once init is done and the list is still empty. Later showings
        // only refresh the pushed rows.
        if (isInitDone && lineCount == 0) {
            request(0, requestCount)
        } else {
            registerPush()
        }
    }

    private fun registerPush() {
        // 按父页面内容区高度估算可见行数
        if (visibleNum == 0) {
            if (parentFragment is BaseRankingMoreFragment<*> && itemHeight > 0) {
                visibleNum = (parentFragment as BaseRankingMoreFragment<*>).getContentLocation().height() / itemHeight + 1
            }
        }

        val list = mAdapter.list
        val listSize = list.size
        val first = mAdapter.firstVisiblePosition
        // The end is clamped to the list size. With first 40, visibleNum 12 and 45 rows, end is
        // 45.
        val end = if (first + visibleNum < listSize) first + visibleNum else listSize
        registerPushing(list.subList(first, end))
    }

    private var visibleNum = 0

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        if (bundle != null) {
            // This value is replaced a few lines below by the params position, or by -1.
            index = bundle.getInt("type")

            otherParams = bundle.getParcelable("object1")
            // Without params, sort type 2 and mDesc 1 are used.
            mSortType = if (otherParams != null) {
                otherParams!!.sortField
            } else {
                2
            }

            mDesc = otherParams?.desc ?: 1

            index = otherParams?.position ?: -1
            needGetDataCreating = index != -1
            stocks = bundle.getParcelableArrayList("object")
        }
        // After this, stocks is never null, and an empty list makes request send nothing.
        if (stocks == null) {
            stocks = ArrayList()
        }
    }

    override fun request(begin: Int, count: Int) {
        // A new presenter is built on each request. Results come back to this fragment, keyed by
        // its hashCode.
        val mStockQuotePresenter = NewQuotationPresenter(GlobalConfig.quoteUrl.url)
        val stocks = stocks
        if (stocks != null && stocks.isNotEmpty()) {
            mStockQuotePresenter.requestSymbolRankingListNew(stocks, "${this.hashCode()}", Stocks.getSortFieldBy(mSortType),
                    begin, count, mDesc, 1, this)
        }
    }

    companion object {
        fun getInstance(stocks: ArrayList<SimpleStock>, otherParams: BaseStockRecyclerFragment.Params?): NewRankingStockQuoteFragment {
            return getInstance(stocks, otherParams, NewRankingStockQuoteFragment())
        }

        /**
         * Passing a fragment lets a subclass instance receive the same arguments. Null creates a
         * plain NewRankingStockQuoteFragment.
         */
        fun getInstance(stocks: ArrayList<SimpleStock>, otherParams: BaseStockRecyclerFragment.Params?, fragment: NewRankingStockQuoteFragment?): NewRankingStockQuoteFragment {
            val bundle = Bundle()
            bundle.putParcelableArrayList("object", stocks)
            bundle.putParcelable("object1", otherParams)
            val instance = fragment ?: NewRankingStockQuoteFragment()
            instance.arguments = bundle
            return instance
        }
    }
}
