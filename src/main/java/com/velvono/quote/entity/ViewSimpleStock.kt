package com.velvono.quote.entity

import com.velvono.common.KeyMark
import com.velvono.util.UIUtils

interface ViewSimpleStock : KeyMark {
    fun getMarketId(): Int;

    //交易所 id 为市场 id 的千位
    fun getExchangeId(): Int {
        // Integer division truncates toward zero: market 2105 gives 2, and market -1 gives 0.
        return getMarketId() / 1000;
    }

    fun getCode(): String;


    fun getIdType(): Int; //类型


    /**
     * Two stocks with the same market id and code produce the same key.
     */
    override fun getKey(): String {
        return UIUtils.getKey(getMarketId(), getCode());
    }

    fun getMarketCode(): String? {
        return "";
    }

    companion object {
        fun create(market: Int, code: String): ViewSimpleStock {
            return create(market, code, 0);
        }

        fun create(
            market: Int,
            code: String,
            idType: Int,
            marketCode: String = ""
        ): ViewSimpleStock {
            return object : ViewSimpleStock {
                override fun getMarketId(): Int {
                    return market;
                }

                override fun getCode(): String {
                    return code;
                }

                override fun getIdType(): Int {
                    return idType;
                }

                override fun getMarketCode(): String? {
                    return marketCode;
                }
            }
        }

        /**
         * With three arguments, Kotlin picks this overload over the defaulted one. Both give an
         * empty market code.
         */
        fun create(market: Int, code: String, idType: Int): ViewSimpleStock {
            return create(market, code, idType, "");
        }
    }

}
