/*
 * Fills a DZQuoteSnapshots from a ViewQuotation in one of three ways, and keeps no state of its
 * own: everything lives in the target passed in. copy assigns nearly every field straight from the
 * source, so NaN or null values overwrite the target. copyPush merges a partial update, where each
 * field goes through a check helper that keeps the current value when the incoming one is NaN,
 * non-positive, empty, zero text or the text "null"/"NaN". release puts the trading fields back to
 * NaN, -1 or null sentinels. copyPrevData and copyPostData overlay pre- or post-session values
 * onto now, time, amount, volume and cur_volume, so whichever of them runs last decides those
 * fields.
 */
package com.velvono.quote.entity

import com.velvono.util.NumberUtils
import dz.app.quote.bean.DZQuoteSnapshots

class DataCopyHelper {

    /**
     * Merges the order book. For each of the 12 levels (0 to 11) it merges the buy side and then
     * the sell side through updateVolumePrices, then merges level 0 of the pre- and post-session
     * books. A null level from the source leaves that level of the target as it was, so stale
     * levels stay until a value replaces them or release clears them.
     */
    private fun checkBSValue(targetVq: DZQuoteSnapshots, pushVq: ViewQuotation) {
        for (i in 0 until 12) {
            val buy = pushVq.getBuy(i)
            val sell = pushVq.getSell(i)
            updateVolumePrices(true, i, targetVq, buy)
            updateVolumePrices(false, i, targetVq, sell)
        }
        checkPrevPostBSValue(targetVq, pushVq)
    }

    // NaN values keep the current value
    private fun checkDoubleValue(newValue: Double, defaultValue: Double) =
        if (newValue.isNaN()) defaultValue else newValue

    /**
     * Float counterpart of checkDoubleValue. Only NaN falls back, so zero and negatives are
     * written: checkFloatValue(Float.NaN, 1.5f) gives 1.5f, while checkFloatValue(0f, 1.5f) gives
     * 0f.
     */
    private fun checkFloatValue(newValue: Float, defaultValue: Float) =
        if (newValue.isNaN()) defaultValue else newValue

    /**
     * Merges only level 0 of the pre- and post-session buy and sell books, skipping a side
     * entirely when the source gives null for it. These broker fields are Doubles and pass through
     * checkDoubleValue, so a broker of 0 is written as 0.0. This differs from the 12 main levels,
     * where checkIntValue keeps the old broker for 0 or below.
     */
    private fun checkPrevPostBSValue(targetVq: DZQuoteSnapshots, pushVq: ViewQuotation) {
        val prevBuy = pushVq.getPrevBuy(0)
        val prevSell = pushVq.getPrevSell(0)

        prevBuy?.let {
            targetVq.prev_buy_price_0 = checkDoubleValue(it.price, targetVq.prev_buy_price_0)
            targetVq.prev_buy_volume_0 = checkDoubleValue(it.volume, targetVq.prev_buy_volume_0)
            // The broker is converted to Double only so it can share the NaN test used for price
            // and volume.
            targetVq.prev_buy_broker_0 = checkDoubleValue(it.broker.toDouble(), targetVq.prev_buy_broker_0)
        }

        // Same merge for the pre-session sell side: each of the three values is tested for NaN on
        // its own, so a new price can be stored next to an older volume.
        prevSell?.let {
            targetVq.prev_sell_price_0 = checkDoubleValue(it.price, targetVq.prev_sell_price_0)
            targetVq.prev_sell_volume_0 = checkDoubleValue(it.volume, targetVq.prev_sell_volume_0)
            targetVq.prev_sell_broker_0 = checkDoubleValue(it.broker.toDouble(), targetVq.prev_sell_broker_0)
        }

        // Post-session level 0 is handled exactly like the pre-session one above, with the same
        // null skip and the same NaN fallback.
        val postBuy = pushVq.getPostBuy(0)
        val postSell = pushVq.getPostSell(0)

        postBuy?.let {
            targetVq.post_buy_price_0 = checkDoubleValue(it.price, targetVq.post_buy_price_0)
            targetVq.post_buy_volume_0 = checkDoubleValue(it.volume, targetVq.post_buy_volume_0)
            targetVq.post_buy_broker_0 = checkDoubleValue(it.broker.toDouble(), targetVq.post_buy_broker_0)
        }

        postSell?.let {
            targetVq.post_sell_price_0 = checkDoubleValue(it.price, targetVq.post_sell_price_0)
            targetVq.post_sell_volume_0 = checkDoubleValue(it.volume, targetVq.post_sell_volume_0)
            targetVq.post_sell_broker_0 = checkDoubleValue(it.broker.toDouble(), targetVq.post_sell_broker_0)
        }
    }

