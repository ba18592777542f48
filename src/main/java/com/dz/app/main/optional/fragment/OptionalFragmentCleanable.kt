/*
 * Turns market-phase callbacks into throttled refreshes of an OptionalFragment. Each of the four
 * phase hooks (auction, after auction, clean and trade) applies the same gate: the fragment must
 * be shown and not paused, otherwise the tick is ignored.
 */
package com.dz.app.main.optional.fragment

import android.content.Context
import com.velvono.quote.CleanUnlimitedAdapter
import com.velvono.quote.entity2.MarketInfo

/**
 * delay is passed for all three timing arguments of the base adapter after sec, so those phases
 * share one interval.
 */
class OptionalFragmentCleanable(sec: Int, delay: Int, fragment: OptionalFragment) :
    CleanUnlimitedAdapter(sec, delay, delay, delay) {
    private val mFragment: OptionalFragment = fragment

    override fun inAfterCallAuctionTimeImpl(context: Context, mi: MarketInfo, currentTime: String) {
        if (mFragment.isFragmentShown && !mFragment.isPaused) {
            mFragment.requestOptionalRefreshThrottled()
        }
    }

    override fun inCallAuctionTimeImpl(context: Context, mi: MarketInfo, currentTime: String) {
        if (mFragment.isFragmentShown && !mFragment.isPaused) {
            mFragment.requestOptionalRefreshThrottled()
        }
    }

    override fun inCleanTimeImpl(context: Context, mi: MarketInfo, currentTime: String) {
        if (mFragment.isFragmentShown && !mFragment.isPaused) {
            mFragment.requestOptionalRefreshThrottled()
        }
    }

    override fun inTradeTimeImpl(context: Context, mi: MarketInfo, currentTime: String) {
        if (mFragment.isFragmentShown && !mFragment.isPaused) {
            mFragment.requestOptionalRefreshThrottled()
        }
    }
}
