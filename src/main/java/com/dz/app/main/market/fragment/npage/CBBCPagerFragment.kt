/*
 * Fills the SpecialPagerFragment slots for CBBC pages: a new CBBCHandicapFragment for the taxis
 * slot on each call, and no teletext fragment; the stock argument is not read.
 */
package com.dz.app.main.market.fragment.npage

import com.dz.app.base.BaseFragment
import com.dz.app.base.BaseStock
import com.dz.app.main.market.fragment.page.AbsHandicapFragment
import com.dz.app.main.market.fragment.page.CBBCHandicapFragment

class CBBCPagerFragment : SpecialPagerFragment() {

    override fun createTaxisFragment(stock: BaseStock,stockType:Int): AbsHandicapFragment {
        return CBBCHandicapFragment()
    }

    override fun createTeletextFragment(stock: BaseStock): BaseFragment? {
        return null
    }
}
