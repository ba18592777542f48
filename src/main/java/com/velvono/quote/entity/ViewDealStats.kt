/*
 * Wraps a DZDealStats bean as a read-only ViewDealStats whose getters read the bean on every
 * access, so later changes to the bean show through. Each per-price entry becomes a ViewStats
 * through the second create overload.
 */
package com.velvono.quote.entity

import dz.app.quote.bean.DZDealStats

interface ViewDealStats : ViewSimpleStock {
    interface ViewStats {
        val price: Double
        val buyVolume: Long
        val sellVolume: Long
        val allVolume: Long
    }

    companion object {
        fun create(dealStats: DZDealStats): ViewDealStats {
            return object : ViewDealStats {
                override val code: String
                    get() = dealStats.code

                override val marketId: Int
                    get() = dealStats.market_id

                override val dealStatsList: List<ViewStats>
                    get() {
                        // A null or empty deal_count gives an empty list, never null; otherwise a
                        // new list is built on each read, with one wrapper per entry in source
                        // order.
                        if (!dealStats.deal_count.isNullOrEmpty()) {
                            val list = mutableListOf<ViewStats>()
                            // create(item) resolves to the DZDealStatsItem overload by argument
                            // type, not to the enclosing factory.
                            dealStats.deal_count.forEach { item ->
                                list.add(create(item))
                            }
                            return list
                        }
                        return emptyList()
                    }

                override val idType: Int
                    get() = 0

            }
        }

        fun create(stats: DZDealStats.DZDealStatsItem): ViewStats {
            return object : ViewStats {
                override val price: Double
                    get() = stats.price

                override val buyVolume: Long
                    get() = stats.buy_vol

                override val sellVolume: Long
                    get() = stats.sell_vol

                override val allVolume: Long
                    get() = stats.all_vol
            }
        }
    }

    val dealStatsList: List<ViewStats>
}
