/*
 * Works out which quote-permission tier the user holds in each market (A-share, HK, US) from a
 * stored QuoteRightItem. Each product becomes a code made of a market prefix plus its own code,
 * and each market's finder returns the first such code that matches that market's constants. The
 * is* checks compare that code with one constant, optionally gated by a market id, and the
 * get*Desc methods pick a string resource from those checks. setQuoteRightItem replaces the stored
 * item and posts an EventBus event when an earlier item existed and the products differ.
 */
package com.dz.app.manager

import android.content.Context
import com.dz.app.R
import com.dz.app.entity.Products
import com.dz.app.entity.QuoteRightItem
import com.dz.app.entity.SupplierItem
import com.dz.app.main.market.util.Stocks
import com.velvono.app.MessageEvent
import com.velvono.util.UIUtils
import org.greenrobot.eventbus.EventBus

/**
 * 行情权限级别管理器
 */
class Level {

    /**
     * Written only by setQuoteRightItem; while it is null every finder returns "", so the checks
     * fall back to their defaults.
     */
    private var quoteRightItem: QuoteRightItem? = null
    var supplier: SupplierItem? = null

    private fun findALevelCode(): String {
        return findLevelCode {
            QUOTE_A_LEVEL1 == it || QUOTE_A_LEVEL2 == it
        }
    }

    private fun findHKLevelCode(): String {
        return findLevelCode {
            QUOTE_HK_LEVEL1 == it || QUOTE_HK_LEVEL2 == it || QUOTE_HK_DELAY == it || QUOTE_HK_BMP == it
        }
    }

    /**
     * Walks the products in list order and returns the first prefixed code the predicate accepts,
     * so if both a_level1 and a_level2 are present, whichever is listed first wins. Returns "" for
     * a null or empty list or when nothing matches, and callers read "" as no permission for that
     * market. Example: marketType 2 with code "level2" gives "a_level2".
     */
    private fun findLevelCode(predicate: (String) -> Boolean): String {
        if (quoteRightItem?.products == null || quoteRightItem?.products?.isEmpty() == true) {
            return ""
        }
        quoteRightItem?.products?.forEach {
            val findCode = marketTypeInPrefix(it.marketType) + it.code
            if (predicate(findCode)) {
                return findCode
            }
        }
        return ""
    }

    private fun findUSALevelCode(): String {
        return findLevelCode {
            QUOTE_USA_LEVEL1 == it || QUOTE_USA_LEVEL2 == it || QUOTE_USA_DELAY == it
        }
    }

