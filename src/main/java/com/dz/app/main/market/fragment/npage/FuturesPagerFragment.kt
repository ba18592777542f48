/*
 * Fills the SpecialPagerFragment slots for futures pages: each call for the taxis slot gets a new
 * FuturesHandicapFragment, and no info fragment is created; stock and stockType are not read.
 */
package com.dz.app.main.market.fragment.npage

import com.dz.app.base.BaseFragment
import com.dz.app.base.BaseStock
import com.dz.app.main.market.fragment.page.AbsHandicapFragment
import com.dz.app.main.market.fragment.page.FuturesHandicapFragment

class FuturesPagerFragment : SpecialPagerFragment() {

    override fun createTaxisFragment(stock: BaseStock,stockType:Int): AbsHandicapFragment {
        return FuturesHandicapFragment()
    }

    override fun createInfoFragment(stock: BaseStock,stockType:Int): BaseFragment? {
        return null
    }
}
