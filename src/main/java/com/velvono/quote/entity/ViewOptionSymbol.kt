/*
 * Presents a DZOptionGroupSymbolQuery as a ViewOptionSymbol, reading the call and put chains,
 * average price, expiry and position row from the bean on each access. Every call or put entry is
 * wrapped by ViewQuotation.create, so both lists are rebuilt on every read and never cached.
 */
package com.velvono.quote.entity

import com.velvono.util.NumberUtils
import dz.app.quote.bean.DZOptionGroupSymbolQuery

interface ViewOptionSymbol : ViewSimpleStock {
    /**
     * 购权
     */
    val callList: List<ViewQuotation>?

    val putList: List<ViewQuotation>?

    /**
     * 平均价格
     */
    val avgOptionPrice: Double

    /**
     * 到期日
     */
    val expireDate: String?

    /**
     * 期权代码
     */
    val optionCode: String?

    /**
     * 持有行(仓位)
     */
    val keepLine: Int

    companion object {
        fun create(bean: DZOptionGroupSymbolQuery): ViewOptionSymbol {
            return object : ViewOptionSymbol {
                /**
                 * Although the type is nullable, this getter never returns null: a null or empty
                 * call array gives an empty list.
                 */
                override val callList: List<ViewQuotation>?
                    get() {
                        if (bean.call.isNullOrEmpty()) {
                            return emptyList()
                        }
                        val list = mutableListOf<ViewQuotation>()
                        bean.call.forEach { ex ->
                            list.add(ViewQuotation.create(ex))
                        }
                        return list
                    }
                /**
                 * Follows the same rule as callList, applied to the put side.
                 */
                override val putList: List<ViewQuotation>?
                    get() {
                        if (bean.put.isNullOrEmpty()) {
                            return emptyList()
                        }
                        val list = mutableListOf<ViewQuotation>()
                        bean.put.forEach { ex ->
                            list.add(ViewQuotation.create(ex))
                        }
                        return list
                    }
                override val avgOptionPrice: Double
                    get() = NumberUtils.toDouble(bean.zg_price)
                override val expireDate: String?
                    get() = bean.expire_date
                override val optionCode: String?
                    get() = bean.optionCode
                override val keepLine: Int
                    get() = bean.keep_line
                /**
                 * code falls back to an empty string when null, marketId comes from bean.market,
                 * and idType is fixed at 0.
                 */
                override val code: String
                    get() = bean.code ?: ""
                override val marketId: Int
                    get() = bean.market
                override val idType: Int
                    get() = 0

            }
        }
    }
}
