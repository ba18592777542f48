/*
 * Warrant page that always uses the warrant handicap. Its info, dark-pool and teletext panels come
 * from the base defaults, which are null.
 */
package com.dz.app.main.market.fragment.npage

import com.dz.app.base.BaseFragment
import com.dz.app.base.BaseStock
import com.dz.app.main.market.fragment.page.AbsHandicapFragment
import com.dz.app.main.market.fragment.page.WarrantHandicapFragment

/**
 * 权证页
 */
class WarrantPagerFragment : SpecialPagerFragment() {
    /**
     * The looked-up stock type is not used.
     */
    override fun createTaxisFragment(stock:BaseStock, @StockType type: Int): AbsHandicapFragment {
        return WarrantHandicapFragment()
    }

    override fun createTeletextFragment(stock:BaseStock): BaseFragment? {
        return null
    }
}
