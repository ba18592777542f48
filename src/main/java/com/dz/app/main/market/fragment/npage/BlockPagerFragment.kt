/*
 * Fills the SpecialPagerFragment slots for block pages with new fragments on every call:
 * HotStocksFragment as the info page and HotHandicapFragment as the taxis page; stock and
 * stockType are not read.
 */
package com.dz.app.main.market.fragment.npage

import com.dz.app.base.BaseFragment
import com.dz.app.base.BaseStock
import com.dz.app.main.market.fragment.page.AbsHandicapFragment
import com.dz.app.main.market.fragment.page.HotHandicapFragment
import com.dz.app.main.market.fragment.page.HotStocksFragment

class BlockPagerFragment : SpecialPagerFragment() {

    override fun createInfoFragment(stock: BaseStock,stockType:Int): BaseFragment? {
        return HotStocksFragment()
    }

    override fun createTaxisFragment(stock: BaseStock,stockType:Int): AbsHandicapFragment? {
        return HotHandicapFragment()
    }
}
