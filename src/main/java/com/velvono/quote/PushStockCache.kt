/*
 * Tracks which stocks are subscribed under each caller name, as an insertion-ordered set per name.
 * All public methods lock on the instance and return new lists. Except addAllPushStocks, each
 * reports only the stocks whose state actually changed, and PushManager turns those into requests.
 */
package com.velvono.quote

import com.velvono.quote.entity.ViewSimpleStock
import java.util.ArrayList
import java.util.LinkedHashSet

class PushStockCache {
    private val mAddStockMap = mutableMapOf<String, MutableSet<ViewSimpleStock>>()

    @Synchronized
    fun addPushStocks(name: String, stocks: List<ViewSimpleStock>): List<ViewSimpleStock> {
        return addPushStocksImpl(name, stocks)
    }

    @Synchronized
    fun addAllPushStocks(name: String, stocks: List<ViewSimpleStock>): List<ViewSimpleStock> {
        // Returns the name's whole set after the add, not just the stocks that were new.
        val ret = mutableListOf<ViewSimpleStock>()
        addPushStocksImpl(name, stocks)
        val set = mAddStockMap[name]
        ret.addAll(set ?: LinkedHashSet())
        return ret
    }


    @Synchronized
    fun removePushStocks(name: String, stocks: List<ViewSimpleStock>): List<ViewSimpleStock> {
        val ret = mutableListOf<ViewSimpleStock>()
        // An unknown name yields an empty list, and a name's set is kept even when emptied;
        // removed entries come back as fresh create(marketId, code) copies.
        val set = mAddStockMap[name] ?: mutableSetOf()

        for (stock in stocks) {
            if (set.contains(stock)) {
                ret.add(ViewSimpleStock.Companion.create(stock.marketId, stock.code))
                set.remove(stock)
            }
        }
        return ret
    }

    @Synchronized
    fun removeAllPushStocks(): List<ViewSimpleStock> {
        val ret = mutableListOf<ViewSimpleStock>()
        // A stock held under two names appears twice in the result.
        for (key in mAddStockMap.keys) {
            val myList = mAddStockMap[key]
            myList?.apply {
                for (stock in myList) {
                    ret.add(stock)
                }
            }
        }
        mAddStockMap.clear()
        return ret
    }

    private fun addPushStocksImpl(name: String, stocks: List<ViewSimpleStock>): List<ViewSimpleStock> {
        val ret = ArrayList<ViewSimpleStock>(stocks.size)
        // Presence uses the stock's equals and hashCode, so duplicates within stocks are added
        // once: [X, X] against an empty set returns [X].
        val set = mAddStockMap[name] ?: mutableSetOf()
        for (stock in stocks) {
            if (!set.contains(stock)) {
                ret.add(stock)
                set.add(stock)
            }
        }
        mAddStockMap[name] = set
        return ret
    }
}