    /**
     * Returns defaultValue instead of newValue in three cases, tested in order: null or empty;
     * numeric zero when isValue is true; or the literal text "null" or "NaN". Kotlin gives "null"
     * for toString on a null reference and "NaN" for a NaN Double, which is why copyPush can pass
     * toString results here. Example: ("0.0", "123", true) gives "123", but ("0.0", "123", false)
     * gives "0.0".
     */
    private fun checkStringValue(newValue: String?, defaultValue: String?, isValue: Boolean) =
        when {
            newValue.isNullOrEmpty() -> defaultValue
            // isValue marks numeric text, where zero counts as "no value". Time and day strings
            // pass false, so "0" is kept for them.
            isValue && NumberUtils.toDouble(newValue) == 0.0 -> defaultValue
            "null" == newValue || "NaN" == newValue -> defaultValue
            else -> newValue
        }

    /**
     * Clears the order book first, then sets the listed trading fields to sentinels: NaN for
     * Double and Float, -1 for counts and flags, null for text, and 0 for quote_state. Fields not
     * listed here keep their values, such as code, name, exchange_id and week52_high. Because
     * copyPush keeps the current value whenever a push is invalid, a cleared field stays at its
     * sentinel until a valid value arrives.
     */
    fun release(targetVq: DZQuoteSnapshots) {
        resetVolumePrices(targetVq)
        targetVq.apply {
            now = Double.NaN
            time = null
            // The -1 sentinel sits below the checkLongValue threshold, so the first positive
            // volume pushed replaces it.
            volume = -1
            amount = Double.NaN
            trade_rate = Float.NaN
            pe = Float.NaN

            high = Double.NaN
            low = Double.NaN
            prev_close = Double.NaN
            prev_settle = Double.NaN
            market_value = Double.NaN
            volume_rate = Float.NaN

            open = Double.NaN
            avg = Double.NaN
            settle = Double.NaN
            buy_volume = Double.NaN

            sell_volume = Double.NaN
            buy_amount = Double.NaN
            sell_amount = Double.NaN
            // hold and cur_volume use -1 in the same way as volume; checkLongValue replaces them
            // only with a positive pushed value.
            hold = -1

            cur_volume = -1
            rise_rate = Float.NaN
            strike_price = Double.NaN

            // With these set to null, checkStringValue in copyPush falls back to null until a
            // non-zero capital value is pushed.
            circ_capital = null
            all_capital = null
            all_asset = null
            trade_state = -1
            // quote_state is reset to 0, but copyPush passes it through checkIntValue, which
            // rejects 0 and below. A push can therefore raise it from 0, yet never set it back to
            // 0.
            quote_state = 0

            order_rate = Double.NaN
            order_diff = Double.NaN

            c_time_value = Double.NaN
            c_intrinsic_value = Double.NaN
            c_premium = Double.NaN
            c_mid_price = Double.NaN

            prev_time = null
            prev_trade_day = null
            prev_volume = Double.NaN
            prev_cur_volume = Double.NaN
            prev_amount = Double.NaN
            prev_now = Double.NaN
            prev_high = Double.NaN

            prev_low = Double.NaN
            post_time = null
            post_trade_day = null
            post_volume = Double.NaN
            post_cur_volume = Double.NaN
            post_amount = Double.NaN
            post_now = Double.NaN
            post_high = Double.NaN
            post_low = Double.NaN
            price_rise = Double.NaN
            price_rise_rate = Double.NaN
            price_amplitude = Double.NaN
            // sym_flag gets -1 here, and copyPush only accepts a positive flag to replace it.
            sym_flag = -1
        }
    }

