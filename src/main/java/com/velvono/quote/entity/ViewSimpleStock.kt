/*
 * Identifies an instrument by market id, code and an idType. The lookup key is built by
 * UIUtils.getKey from marketId and code, and the exchange id is taken from the market id. The
 * companion factories return immutable anonymous instances.
 */
package com.velvono.quote.entity

import com.velvono.common.KeyMark
import com.velvono.util.UIUtils

interface ViewSimpleStock : KeyMark {
    val marketId: Int;

    //交易所 id 为市场 id 的千位
    val exchangeId: Int
        get() {
        // Integer division truncates: marketId 1002 gives 1, and the placeholder -1 gives 0.
        return marketId / 1000;
    }

    val code: String;


    val idType: Int; //类型


    override fun getKey(): String {
        return UIUtils.getKey(marketId, code);
    }

    val marketCode: String?
        get() {
        // The default is an empty string rather than null, even though the type is nullable.
        return "";
    }

    companion object {
        /**
         * idType defaults to 0 here.
         */
        fun create(market: Int, code: String): ViewSimpleStock {
            return create(market, code, 0);
        }

        /**
         * Both other overloads end here. A three-argument call resolves to the overload without
         * defaults, which then passes "" explicitly.
         */
        fun create(
            market: Int,
            code: String,
            idType: Int,
            marketCode: String = ""
        ): ViewSimpleStock {
            return object : ViewSimpleStock {
                override val marketId: Int = market

                override val code: String = code

                override val idType: Int = idType

                override val marketCode: String? = marketCode
            }
        }

        fun create(market: Int, code: String, idType: Int): ViewSimpleStock {
            return create(market, code, idType, "");
        }
    }

}