    /**
     * 1 maps to "hk_", 2 to "a_" and 3 to "usa_"; any other type gets no prefix, so it can match a
     * constant only if its raw code already starts with the tag.
     */
    private fun marketTypeInPrefix(marketType: Int): String {
        return when (marketType) {
            1 -> {
                "hk_"
            }
            2 -> {
                "a_"
            }
            3 -> {
                "usa_"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Anything other than a_level2, including having no A-share product at all, is described as
     * level1.
     */
    fun getALevelDesc(context: Context): String {
        return if (isALevel2()) {
            UIUtils.getString(context, R.string.level_a_level2)
        } else {
            UIUtils.getString(context, R.string.level_a_level1)
        }
    }

    /**
     * Level2 takes priority over BMP; everything else, including hk_level1 or no HK product, gets
     * the delay text.
     */
    fun getHKLevelDesc(context: Context): String {
        return if (isHKLevel2()) {
            UIUtils.getString(context, R.string.level_hk_level2)
        } else {
            if (isHKBMP()) {
                UIUtils.getString(context, R.string.level_hk_bmp)
            } else {
                UIUtils.getString(context, R.string.level_hk_delay)
            }
        }
    }

    /**
     * Gives the stored item's tips text, or "" when no item or no tips is set.
     */
    fun getQuoteLevelAndSupplier(context: Context): String {
        return quoteRightItem?.tips ?: ""
    }

    /**
     * Checked in order: level2, then level1, and anything else, including no US product, gets the
     * delay text.
     */
    fun getUSALevelDesc(context: Context): String {
        return if (isUSALevel2()) {
            UIUtils.getString(context, R.string.level_usa_level2)
        } else if (isUSALevel1()) {
            UIUtils.getString(context, R.string.level_usa_level1)
        } else {
            UIUtils.getString(context, R.string.level_usa_delay)
        }
    }

    /**
     * A marketId of -1 means no market was given. With -1 and no A-share product this returns
     * true, so level1 acts as the baseline tier. A non-HS market id always gives false. Example:
     * with only an HK product, isALevel1() is true.
     */
    fun isALevel1(marketId: Int = -1): Boolean {
        val findALevel = findALevelCode()
        if (marketId == -1 && findALevel == "") {
            return true
        }
        return if (marketId == -1 || Stocks.isHSMarket(marketId)) {
            QUOTE_A_LEVEL1 == findALevel
        } else {
            false
        }
    }

    /**
     * Has no default: it is true only when the first A-share code found is a_level2.
     */
    fun isALevel2(marketId: Int = -1): Boolean {
        return if (marketId == -1 || Stocks.isHSMarket(marketId)) {
            QUOTE_A_LEVEL2 == findALevelCode()
        } else {
            false
        }
    }

    /**
     * Each check runs without a market id, so isUSADelay and isHKDelay return true when the user
     * has no product in that market; a user with no US or no HK product therefore counts as
     * delayed.
     */
    fun isDelayPermission(): Boolean {
        return isUSADelay() || isHKDelay() || isHKBMP()
    }

    fun isHKBMP(marketId: Int = -1): Boolean {
        return if (marketId == -1 || Stocks.isHKMarket(marketId)) {
            QUOTE_HK_BMP == findHKLevelCode()
        } else {
            false
        }
    }

    /**
     * The 17000 check runs before the empty-code default, so that market gives false even when no
     * HK product exists. With -1 and no HK code the result is true, which makes delay the HK
     * baseline.
     */
    fun isHKDelay(marketId: Int = -1): Boolean {
        val findHKLevel = findHKLevelCode()
        // 市场 17000 总是按 level2 处理
        if (marketId == 17000) {
            return false
        }
        if (marketId == -1 && findHKLevel == "") {
            return true
        }
        return if (marketId == -1 || Stocks.isHKMarket(marketId)) {
            QUOTE_HK_DELAY == findHKLevel
        } else {
            false
        }
    }

    @Deprecated("港股没有level1，只有level0/bmp/level2")
    fun isHKLevel1(marketId: Int = -1): Boolean {
        val findHKLevel = findHKLevelCode()
        return if (marketId == -1 || Stocks.isHKMarket(marketId)) {
            QUOTE_HK_LEVEL1 == findHKLevel
        } else {
            false
        }
    }

    /**
     * && binds tighter than ||, so market 17000 returns true whatever the permissions are,
     * matching isHKDelay's false for that market.
     */
    fun isHKLevel2(marketId: Int = -1): Boolean {
        return (marketId == -1 || Stocks.isHKMarket(marketId)) && QUOTE_HK_LEVEL2 == findHKLevelCode() ||
            marketId == 17000
    }

    /**
     * Returns true when nothing is stored yet or when the product counts differ; a null list
     * against a non-null one counts as a difference in size. When the counts are equal, each old
     * product must find a new product with the same marketType and the same code. Example: old
     * [(1, "level2")] and new [(1, "bmp")] gives true.
     */
    fun isQuoteRightChanged(newItem: QuoteRightItem?): Boolean {
        if (quoteRightItem == null) return true
        if (quoteRightItem?.products?.size == newItem?.products?.size) {
            // Keyed by marketType, so a later product with the same market overwrites an earlier
            // one. An old product whose market is missing from newItem counts as a change.
            val map = mutableMapOf<String, Products>()
            newItem?.products?.forEach {
                map[it.marketType.toString()] = it
            }
            // When the sizes are equal and the stored list is null or empty, the new one is too,
            // so there is no change.
            if (quoteRightItem?.products.isNullOrEmpty()) {
                return false
            }
            quoteRightItem?.products?.forEach {
                val products = map[it.marketType.toString()]
                if (products == null || products.code != it.code) {
                    return true
                }
            }
            return false
        }

        return true
    }

    /**
     * Same default as the HK delay check: with -1 and no US product the user is treated as
     * delayed.
     */
    fun isUSADelay(marketId: Int = -1): Boolean {
        val findUSALevel = findUSALevelCode()
        if (marketId == -1 && findUSALevel == "") {
            return true
        }
        return if (marketId == -1 || Stocks.isUSMarket(marketId)) {
            QUOTE_USA_DELAY == findUSALevelCode()
        } else {
            false
        }
    }

    fun isUSALevel1(marketId: Int = -1): Boolean {
        return if (marketId == -1 || Stocks.isUSMarket(marketId)) {
            QUOTE_USA_LEVEL1 == findUSALevelCode()
        } else {
            false
        }
    }

    fun isUSALevel2(marketId: Int = -1): Boolean {
        return if (marketId == -1 || Stocks.isUSMarket(marketId)) {
            QUOTE_USA_LEVEL2 == findUSALevelCode()
        } else {
            false
        }
    }

    /**
     * The change check has to run before the assignment because it compares against the old item.
     * The first assignment never posts, and the event is posted before the new item is stored.
     */
    fun setQuoteRightItem(item: QuoteRightItem?) {
        if (this.quoteRightItem != null && isQuoteRightChanged(item)) {
            EventBus.getDefault().post(
                MessageEvent(MessageEvent.RECEIVER_QUOTE_RIGHT_CHANGED_EVENT)
            )
        }
        this.quoteRightItem = item
    }

    companion object {
        // 港股延时
        private const val QUOTE_HK_DELAY = "hk_level0"

        // 港股bmp
        private const val QUOTE_HK_BMP = "hk_bmp"

        // 港股LEVEL1
        private const val QUOTE_HK_LEVEL1 = "hk_level1"

        // 港股LEVEL2
        private const val QUOTE_HK_LEVEL2 = "hk_level2"

        // A股LEVEL1
        private const val QUOTE_A_LEVEL1 = "a_level1"

        // A股LEVEL2
        private const val QUOTE_A_LEVEL2 = "a_level2"

        // 美股延迟
        private const val QUOTE_USA_DELAY = "usa_level0"

        // 美股LEVEL1
        private const val QUOTE_USA_LEVEL1 = "usa_level1"

        // 美股LEVEL2
        private const val QUOTE_USA_LEVEL2 = "usa_level2"

        /**
         * Only the exact strings "L1" and "L2" get their own attributes; any other value,
         * including "", uses the generic level background.
         */
        fun getLevelColor(context: Context, level: String): Int {
            return if (level == "L1") {
                UIUtils.getColorByAttr(
                    context,
                    R.attr.market_stock_level1_bg
                )
            } else if (level == "L2") {
                UIUtils.getColorByAttr(
                    context,
                    R.attr.market_stock_level2_bg
                )
            } else {
                UIUtils.getColorByAttr(context, R.attr.market_stock_level_bg)
            }
        }

    }
}
