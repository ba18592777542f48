/*
 * Describes a stock's volume ratio together with cumulative buy and sell volume at one moment,
 * with create building plain instances. Code and market id are mutable properties while the
 * measures stay fixed after creation.
 */
package com.velvono.quote.entity

import com.velvono.util.DateTimeUtils
import java.util.Locale

interface ViewVolumeRate : ViewSimpleStock {

    /**
     * Scaled by 1000 in toString before being formatted, so it is treated there as seconds.
     */
    val time: Long

    /**
     * 量比
     */
    val volumeRate: Double

    /**
     * 买量累计
     */
    val buyVolumeSum: Double

    /**
     * 卖量累计
     */
    val sellVolumeSum: Double

    override var code: String

    override var marketId: Int

    companion object {
        fun create(market: Int,
                   code: String,
                   time: Long,
                   volumeRate: Double,
                   buyVolumeSum: Double,
                   sellVolumeSum: Double
        ): ViewVolumeRate {

            return object : ViewVolumeRate {
                /**
                 * These are kept in vars so code and marketId can be replaced after creation.
                 */
                override var marketId = market
                override var code = code
                override val buyVolumeSum: Double = buyVolumeSum
                override val sellVolumeSum: Double = sellVolumeSum
                override val time: Long = time
                override val volumeRate: Double = volumeRate

                override val idType: Int
                    get() = 0

                /**
                 * Prints only the formatted time and the volume ratio, e.g. "[<time>, 1.25]";
                 * code, market and the buy and sell sums are left out.
                 */
                override fun toString(): String {
                    return "[" + DateTimeUtils.getTime(time * 1000, "yyyy-MM-dd HH:mm:ss", Locale.CHINA) + ", " + volumeRate + "]"
                }
            }
        }
    }
}