    /**
     * Clears all 12 buy and 12 sell levels plus level 0 of the pre- and post-session books. Only
     * release calls this, just before it clears the scalar fields.
     */
    private fun resetVolumePrices(targetVq: DZQuoteSnapshots) {
        // Reset all price, volume, and broker fields for buy and sell
        targetVq.buy_price_0 = Double.NaN
        targetVq.buy_volume_0 = Double.NaN
        // The main-level broker fields are Ints, so -1 serves as their "empty" value instead of
        // NaN.
        targetVq.buy_broker_0 = -1
        targetVq.buy_price_1 = Double.NaN
        targetVq.buy_volume_1 = Double.NaN
        targetVq.buy_broker_1 = -1
        targetVq.buy_price_2 = Double.NaN
        targetVq.buy_volume_2 = Double.NaN
        targetVq.buy_broker_2 = -1
        targetVq.buy_price_3 = Double.NaN
        targetVq.buy_volume_3 = Double.NaN
        targetVq.buy_broker_3 = -1
        targetVq.buy_price_4 = Double.NaN
        targetVq.buy_volume_4 = Double.NaN
        targetVq.buy_broker_4 = -1
        targetVq.buy_price_5 = Double.NaN
        targetVq.buy_volume_5 = Double.NaN
        targetVq.buy_broker_5 = -1
        targetVq.buy_price_6 = Double.NaN
        targetVq.buy_volume_6 = Double.NaN
        targetVq.buy_broker_6 = -1
        targetVq.buy_price_7 = Double.NaN
        targetVq.buy_volume_7 = Double.NaN
        targetVq.buy_broker_7 = -1
        targetVq.buy_price_8 = Double.NaN
        targetVq.buy_volume_8 = Double.NaN
        targetVq.buy_broker_8 = -1
        targetVq.buy_price_9 = Double.NaN
        targetVq.buy_volume_9 = Double.NaN
        targetVq.buy_broker_9 = -1
        targetVq.buy_price_10 = Double.NaN
        targetVq.buy_volume_10 = Double.NaN
        targetVq.buy_broker_10 = -1
        targetVq.buy_price_11 = Double.NaN
        targetVq.buy_volume_11 = Double.NaN
        targetVq.buy_broker_11 = -1
        targetVq.sell_price_0 = Double.NaN
        targetVq.sell_volume_0 = Double.NaN
        targetVq.sell_broker_0 = -1
        targetVq.sell_price_1 = Double.NaN
        targetVq.sell_volume_1 = Double.NaN
        targetVq.sell_broker_1 = -1
        targetVq.sell_price_2 = Double.NaN
        targetVq.sell_volume_2 = Double.NaN
        targetVq.sell_broker_2 = -1
        targetVq.sell_price_3 = Double.NaN
        targetVq.sell_volume_3 = Double.NaN
        targetVq.sell_broker_3 = -1
        targetVq.sell_price_4 = Double.NaN
        targetVq.sell_volume_4 = Double.NaN
        targetVq.sell_broker_4 = -1
        targetVq.sell_price_5 = Double.NaN
        targetVq.sell_volume_5 = Double.NaN
        targetVq.sell_broker_5 = -1
        targetVq.sell_price_6 = Double.NaN
        targetVq.sell_volume_6 = Double.NaN
        targetVq.sell_broker_6 = -1
        targetVq.sell_price_7 = Double.NaN
        targetVq.sell_volume_7 = Double.NaN
        targetVq.sell_broker_7 = -1
        targetVq.sell_price_8 = Double.NaN
        targetVq.sell_volume_8 = Double.NaN
        targetVq.sell_broker_8 = -1
        targetVq.sell_price_9 = Double.NaN
        targetVq.sell_volume_9 = Double.NaN
        targetVq.sell_broker_9 = -1
        targetVq.sell_price_10 = Double.NaN
        targetVq.sell_volume_10 = Double.NaN
        targetVq.sell_broker_10 = -1
        targetVq.sell_price_11 = Double.NaN
        targetVq.sell_volume_11 = Double.NaN
        targetVq.sell_broker_11 = -1
        // The pre- and post-session broker fields are Doubles, so they are cleared with NaN,
        // matching the NaN test checkPrevPostBSValue uses for them.
        targetVq.prev_buy_price_0 = Double.NaN
        targetVq.prev_buy_volume_0 = Double.NaN
        targetVq.prev_buy_broker_0 = Double.NaN
        targetVq.prev_sell_price_0 = Double.NaN
        targetVq.prev_sell_volume_0 = Double.NaN
        targetVq.prev_sell_broker_0 = Double.NaN
        targetVq.post_buy_price_0 = Double.NaN
        targetVq.post_buy_volume_0 = Double.NaN
        targetVq.post_buy_broker_0 = Double.NaN
        targetVq.post_sell_price_0 = Double.NaN
        targetVq.post_sell_volume_0 = Double.NaN
        targetVq.post_sell_broker_0 = Double.NaN
    }

