/*
 * Ranking base for ViewStock lists whose begin 0, sort field 2, desc flag 1 and count 5 are open
 * for subclasses to override.
 */
package com.dz.app.main.market.fragment

import com.velvono.quote.entity.ViewStock

abstract class SimpleRankingFragment : BaseRankingFragment<ViewStock>() {
    open var begin: Int = 0
    open var sortField: Int = 2
    open var desc: Int = 1
    open var count: Int = 5

    init {
        sortField = 2
        count = 5
        begin = 0
        desc = 1
    }
}
