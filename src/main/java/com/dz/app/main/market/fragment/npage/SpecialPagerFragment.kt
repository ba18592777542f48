/*
 * Adapts the single-argument panel factories inherited from AbsPagerFragment to two-argument
 * versions that also get the stock type, looked up from the stock's market id through
 * Stocks.getStockType. Subclasses must supply the typed handicap factory and may override the
 * typed info factory. The dark-pool and teletext factories return null here.
 */
package com.dz.app.main.market.fragment.npage

import com.dz.app.base.BaseFragment
import com.dz.app.base.BaseStock
import com.dz.app.main.market.fragment.page.AbsHandicapFragment
import com.dz.app.main.market.fragment.page.HKDarkFragment
import com.dz.app.main.market.util.Stocks

/**
 * 交易页基类
 */
abstract class SpecialPagerFragment : AbsPagerFragment() {
    /**
     * 创建盘口
     */
    abstract fun createTaxisFragment(stock:BaseStock, @StockType type:Int): AbsHandicapFragment?

    /**
     * 创建信息
     */
    open fun createInfoFragment(stock:BaseStock, @StockType type: Int): BaseFragment? {
        // By default no info panel is built for any stock type.
        return null
    }

    override fun createHKDarkFragment(stock:BaseStock?): HKDarkFragment?{
        return null
    }

    override fun createTeletextFragment(stock:BaseStock): BaseFragment? {
        return null
    }

    /**
     * The type is looked up from marketId on every call and then passed to the subclass's typed
     * overload.
     */
    override fun createTaxisFragment(stock: BaseStock): AbsHandicapFragment? {
        return createTaxisFragment(stock, Stocks.getStockType(stock.marketId))
    }

    /**
     * Same lookup as the handicap factory, so subclasses that override only the typed info
     * overload are reached through here.
     */
    override fun createInfoFragment(stock: BaseStock): BaseFragment? {
        return createInfoFragment(stock, Stocks.getStockType(stock.marketId))
    }
}