    /**
     * Picks the three target fields for one level with a when on index; any index outside 0 to 11
     * matches no branch and changes nothing. Each "?: return" leaves the whole function, not just
     * the assignment. A null vp changes nothing, and a vp whose broker is null still has its price
     * and volume written before the return.
     */
    private fun updateVolumePrices(
        isBuy: Boolean,
        index: Int,
        targetVq: DZQuoteSnapshots,
        vp: ViewQuotation.VolumePrice?
    ) {
        when (index) {
            0 -> {
                if (isBuy) {
                    // The NaN fallback keeps the existing level price when the source price is
                    // NaN. Example: price NaN with current 10.2 stays 10.2.
                    targetVq.buy_price_0 = checkDoubleValue(vp?.price ?: return, targetVq.buy_price_0)
                    targetVq.buy_volume_0 =
                        checkDoubleValue(vp?.volume ?: return, targetVq.buy_volume_0)
                    // The broker is narrowed with toInt and then passed to checkIntValue, so a
                    // broker of 0 or below keeps the previous broker.
                    targetVq.buy_broker_0 =
                        checkIntValue(vp?.broker?.toInt() ?: return, targetVq.buy_broker_0)
                } else {
                    targetVq.sell_price_0 =
                        checkDoubleValue(vp?.price ?: return, targetVq.sell_price_0)
                    targetVq.sell_volume_0 =
                        checkDoubleValue(vp?.volume ?: return, targetVq.sell_volume_0)
                    targetVq.sell_broker_0 =
                        checkIntValue(vp?.broker?.toInt() ?: return, targetVq.sell_broker_0)
                }
            }

            1 -> {
                if (isBuy) {
                    targetVq.buy_price_1 = checkDoubleValue(vp?.price ?: return, targetVq.buy_price_1)
                    targetVq.buy_volume_1 =
                        checkDoubleValue(vp?.volume ?: return, targetVq.buy_volume_1)
                    targetVq.buy_broker_1 =
                        checkIntValue(vp?.broker?.toInt() ?: return, targetVq.buy_broker_1)
                } else {
                    targetVq.sell_price_1 =
                        checkDoubleValue(vp?.price ?: return, targetVq.sell_price_1)
                    targetVq.sell_volume_1 =
                        checkDoubleValue(vp?.volume ?: return, targetVq.sell_volume_1)
                    targetVq.sell_broker_1 =
                        checkIntValue(vp?.broker?.toInt() ?: return, targetVq.sell_broker_1)
                }
            }

            2 -> {
                if (isBuy) {
                    targetVq.buy_price_2 = checkDoubleValue(vp?.price ?: return, targetVq.buy_price_2)
                    targetVq.buy_volume_2 = checkDoubleValue(vp?.volume ?: return, targetVq.buy_volume_2)
                    targetVq.buy_broker_2 =
                        checkIntValue(vp?.broker?.toInt() ?: return, targetVq.buy_broker_2)
                } else {
                    targetVq.sell_price_2 = checkDoubleValue(vp?.price ?: return, targetVq.sell_price_2)
                    targetVq.sell_volume_2 = checkDoubleValue(vp?.volume ?: return, targetVq.sell_volume_2)
                    targetVq.sell_broker_2 =
                        checkIntValue(vp?.broker?.toInt() ?: return, targetVq.sell_broker_2)
                }
            }

            3 -> {
                if (isBuy) {
                    targetVq.buy_price_3 = checkDoubleValue(vp?.price ?: return, targetVq.buy_price_3)
                    targetVq.buy_volume_3 = checkDoubleValue(vp?.volume ?: return, targetVq.buy_volume_3)
                    targetVq.buy_broker_3 =
                        checkIntValue(vp?.broker?.toInt() ?: return, targetVq.buy_broker_3)
                } else {
                    targetVq.sell_price_3 =
                        checkDoubleValue(vp?.price ?: return, targetVq.sell_price_3)
                    targetVq.sell_volume_3 =
                        checkDoubleValue(vp?.volume ?: return, targetVq.sell_volume_3)
                    targetVq.sell_broker_3 =
                        checkIntValue(vp?.broker?.toInt() ?: return, targetVq.sell_broker_3)
                }
            }

            4 -> {
                if (isBuy) {
                    targetVq.buy_price_4 = checkDoubleValue(vp?.price ?: return, targetVq.buy_price_4)
                    targetVq.buy_volume_4 = checkDoubleValue(vp?.volume ?: return, targetVq.buy_volume_4)
                    targetVq.buy_broker_4 =
                        checkIntValue(vp?.broker?.toInt() ?: return, targetVq.buy_broker_4)
                } else {
                    targetVq.sell_price_4 = checkDoubleValue(vp?.price ?: return, targetVq.sell_price_4)
                    targetVq.sell_volume_4 = checkDoubleValue(vp?.volume ?: return, targetVq.sell_volume_4)
                    targetVq.sell_broker_4 =
                        checkIntValue(vp?.broker?.toInt() ?: return, targetVq.sell_broker_4)
                }
            }

            5 -> {
                if (isBuy) {
                    targetVq.buy_price_5 = checkDoubleValue(vp?.price ?: return, targetVq.buy_price_5)
                    targetVq.buy_volume_5 = checkDoubleValue(vp?.volume ?: return, targetVq.buy_volume_5)
                    targetVq.buy_broker_5 =
                        checkIntValue(vp?.broker?.toInt() ?: return, targetVq.buy_broker_5)
                } else {
                    targetVq.sell_price_5 = checkDoubleValue(vp?.price ?: return, targetVq.sell_price_5)
                    targetVq.sell_volume_5 = checkDoubleValue(vp?.volume ?: return, targetVq.sell_volume_5)
                    targetVq.sell_broker_5 =
                        checkIntValue(vp?.broker?.toInt() ?: return, targetVq.sell_broker_5)
                }
            }

            6 -> {
                if (isBuy) {
                    targetVq.buy_price_6 = checkDoubleValue(vp?.price ?: return, targetVq.buy_price_6)
                    targetVq.buy_volume_6 = checkDoubleValue(vp?.volume ?: return, targetVq.buy_volume_6)
                    targetVq.buy_broker_6 =
                        checkIntValue(vp?.broker?.toInt() ?: return, targetVq.buy_broker_6)
                } else {
                    targetVq.sell_price_6 = checkDoubleValue(vp?.price ?: return, targetVq.sell_price_6)
                    targetVq.sell_volume_6 = checkDoubleValue(vp?.volume ?: return, targetVq.sell_volume_6)
                    targetVq.sell_broker_6 =
                        checkIntValue(vp?.broker?.toInt() ?: return, targetVq.sell_broker_6)
                }
            }

            7 -> {
                if (isBuy) {
                    targetVq.buy_price_7 = checkDoubleValue(vp?.price ?: return, targetVq.buy_price_7)
                    targetVq.buy_volume_7 = checkDoubleValue(vp?.volume ?: return, targetVq.buy_volume_7)
                    targetVq.buy_broker_7 =
                        checkIntValue(vp?.broker?.toInt() ?: return, targetVq.buy_broker_7)
                } else {
                    targetVq.sell_price_7 = checkDoubleValue(vp?.price ?: return, targetVq.sell_price_7)
                    targetVq.sell_volume_7 = checkDoubleValue(vp?.volume ?: return, targetVq.sell_volume_7)
                    targetVq.sell_broker_7 =
                        checkIntValue(vp?.broker?.toInt() ?: return, targetVq.sell_broker_7)
                }
            }

            8 -> {
                if (isBuy) {
                    targetVq.buy_price_8 = checkDoubleValue(vp?.price ?: return, targetVq.buy_price_8)
                    targetVq.buy_volume_8 = checkDoubleValue(vp?.volume ?: return, targetVq.buy_volume_8)
                    targetVq.buy_broker_8 =
                        checkIntValue(vp?.broker?.toInt() ?: return, targetVq.buy_broker_8)
                } else {
                    targetVq.sell_price_8 = checkDoubleValue(vp?.price ?: return, targetVq.sell_price_8)
                    targetVq.sell_volume_8 = checkDoubleValue(vp?.volume ?: return, targetVq.sell_volume_8)
                    targetVq.sell_broker_8 =
                        checkIntValue(vp?.broker?.toInt() ?: return, targetVq.sell_broker_8)
                }
            }

            9 -> {
                if (isBuy) {
                    targetVq.buy_price_9 = checkDoubleValue(vp?.price ?: return, targetVq.buy_price_9)
                    targetVq.buy_volume_9 = checkDoubleValue(vp?.volume ?: return, targetVq.buy_volume_9)
                    targetVq.buy_broker_9 =
                        checkIntValue(vp?.broker?.toInt() ?: return, targetVq.buy_broker_9)
                } else {
                    targetVq.sell_price_9 = checkDoubleValue(vp?.price ?: return, targetVq.sell_price_9)
                    targetVq.sell_volume_9 = checkDoubleValue(vp?.volume ?: return, targetVq.sell_volume_9)
                    targetVq.sell_broker_9 =
                        checkIntValue(vp?.broker?.toInt() ?: return, targetVq.sell_broker_9)
                }
            }

            10 -> {
                if (isBuy) {
                    targetVq.buy_price_10 = checkDoubleValue(vp?.price ?: return, targetVq.buy_price_10)
                    targetVq.buy_volume_10 =
                        checkDoubleValue(vp?.volume ?: return, targetVq.buy_volume_10)
                    targetVq.buy_broker_10 =
                        checkIntValue(vp?.broker?.toInt() ?: return, targetVq.buy_broker_10)
                } else {
                    targetVq.sell_price_10 =
                        checkDoubleValue(vp?.price ?: return, targetVq.sell_price_10)
                    targetVq.sell_volume_10 =
                        checkDoubleValue(vp?.volume ?: return, targetVq.sell_volume_10)
                    targetVq.sell_broker_10 =
                        checkIntValue(vp?.broker?.toInt() ?: return, targetVq.sell_broker_10)
                }
            }

            11 -> {
                if (isBuy) {
                    targetVq.buy_price_11 = checkDoubleValue(vp?.price ?: return, targetVq.buy_price_11)
                    targetVq.buy_volume_11 =
                        checkDoubleValue(vp?.volume ?: return, targetVq.buy_volume_11)
                    targetVq.buy_broker_11 =
                        checkIntValue(vp?.broker?.toInt() ?: return, targetVq.buy_broker_11)
                } else {
                    targetVq.sell_price_11 =
                        checkDoubleValue(vp?.price ?: return, targetVq.sell_price_11)
                    targetVq.sell_volume_11 =
                        checkDoubleValue(vp?.volume ?: return, targetVq.sell_volume_11)
                    targetVq.sell_broker_11 =
                        checkIntValue(vp?.broker?.toInt() ?: return, targetVq.sell_broker_11)
                }
            }
        }
    }


