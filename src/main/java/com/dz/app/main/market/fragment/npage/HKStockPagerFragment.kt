/*
 * Fills the AbsPagerFragment slots for HKStock pages; unlike the SpecialPagerFragment pagers,
 * these factories take only the stock. Each call creates a new HKDarkFragment,
 * HKStockHandicapFragment or TeletextFragment, and the info slot stays empty; stock is never read.
 */
package com.dz.app.main.market.fragment.npage

import com.dz.app.base.BaseFragment
import com.dz.app.base.BaseStock
import com.dz.app.main.market.fragment.page.AbsHandicapFragment
import com.dz.app.main.market.fragment.page.HKDarkFragment
import com.dz.app.main.market.fragment.page.HKStockHandicapFragment
import com.dz.app.main.market.fragment.page.TeletextFragment

class HKStockPagerFragment : AbsPagerFragment() {
    override fun createHKDarkFragment(stock: BaseStock?): HKDarkFragment? {
        return HKDarkFragment()
    }

    override fun createTaxisFragment(stock: BaseStock): AbsHandicapFragment? {
        return HKStockHandicapFragment()
    }

    override fun createTeletextFragment(stock: BaseStock): BaseFragment {
        return TeletextFragment()
    }

    override fun createInfoFragment(stock: BaseStock): BaseFragment? {
        return null
    }
}
