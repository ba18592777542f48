/*
 * Fills the SpecialPagerFragment slots for AStock pages: each call for the taxis slot returns a
 * new AStockHandicapFragment, and no info fragment is made; stock and stockType are not read.
 */
package com.dz.app.main.market.fragment.npage

import com.dz.app.base.BaseFragment
import com.dz.app.base.BaseStock
import com.dz.app.main.market.fragment.page.AStockHandicapFragment
import com.dz.app.main.market.fragment.page.AbsHandicapFragment

class AStockPagerFragment : SpecialPagerFragment() {

    override fun createTaxisFragment(stock: BaseStock,stockType:Int): AbsHandicapFragment {
        return AStockHandicapFragment()
    }

    override fun createInfoFragment(stock: BaseStock,stockType:Int): BaseFragment? {
        return null
    }

}
