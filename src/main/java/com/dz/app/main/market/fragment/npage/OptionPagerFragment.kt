/*
 * Gives option pages a new OptionHandicapFragment for the taxis slot on each call; other slots
 * keep SpecialPagerFragment's behaviour.
 */
package com.dz.app.main.market.fragment.npage

import com.dz.app.base.BaseStock
import com.dz.app.main.market.fragment.page.AbsHandicapFragment
import com.dz.app.main.market.fragment.page.OptionHandicapFragment

class OptionPagerFragment : SpecialPagerFragment() {
    override fun createTaxisFragment(stock: BaseStock,stockType:Int): AbsHandicapFragment {
        return OptionHandicapFragment()
    }
}
