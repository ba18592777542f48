/*
 * Scrolls the pager through scrollToViewTo whenever the HKDarkFragment placement results button
 * reports a click.
 */
package com.dz.app.main.market.fragment.npage

import com.dz.app.main.market.fragment.page.HKDarkFragment

class PlacementBtnClickListener(private val pager: AbsPagerFragment) :
    HKDarkFragment.PlacementResultsBtnClickListener {
    override fun onClick() {
        pager.scrollToViewTo()
    }

}
