/*
 * Turns a DZBrokerQueue into a ViewBrokerQueue that gives each side (buy and sell) both as a flat
 * list of broker items and as a list grouped by level. Every getter rebuilds its result from the
 * wrapped bean on each call. A level list calls its matching flat list, which wraps each DZBroker
 * through create(broker). It then gathers the items into groups made by create(level). Nothing is
 * cached, so each read builds new item and group objects.
 */
package com.velvono.quote.entity

import android.util.SparseArray
import dz.app.quote.bean.DZBrokerQueue

interface ViewBrokerQueue : ViewSimpleStock {
    val buyBrokerList: List<ViewBrokerItem>
    val buyBrokerLevelList: List<ViewBrokerLevel>

    val sellBrokerList: List<ViewBrokerItem>
    val sellBrokerLevelList: List<ViewBrokerLevel>

    interface ViewBrokerLevel {
        val level: Int
        val brokerList: MutableList<ViewBrokerItem>
    }

    interface ViewBrokerItem {
        val level: Int
        val seat: Int
    }

    companion object {
        fun create(brokerQueue: DZBrokerQueue): ViewBrokerQueue {
            return object : ViewBrokerQueue {
                /**
                 * A null or empty input gives an empty list. Otherwise the list holds one item per
                 * broker, in the bean's order.
                 */
                private fun parse(list: List<DZBrokerQueue.DZBroker>?): List<ViewBrokerItem> {
                    if (list.isNullOrEmpty()) {
                        return emptyList()
                    }
                    val viewList = mutableListOf<ViewBrokerQueue.ViewBrokerItem>()
                    list.forEach {
                        viewList.add(create(it))
                    }

                    return viewList
                }

                // Groups the items by level, ordered by ascending level
                private fun parseLevel(viewList: List<ViewBrokerItem>?): List<ViewBrokerLevel> {
                    if (viewList.isNullOrEmpty()) {
                        return emptyList()
                    }
                    // The SparseArray maps each level to its group, so items that share a level
                    // end up in one group and keep their input order within it. For example, items
                    // with levels 2, 1, 2 give group 1 with the second item and group 2 with the
                    // first and third.
                    val sparseArray = SparseArray<ViewBrokerLevel>()
                    val viewLevelList = mutableListOf<ViewBrokerQueue.ViewBrokerLevel>()
                    viewList.forEach {
                        val level = sparseArray[it.level]
                        if (level == null) {
                            val parseLevel = create(it.level)
                            sparseArray.put(it.level, parseLevel)
                            parseLevel.brokerList.add(it)
                        } else {
                            level.brokerList.add(it)
                        }
                    }

                    // SparseArray keeps its keys in ascending order, so the groups are collected
                    // from the lowest level upward.
                    for (i in 0 until sparseArray.size()) {
                        val level = sparseArray[sparseArray.keyAt(i)] ?: continue
                        viewLevelList.add(level)
                    }

                    // A single group needs no sorting.
                    if (viewLevelList.size > 1) {
                        viewLevelList.sortBy { it.level }
                    }

                    return viewLevelList
                }

                override val buyBrokerList: List<ViewBrokerQueue.ViewBrokerItem>
                    get() = parse(brokerQueue.buys)
                override val buyBrokerLevelList: List<ViewBrokerQueue.ViewBrokerLevel>
                    get() = parseLevel(buyBrokerList)
                override val code: String
                    get() = brokerQueue.code
                /**
                 * The identifier type is fixed at 0 for every broker queue.
                 */
                override val idType: Int
                    get() = 0
                override val marketId: Int
                    get() = brokerQueue.market_id
                override val sellBrokerList: List<ViewBrokerQueue.ViewBrokerItem>
                    get() = parse(brokerQueue.sells)
                override val sellBrokerLevelList: List<ViewBrokerQueue.ViewBrokerLevel>
                    get() = parseLevel(sellBrokerList)
            }
        }

        /**
         * Each item reads level and broker_seat from the wrapped DZBroker on every access.
         */
        fun create(broker: DZBrokerQueue.DZBroker): ViewBrokerItem {
            return object : ViewBrokerItem {
                override val level: Int
                    get() = broker.level
                override val seat: Int
                    get() = broker.broker_seat
            }
        }

        /**
         * Starts an empty mutable group that parseLevel fills. The level is fixed when the group
         * is made.
         */
        fun create(level: Int): ViewBrokerLevel {
            return object : ViewBrokerLevel {
                override val level: Int
                    get() = level
                override val brokerList: MutableList<ViewBrokerQueue.ViewBrokerItem> = mutableListOf()
            }
        }
    }
}