    /**
     * Keeps defaultValue for any non-positive value, so a pushed Int field can never become 0 or
     * negative. Example: (0, 3) gives 3, (-1, 3) gives 3, (5, 3) gives 5.
     */
    private fun checkIntValue(newValue: Int, defaultValue: Int) =
        if (newValue <= 0) defaultValue else newValue

    /**
     * Long version of the same rule, used for volume, cur_volume and hold. A push reporting 0
     * volume leaves the previous volume in place.
     */
    private fun checkLongValue(newValue: Long, defaultValue: Long) =
        if (newValue <= 0) defaultValue else newValue

    /**
     * Full copy. Every scalar field is assigned directly with no filtering, so a NaN or null in
     * the source replaces what the target held. Only the order book, via checkBSValue, keeps old
     * values where the source level is null or NaN.
     */
    fun copy(targetVq: DZQuoteSnapshots, sourceVq: ViewQuotation) {
        targetVq.apply {
            exchange_id = sourceVq.exchangeId
            market_id = sourceVq.marketId
            code = sourceVq.code
            name = sourceVq.name
            short_name = sourceVq.shortName
            tr_name = sourceVq.traditionalName
            tr_short_name = sourceVq.traditionalShortName
            en_name = sourceVq.englishName
            en_short_name = sourceVq.englishShortName
            dec = sourceVq.dec
            trade_code = sourceVq.tradeCode
            trade_time_id = sourceVq.tradeTimeId
            trade_day = sourceVq.tradeDay
            trade_time_type = sourceVq.tradeTimeType
            sym_flag = sourceVq.symbolFlag
            lot_size = sourceVq.lotSize
            min_price_diff = sourceVq.minPriceDiff
            currency_code = sourceVq.currencyCode
            spread_table_code = sourceVq.spreadTableCode
            // A null subType, otherType or basicDataType is stored as 0.
            sub_type = sourceVq.subType?.toInt() ?: 0
            other_type = sourceVq.otherType?.toInt() ?: 0
            expire_date = sourceVq.expireDate
            strike_price = sourceVq.strikePrice
            strike_ratio = sourceVq.strikeRatio
            hkats = sourceVq.HKATS
            listing_date = sourceVq.listingDate
            delisting_date = sourceVq.delistingDate
            basic_data_type = sourceVq.basicDataType?.toInt() ?: 0
            now = sourceVq.price
            // Runs inside apply, so this is targetVq. The order book is merged, not overwritten,
            // unlike the fields around it.
            checkBSValue(this, sourceVq)
            time = sourceVq.time
            // volume and cur_volume are converted with toLong, and trade_rate, pe and the other
            // ratio fields with toFloat, to match the target's field types.
            volume = sourceVq.volume.toLong()
            amount = sourceVq.amount
            trade_rate = sourceVq.tradeRate.toFloat()
            week52_high = sourceVq.weekHigh52
            week52_low = sourceVq.weekLow52
            year_high = sourceVq.yearHigh
            year_low = sourceVq.yearLow
            pe = sourceVq.pe.toFloat()
            high = sourceVq.high
            low = sourceVq.low
            prev_close = sourceVq.prevClose
            prev_settle = sourceVq.prevSettle
            volume_rate = sourceVq.volumeRate.toFloat()
            open = sourceVq.open
            avg = sourceVq.avg
            settle = sourceVq.settle
            buy_volume = sourceVq.buyVolume
            sell_volume = sourceVq.sellVolume
            buy_amount = sourceVq.buyAmount
            sell_amount = sourceVq.sellAmount
            hold = sourceVq.hold
            cur_volume = sourceVq.curVolume.toLong()
            rise_rate = sourceVq.riseRate.toFloat()
            // The capital, asset and warrant amounts are stored as text, so a null or NaN source
            // becomes the string "null" or "NaN" here. copyPush later treats those strings as
            // missing.
            circ_capital = sourceVq.circCapital.toString()
            all_capital = sourceVq.allCapital.toString()
            all_asset = sourceVq.allAsset.toString()
            leverage = sourceVq.leverage.toString()
            delta = sourceVq.delta.toString()
            break_even = sourceVq.breakEven.toString()
            sretch_band = sourceVq.stretchBand.toString()
            pe_ttm = sourceVq.peTTM.toFloat()
            pe_static = sourceVq.peStatic.toFloat()
            per_pure_asset = sourceVq.perPureAsset.toFloat()
            history_high = sourceVq.historyHigh
            history_low = sourceVq.historyLow
            day_chg_hold = sourceVq.dayChangeHold
            market_value = sourceVq.marketValue
            trade_state = sourceVq.tradeState
            quote_state = sourceVq.quoteState
            market_cap = sourceVq.marketCap.toString()
            c_pe_ttm = sourceVq.peTTM2
            c_pe_static = sourceVq.peStatic2
            c_pb = sourceVq.pb2
            c_div_ttm = sourceVq.divTTM
            c_div_lfy = sourceVq.divLFY
            c_div_y_ttm = sourceVq.divYTTM
            c_div_y_lfy = sourceVq.divYLFY
            c_adr_exch_rate = sourceVq.adrExchangeRate
            rise_limit = sourceVq.riseLimit
            fall_limit = sourceVq.fallLimit
            c_premium = sourceVq.wcbbcPremium
            c_exch_price = sourceVq.wcbbcExchangePrice
            c_break_even_price = sourceVq.wcbbcBreakEvenPrice
            c_ud_stk_p_rate = sourceVq.wcbbcPriceInOut
            c_leverage_ratio = sourceVq.wcbbcLeverageRatio
            c_diff_r_p_rate = sourceVq.wcbbcDiffRecyclePriceRate
            c_delta = sourceVq.wcbbcDelta
            c_eff_leverage_ratio = sourceVq.wcbbcEffLeverageRatio
            last_trade_day = sourceVq.lastTradeDay
            warrant_in_market = sourceVq.warrantInMarket.toString()
            warrant_in_market_per = sourceVq.warrantInMarketPercent.toFloat()
            subscription_rate = sourceVq.subscriptionRate.toFloat()
            provision_for_bad_debt = sourceVq.provisionForBadDebt.toString()
            c_diff_ed_count = sourceVq.futureDiffEndCount
            c_high_low_water = sourceVq.futureHighLowWater
            c_mid_price = sourceVq.optionMidPrice
            c_opt_iv = sourceVq.optionOptIv
            contract_size = sourceVq.optionContractSize
            c_time_value = sourceVq.optionTimeValue
            c_intrinsic_value = sourceVq.optionIntrinsicValue
            c_opt_us_eu = sourceVq.optionUsEu
            f_asset_size = sourceVq.fundAssetSize
            f_issue_size = sourceVq.fundIssueSize
            // Relies on currency_code having been set from currencyCode earlier in this block.
            // When fundCurrencyCode is null, that earlier value is kept, so these two assignments
            // must stay in this order.
            currency_code = sourceVq.fundCurrencyCode ?: currency_code
            f_div_y = sourceVq.fundDivY
            f_nav = sourceVq.fundNav
            f_assets_class = sourceVq.fundAssetsClass
            f_regular_pay = sourceVq.regularPay
            circ_value = sourceVq.circValue
            c_pb = sourceVq.pb2
            order_rate = sourceVq.orderRate
            order_diff = sourceVq.orderDiff
            prev_time = sourceVq.prevTime
            prev_trade_day = sourceVq.prevTradeDay
            prev_now = sourceVq.prevPrice
            prev_high = sourceVq.prevHigh
            prev_low = sourceVq.prevLow
            prev_volume = sourceVq.prevVolume
            prev_amount = sourceVq.prevAmount
            prev_cur_volume = sourceVq.prevCurVolume
            post_time = sourceVq.postTime
            post_trade_day = sourceVq.postTradeDay
            post_now = sourceVq.postPrice
            post_high = sourceVq.postHigh
            post_low = sourceVq.postLow
            post_volume = sourceVq.postVolume
            post_amount = sourceVq.postAmount
            post_cur_volume = sourceVq.postCurVolume
            price_rise = sourceVq.priceRise
            price_rise_rate = sourceVq.priceRiseRate
            price_amplitude = sourceVq.priceAmplitude
        }
    }

