/*
 * Requests pages of a stock ranking list through HSHKPresenter, configured from the bundle with a
 * list index, sort type, sort direction and a stock. The first request starts either from the
 * presenter setter, when an index is set, or from requestIfShown once the fragment is shown after
 * initialization. Both paths set hasGotData, which stops requestIfShown from requesting again
 * after the setter has.
 */
package com.dz.app.main.market.hkstock.hkhs.fragment

import android.os.Bundle
import com.dz.app.R
import com.dz.app.base.SimpleStock
import com.dz.app.main.market.fragment.ViewQuotationStockQuoteFragment
import com.dz.app.main.market.hkstock.hkhs.presenter.HSHKPresenter

/**
 * 沪深港股票行情
 * */
class NewHSHKStockQuoteFragment : ViewQuotationStockQuoteFragment() {

    private var mSimpleStock: SimpleStock? = null
    private var index = -1
    private var hasGotData = false

    private var mPresenter: HSHKPresenter? = null
        set(value) {
            field = value
            if (index != -1) {
                hasGotData = true
                getHandler().post { request(0) }
            }
        }

    override fun getFrom(): String {
        return "hshk"
    }

    override val titleStringArrayId: Int get() {
        return R.array.hshk_titles
    }

    override fun initChildData() {
        super.initChildData()
        mPresenter = HSHKPresenter(mSimpleStock, this)
    }

    override fun isFragmentShowOnCreate(): Boolean {
        return index != -1
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        post(Runnable {
            requestIfShown(isInitDone)
        })
    }

    fun requestIfShown(isInitDone: Boolean) {
        if (isInitDone && !hasGotData) {
            hasGotData = true
            request(0)
        }
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        bundle?.let {
            // Bundle.getInt returns 0 for a missing key, so whenever a bundle is present index
            // becomes at least 0, not -1.
            index = it.getInt("type")
            mSortType = it.getInt("arg1")
            mDesc = it.getInt("arg2")
            mSimpleStock = it.getParcelable<SimpleStock>("object1")
        }
        // Guarantees the presenter a non-null stock even with no bundle or no object1 entry.
        mSimpleStock = mSimpleStock ?: SimpleStock.EMPTY
    }

    override fun request(begin: Int, count: Int) {
        // The fragment's hash code serves as the request tag; count is not passed on.
        mPresenter?.requestMoreSymbolRankingList(hashCode().toString(), begin, mSortType, mDesc)
    }
}
