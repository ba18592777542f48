/*
 * Gives forex pages a new ForexHandicapFragment for the taxis slot on each call; all other slots
 * keep SpecialPagerFragment's behaviour.
 */
package com.dz.app.main.market.fragment.npage

import com.dz.app.base.BaseStock
import com.dz.app.main.market.fragment.page.AbsHandicapFragment
import com.dz.app.main.market.fragment.page.ForexHandicapFragment

class ForexPagerFragment : SpecialPagerFragment() {

    override fun createTaxisFragment(stock: BaseStock,stockType:Int): AbsHandicapFragment? {
        return ForexHandicapFragment()
    }
}