    /**
     * Applies only when quoteState is 7 or postTime is present. It overwrites the regular-session
     * values shown as current. now takes any non-NaN post price, including 0. amount, volume and
     * cur_volume are replaced only when the post value is above 0, so a post session with no
     * trades keeps the regular totals.
     */
    fun copyPostData(targetVq: DZQuoteSnapshots, vq: ViewQuotation) {
        // quote state 7: post-market
        if (vq.quoteState == 7 || vq.postTime != null) {
            if (!vq.postPrice.isNaN()) {
                targetVq.now = vq.postPrice
            }

            if (vq.postTime != null) {
                // time is replaced only by a non-null postTime. When the branch was entered
                // through quoteState 7 alone, the regular time stays.
                targetVq.time = vq.postTime
            }

            if (!vq.postAmount.isNaN() && vq.postAmount > 0) {
                targetVq.amount = vq.postAmount
            }

            if (!vq.postVolume.isNaN() && vq.postVolume > 0) {
                // toLong truncates toward zero. Example: postVolume 1234.7 is stored as 1234.
                targetVq.volume = vq.postVolume.toLong()
            }

            if (!vq.postCurVolume.isNaN() && vq.postCurVolume > 0) {
                targetVq.cur_volume = vq.postCurVolume.toLong()
            }
        }
    }

