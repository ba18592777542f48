/*
 * Gates market-phase callbacks so each phase's work runs at most a set number of times in a row,
 * by default once. Each of the four phase methods keeps its own countdown, runs the matching Impl
 * hook only while that countdown is above zero, and then decrements it. Entering trading time
 * refills the clean, call-auction and post-auction countdowns; entering any of those three phases
 * refills the trading countdown; inOtherTime refills all four. Subclasses override the empty Impl
 * hooks, since the dispatch methods are final.
 */
package com.velvono.quote;

import android.content.Context;

import com.velvono.quote.entity2.MarketInfo;

/**
 * 有限的清盘时间广播适配器
 * <pre>
 *     每种清盘类型执行条数
 * </pre>
 */

public class CleanLimitAdapter implements CleanContract.Cleanable {
    /**
     * Default per-phase limit used by the no-argument constructor.
     */
    private static final int MAX_CLEAN_COUNT = 1;

    /**
     * Configured limits; they never change after construction and are copied back into the live
     * countdowns whenever a phase resets.
     */
    private int inDefaultCleanTimeCount = 0;
    private int inDefaultCallAuctionCount = 0;
    private int inDefaultAfterCallAuctionCount = 0;
    private int inDefaultTradeCount = 0;

    /**
     * Live countdowns, one per phase; a value of zero or less suppresses that phase's hook until
     * it is refilled.
     */
    private int inCleanTimeCount = 0;
    private int inCallAuctionCount = 0;
    private int inAfterCallAuctionCount = 0;
    private int inTradeCount = 0;

    public CleanLimitAdapter() {
        this(MAX_CLEAN_COUNT);
    }

    /**
     * Private, so callers choose between the default limit and four separate limits.
     */
    private CleanLimitAdapter(int maxCleanCount) {
        this(maxCleanCount, maxCleanCount, maxCleanCount, maxCleanCount);
    }

    /**
     * 构造函数
     * <p>
     *     表示广播执行对应类型的方法的个数
     * </p>
     *
     * @param inDefaultCleanTimeCount         清盘时间广播执行数量
     * @param inDefaultCallAuctionCount       集合竞价广播执行数量
     * @param inDefaultAfterCallAuctionCount  集合竞价到开盘广播执行数量
     * @param inDefaultTradeCount             交易时间广播执行数量
     */
    public CleanLimitAdapter(int inDefaultCleanTimeCount, int inDefaultCallAuctionCount,
                             int inDefaultAfterCallAuctionCount, int inDefaultTradeCount) {
        this.inDefaultCleanTimeCount = inDefaultCleanTimeCount;
        this.inDefaultCallAuctionCount = inDefaultCallAuctionCount;
        this.inDefaultAfterCallAuctionCount = inDefaultAfterCallAuctionCount;
        this.inDefaultTradeCount = inDefaultTradeCount;

        this.inCleanTimeCount = inDefaultCleanTimeCount;
        this.inCallAuctionCount = inDefaultCallAuctionCount;
        this.inAfterCallAuctionCount = inDefaultAfterCallAuctionCount;
        this.inTradeCount = inDefaultTradeCount;
    }


    @Override
    public final void inCleanTime(Context context, MarketInfo info, String serverTime) {
        // Example with the default limit of 1: three clean broadcasts in a row run inCleanTimeImpl
        // once, as the count goes from 1 to 0 and then stays at 0.
        if (inCleanTimeCount > 0) {
            inCleanTimeImpl(context, info, serverTime);
            // Decremented only after the hook returns, so a hook that throws leaves the countdown
            // unchanged.
            --inCleanTimeCount;
        }
        // Refilling the trading countdown here lets the next trading-time broadcast run its hook
        // again after a clean period.
        inTradeCount = inDefaultTradeCount;
    }

    @Override
    public void inOtherTime(Context context, MarketInfo info, String serverTime) {
        // Not final, unlike the other phase methods; an override that skips these resets leaves
        // every countdown where it was.
        inCleanTimeCount = inDefaultCleanTimeCount;
        inAfterCallAuctionCount = inDefaultAfterCallAuctionCount;
        inCallAuctionCount = inDefaultCallAuctionCount;
        inTradeCount = inDefaultTradeCount;
    }

    @Override
    public final void inCallAuctionTime(Context context, MarketInfo info, String serverTime) {
        if (inCallAuctionCount > 0) {
            inCallAuctionTimeImpl(context, info, serverTime);
            --inCallAuctionCount;
        }
        inTradeCount = inDefaultTradeCount;
    }

    @Override
    public final void inTradeTime(Context context, MarketInfo info, String serverTime) {
        // A limit of zero or below passed to the constructor means this hook never runs, since
        // refills restore that same value.
        if (inTradeCount > 0) {
            inTradeTimeImpl(context, info, serverTime);
            --inTradeCount;
        }
        // Refills the three non-trading countdowns but not its own, so repeated trading broadcasts
        // stay capped until another phase arrives.
        inCleanTimeCount = inDefaultCleanTimeCount;
        inAfterCallAuctionCount = inDefaultAfterCallAuctionCount;
        inCallAuctionCount = inDefaultCallAuctionCount;
    }

    @Override
    public final void inAfterCallAuctionTime(Context context, MarketInfo info, String serverTime) {
        if (inAfterCallAuctionCount > 0) {
            inAfterCallAuctionTimeImpl(context, info, serverTime);
            --inAfterCallAuctionCount;
        }
        inTradeCount = inDefaultTradeCount;
    }

    /**
     * 清盘时间
     * @param context
     * @param info
     * @param serverTime
     */
    public void inCleanTimeImpl(Context context, MarketInfo info, String serverTime) {

    }
    /**
     * 集合竞价时间
     * @param context
     * @param info
     * @param serverTime
     */
    public void inCallAuctionTimeImpl(Context context, MarketInfo info, String serverTime) {

    }

    /**
     * 集合竞价到开盘的时间段
     * @param context
     * @param info
     * @param serverTime
     */
    public void inAfterCallAuctionTimeImpl(Context context, MarketInfo info, String serverTime) {

    }

    /**
     * 交易时间
     * @param context
     * @param info
     * @param serverTime
     */
    public void inTradeTimeImpl(Context context, MarketInfo info, String serverTime) {

    }
}
