/*
 * Fills the SpecialPagerFragment slots for index pages: IndexStocksFragment as the info page and
 * IndexHandicapFragment as the taxis page, both new on every call; stock and stockType are not
 * read.
 */
package com.dz.app.main.market.fragment.npage

import com.dz.app.base.BaseFragment
import com.dz.app.base.BaseStock
import com.dz.app.main.market.fragment.page.AbsHandicapFragment
import com.dz.app.main.market.fragment.page.IndexHandicapFragment
import com.dz.app.main.market.fragment.page.IndexStocksFragment

class IndexPagerFragment : SpecialPagerFragment() {
    override fun createInfoFragment(stock: BaseStock,stockType:Int): BaseFragment {
        return IndexStocksFragment()
    }

    override fun createTaxisFragment(stock: BaseStock,stockType:Int): AbsHandicapFragment {
        return IndexHandicapFragment()
    }
}
