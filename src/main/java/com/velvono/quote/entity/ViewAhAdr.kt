/*
 * Builds ViewAhAdr views over either side of a DZQueryAhAdr pair, with one create overload for the
 * A entry and one for the HK entry. Both accept null and then report isNull as true. In that case
 * prices and rates are NaN, code is empty, dec is 3, idType is 0 and marketId is -1. Getters read
 * the source on each access. Only the HK overload fills USD2HKD and the two ADR fields; the A
 * overload returns NaN for them in every case.
 */
package com.velvono.quote.entity

import dz.app.quote.bean.DZQueryAhAdr

interface ViewAhAdr: ViewSimpleStock{
    val CNY2HKD:Double
    val price:Double
    val USD2HKD:Double
    val HAPremiumRate:Double
    val adrExchangePrice:Double
    val adrExchangeRate:Double
    val isNull:Boolean
    val lastClose:Double
    val dec:Int

    companion object {
        fun  create(a:DZQueryAhAdr.A?):ViewAhAdr {
            return object : ViewAhAdr {
                override val CNY2HKD: Double
                    get() = a?.cnyToHKD ?: Double.NaN
                override val code: String
                    get() = a?.code ?: ""
                override val dec: Int
                    get() = a?.dec ?: 3
                override val HAPremiumRate: Double
                    get() = a?.haPremiumRate ?: Double.NaN
                /**
                 * idType and marketId read the same market_id but differ when a is null: idType
                 * falls back to 0 and marketId to -1.
                 */
                override val idType: Int
                    get() = a?.market_id ?: 0
                override val lastClose: Double
                    get() = a?.prev_close ?: Double.NaN
                override val marketId: Int
                    get() = a?.market_id ?: -1
                override val price: Double
                    get() = a?.now ?: Double.NaN
                /**
                 * The A entry supplies no USD rate or ADR data here, so these three stay NaN even
                 * when a is present.
                 */
                override val USD2HKD: Double
                    get() = Double.NaN
                override val adrExchangePrice: Double
                    get() = Double.NaN
                override val adrExchangeRate: Double
                    get() = Double.NaN

                override val isNull: Boolean
                    get() = a == null

            }
        }

        fun  create(hk: DZQueryAhAdr.HK?):ViewAhAdr {
            return object : ViewAhAdr {
                override val CNY2HKD: Double
                    get() = hk?.cnyToHKD ?: Double.NaN
                override val code: String
                    get() = hk?.code ?: ""
                override val dec: Int
                    get() = hk?.dec ?: 3
                override val HAPremiumRate: Double
                    get() = hk?.haPremiumRate ?: Double.NaN
                override val idType: Int
                    get() = hk?.market_id ?: 0
                override val lastClose: Double
                    get() = hk?.prev_close ?: Double.NaN
                override val marketId: Int
                    get() = hk?.market_id ?: -1
                override val price: Double
                    get() = hk?.now ?: Double.NaN
                override val USD2HKD: Double
                    get() = hk?.usdToHKD ?: Double.NaN
                override val adrExchangePrice: Double
                    get() = hk?.adrExchangePrice ?: Double.NaN
                override val adrExchangeRate: Double
                    get() = hk?.adrExchangeRate ?: Double.NaN

                /**
                 * Reports whether hk itself was null; a non-null hk whose values are missing still
                 * gives false, with NaN in those fields.
                 */
                override val isNull: Boolean
                    get() = hk == null
            }
        }
    }
}
