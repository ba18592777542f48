/*
 * Bus event that passes its type, what and optional MarketInfo straight to AbsBusEvent. The Action
 * companion lists codes 0x01 to 0x06 for a clear-data request and for trading phases. With no
 * arguments, type and what are 0, which matches none of these codes.
 */
package com.dz.common.event

import com.velvono.common.AbsBusEvent
import com.velvono.quote.entity2.MarketInfo

class MarketCleanEvent(
    type: Int = 0,
    what: Int = 0,
    obj: MarketInfo? = null
) : AbsBusEvent(type, what, obj) {

    companion object Action {
        /**
         * 清理数据
         */
        const val CLEAR_DATA = 0x01

        /**
         * 集合竞价中...
         */
        const val IN_CALL_AUCTION = 0x02

        /**
         * 集合竞价后和开盘前
         */
        const val BETWEEN_CALL_AUCTION_AND_OPEN = 0x03

        /**
         * 在正常交易时间内...
         */
        const val IN_TRADE_TIME = 0x04

        /**
         * 需要同步分时图的数据
         */
        const val NEED_SYNC_TREND_DATA = 0x05

        /**
         * 其他情况
         */
        const val OTHERS = 0x06


    }

}
