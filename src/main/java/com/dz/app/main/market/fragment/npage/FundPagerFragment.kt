/*
 * Fills the SpecialPagerFragment slots for fund pages: each call for the taxis slot gets a new
 * FundHandicapFragment, and no teletext fragment is created; stock is not read.
 */
package com.dz.app.main.market.fragment.npage

import com.dz.app.base.BaseFragment
import com.dz.app.base.BaseStock
import com.dz.app.main.market.fragment.page.AbsHandicapFragment
import com.dz.app.main.market.fragment.page.FundHandicapFragment

class FundPagerFragment : SpecialPagerFragment() {
    override fun createTaxisFragment(stock: BaseStock,stockType:Int): AbsHandicapFragment {
        return FundHandicapFragment()
    }

    override fun createTeletextFragment(stock: BaseStock): BaseFragment? {
        return null
    }
}
