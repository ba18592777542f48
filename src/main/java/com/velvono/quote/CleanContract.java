package com.velvono.quote;

import android.content.Context;

import com.velvono.quote.entity2.MarketInfo;

/**
 * The market phases a clean-data broadcast reports, and who receives them.
 */
public interface CleanContract {

    /**
     * Called with the phase the market of the broadcast is in.
     */
    interface Cleanable {
        void inCleanTime(Context context, MarketInfo info, String serverTime);

        void inCallAuctionTime(Context context, MarketInfo info, String serverTime);

        void inAfterCallAuctionTime(Context context, MarketInfo info, String serverTime);

        void inTradeTime(Context context, MarketInfo info, String serverTime);

        void inOtherTime(Context context, MarketInfo info, String serverTime);
    }

    /**
     * Takes the {@link Cleanable} of a page.
     */
    interface CleanableCallback {
        void setCleanable(Cleanable cleanable);
    }
}
