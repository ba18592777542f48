/*
 * Page for stock types with no dedicated page. It shows the index handicap panel and no info
 * panel.
 */
package com.dz.app.main.market.fragment.npage

import com.dz.app.base.BaseFragment
import com.dz.app.base.BaseStock
import com.dz.app.main.market.fragment.page.AbsHandicapFragment
import com.dz.app.main.market.fragment.page.IndexHandicapFragment

/**
 * 未定义类型页，使用指数盘口
 */
class UndefinePagerFragment : SpecialPagerFragment() {

    /**
     * Both stock and type are ignored, so every stock routed here gets the index handicap.
     */
    override fun createTaxisFragment(stock:BaseStock, @StockType type: Int): AbsHandicapFragment? {
        return IndexHandicapFragment()
    }

    override fun createInfoFragment(stock: BaseStock, @StockType type: Int): BaseFragment? {
        return null
    }
}