    /**
     * Mirror of copyPostData for the pre-session, entered when quoteState is 6 or prevTime is
     * present. If both overlays run on the same target, the later call wins for now, time, amount,
     * volume and cur_volume.
     */
    fun copyPrevData(targetVq: DZQuoteSnapshots, vq: ViewQuotation) {
        // quote state 6: pre-market
        if (vq.quoteState == 6 || vq.prevTime != null) {
            if (!vq.prevPrice.isNaN()) {
                targetVq.now = vq.prevPrice
            }

            if (vq.prevTime != null) {
                targetVq.time = vq.prevTime
            }

            // The "> 0" test means a pre-session amount of 0 never replaces the target amount;
            // only NaN is checked separately because NaN > 0 is false anyway.
            if (!vq.prevAmount.isNaN() && vq.prevAmount > 0) {
                targetVq.amount = vq.prevAmount
            }

            if (!vq.prevVolume.isNaN() && vq.prevVolume > 0) {
                targetVq.volume = vq.prevVolume.toLong()
            }
            if (!vq.prevCurVolume.isNaN() && vq.prevCurVolume > 0) {
                targetVq.cur_volume = vq.prevCurVolume.toLong()
            }
        }
    }

    /**
     * Merges a partial update in place. The order book goes first through checkBSValue, then each
     * scalar field through the helper for its type. Doubles and Floats fall back only on NaN; Int
     * and Long fall back on zero or negative values; text falls back per checkStringValue. The
     * target's current value is the fallback each time, so an empty push leaves the snapshot
     * unchanged.
     */
    fun copyPush(targetVq: DZQuoteSnapshots, pushVq: ViewQuotation) {
        checkBSValue(targetVq, pushVq)

        targetVq.apply {
            now = checkDoubleValue(pushVq.price, now)
            time = checkStringValue(pushVq.time, time, false)
            // A pushed volume of 0 is ignored by checkLongValue rather than clearing the volume.
            volume = checkLongValue(pushVq.volume.toLong(), volume)
            amount = checkDoubleValue(pushVq.amount, amount)
            trade_rate = checkFloatValue(pushVq.tradeRate.toFloat(), trade_rate)

            pe = checkFloatValue(pushVq.pe.toFloat(), pe)

            high = checkDoubleValue(pushVq.high, high)
            low = checkDoubleValue(pushVq.low, low)
            prev_close = checkDoubleValue(pushVq.prevClose, prev_close)
            prev_settle = checkDoubleValue(pushVq.prevSettle, prev_settle)
            market_value = checkDoubleValue(pushVq.marketValue, market_value)
            volume_rate = checkFloatValue(pushVq.volumeRate.toFloat(), volume_rate)

            open = checkDoubleValue(pushVq.open, open)
            avg = checkDoubleValue(pushVq.avg, avg)
            settle = checkDoubleValue(pushVq.settle, settle)
            buy_volume = checkDoubleValue(pushVq.buyVolume, buy_volume)

            sell_volume = checkDoubleValue(pushVq.sellVolume, sell_volume)
            buy_amount = checkDoubleValue(pushVq.buyAmount, buy_amount)
            sell_amount = checkDoubleValue(pushVq.sellAmount, sell_amount)
            hold = checkLongValue(pushVq.hold, hold)

            cur_volume = checkLongValue(pushVq.curVolume.toLong(), cur_volume)
            rise_rate = checkFloatValue(pushVq.riseRate.toFloat(), rise_rate)

            // strike_price passes through two filters: NaN falls back inside checkDoubleValue, and
            // 0.0 is then rejected on the next line. Example: a push of 0.0 with a current value
            // of 25.5 keeps 25.5.
            val strikePrice = checkDoubleValue(pushVq.strikePrice, strike_price)
            strike_price = if (strikePrice == 0.0) strike_price else strikePrice

            // These three are numeric text, so isValue is true: "0", "0.0", "null" and "NaN" all
            // keep the stored string.
            circ_capital = checkStringValue(pushVq.circCapital.toString(), circ_capital, true)
            all_capital = checkStringValue(pushVq.allCapital.toString(), all_capital, true)
            all_asset = checkStringValue(pushVq.allAsset.toString(), all_asset, true)
            trade_state = checkIntValue(pushVq.tradeState, trade_state)
            // checkIntValue keeps the previous trade_state and quote_state whenever the push
            // carries 0 or less, so neither can be lowered to 0 by a push.
            quote_state = checkIntValue(pushVq.quoteState, quote_state)

            order_rate = checkDoubleValue(pushVq.orderRate, order_rate.toDouble())
            order_diff = checkDoubleValue(pushVq.orderDiff, order_diff.toDouble())

            c_time_value = checkDoubleValue(pushVq.optionTimeValue, c_time_value)
            c_intrinsic_value = checkDoubleValue(pushVq.optionIntrinsicValue, c_intrinsic_value)
            c_premium = checkDoubleValue(pushVq.wcbbcPremium, c_premium)
            c_mid_price = checkDoubleValue(pushVq.optionMidPrice, c_mid_price)

            // Time and trading-day strings pass isValue false, so only null, empty, "null" and
            // "NaN" are rejected.
            prev_time = checkStringValue(pushVq.prevTime, prev_time, false)
            prev_trade_day = checkStringValue(pushVq.prevTradeDay, prev_trade_day, false)
            prev_volume = checkDoubleValue(pushVq.prevVolume, prev_volume)
            prev_cur_volume = checkDoubleValue(pushVq.prevCurVolume, prev_cur_volume)
            prev_amount = checkDoubleValue(pushVq.prevAmount, prev_amount)
            prev_now = checkDoubleValue(pushVq.prevPrice, prev_now)
            prev_high = checkDoubleValue(pushVq.prevHigh, prev_high)
            prev_low = checkDoubleValue(pushVq.prevLow, prev_low)

            post_time = checkStringValue(pushVq.postTime, post_time, false)
            post_trade_day = checkStringValue(pushVq.postTradeDay, post_trade_day, false)
            post_volume = checkDoubleValue(pushVq.postVolume, post_volume)
            post_cur_volume = checkDoubleValue(pushVq.postCurVolume, post_cur_volume)
            post_amount = checkDoubleValue(pushVq.postAmount, post_amount)
            post_now = checkDoubleValue(pushVq.postPrice, post_now)
            post_high = checkDoubleValue(pushVq.postHigh, post_high)
            post_low = checkDoubleValue(pushVq.postLow, post_low)
            price_rise = checkDoubleValue(pushVq.priceRise, price_rise)
            price_rise_rate = checkDoubleValue(pushVq.priceRiseRate, price_rise_rate)
            // sym_flag also goes through checkIntValue, so a pushed flag of 0 or below leaves the
            // previous flag, including the -1 set by release.
            sym_flag = checkIntValue(pushVq.symbolFlag, sym_flag)
            price_amplitude = checkDoubleValue(pushVq.priceAmplitude, price_amplitude)
        }
    }
}
