/*
 * Wraps a DZQueryAh in the read-only ViewAh view through create. Every getter reads origin again
 * on each access, so later changes to origin show through. A null source list becomes an empty
 * list, and a null exchange code becomes an empty string.
 */
package com.velvono.quote.entity

import dz.app.quote.bean.DZQueryAh

interface ViewAh {

    val dataListA:List<ViewQuotation>
    val dataListAH:List<Double>
    val dataListHK:List<ViewQuotation>
    val totalCount:Int
    val exchangeCode: String
    val exchangeMarket: Int

    companion object {
        fun  create(origin: DZQueryAh):ViewAh {
            return object:ViewAh{
                /**
                 * Each read maps the whole source list again and returns a new list, so callers
                 * that loop over it should hold the result.
                 */
                override val dataListA: List<ViewQuotation>
                    get() = origin.dataListA?.map { ViewQuotation.create(it) }?: emptyList()

                override val dataListAH: List<Double>
                    get() = origin.dataListAH?.map { it.ha_premium_rate }?: emptyList()

                override val dataListHK: List<ViewQuotation>
                    get() = origin.dataListHK?.map { ViewQuotation.create(it) }?: emptyList()

                override val totalCount: Int
                    get() = origin.totalCount

                override val exchangeCode: String
                    get() = origin.exchangeCode?:""

                override val exchangeMarket: Int
                    get() = origin.exchangeMarket
            }
        }
    }
}
