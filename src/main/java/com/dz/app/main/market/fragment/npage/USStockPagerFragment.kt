/*
 * US stock trading page that always uses the US handicap panel and adds a pre/post-market panel.
 * It builds no info, dark-pool or teletext panel. It asks for twelve more quote fields than the
 * base page: six for the pre-market session and six for the post-market session.
 */
package com.dz.app.main.market.fragment.npage

import android.os.Bundle
import com.dz.app.base.BaseFragment
import com.dz.app.base.BaseStock
import com.dz.app.main.market.fragment.page.AbsHandicapFragment
import com.dz.app.main.market.fragment.page.HKDarkFragment
import com.dz.app.main.market.fragment.page.StockUSPrevPostFragment
import com.dz.app.main.market.fragment.page.USHandicapFragment

/**
 * 美股股票交易页
 */
class USStockPagerFragment : AbsPagerFragment() {
    /**
     * The stock argument is ignored, so every US stock gets the same handicap type.
     */
    override fun createTaxisFragment(stock: BaseStock): AbsHandicapFragment {
        return USHandicapFragment()
    }

    override fun createInfoFragment(stock: BaseStock): BaseFragment? {
        return null
    }

    /**
     * The stock comes from the page's mStock field rather than a parameter, so the child receives
     * whatever that field holds when this runs.
     */
    override fun createUSPrevPostFragment(): BaseFragment {
        val fragment = StockUSPrevPostFragment()
        val args = Bundle()
        args.putParcelable("object", mStock)
        // The child is told not to wait for lazy loading.
        args.putBoolean("lazyLoad", false)
        fragment.arguments = args
        return fragment
    }

    override fun createHKDarkFragment(stock:BaseStock?): HKDarkFragment?{
        return null
    }

    override fun createTeletextFragment(stock:BaseStock): BaseFragment? {
        return null
    }

    /**
     * The fields are copied into a new list so the base list is never changed. The base fields
     * come first, followed by time, now, high, low, volume and amount for prev_ and then the same
     * six for post_.
     */
    override fun getQuoteFields(): List<String> {
        val fields: MutableList<String> = ArrayList()
        fields.addAll(super.getQuoteFields())
        fields.add("prev_time")
        fields.add("prev_now")
        fields.add("prev_high")
        fields.add("prev_low")
        fields.add("prev_volume")
        fields.add("prev_amount")
        fields.add("post_time")
        fields.add("post_now")
        fields.add("post_high")
        fields.add("post_low")
        fields.add("post_volume")
        fields.add("post_amount")
        return fields
    }
}
