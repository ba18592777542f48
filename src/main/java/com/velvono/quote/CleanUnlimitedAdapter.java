/*
 * Throttles market-phase callbacks instead of capping them: each phase's Impl hook runs on the
 * first broadcast of a stretch and then on every N-th one after it, with no upper limit. Each
 * phase method tests its own counter against its configured interval, runs the hook when the
 * counter is a multiple of the interval, then increments the counter. Counters go back to their
 * interval on the same cross-phase pattern: trading time resets the clean, call-auction and
 * post-auction counters, those three reset the trading counter, and inOtherTime resets all four.
 */
package com.velvono.quote;

import android.content.Context;

import com.velvono.quote.entity2.MarketInfo;

/**
 * 无限的清盘时间广播适配器
 * <pre>
 *     使用总次数
 * </pre>
 */

public class CleanUnlimitedAdapter implements CleanContract.Cleanable {
    /**
     * Default interval, so with the no-argument constructor each hook runs on every second
     * broadcast of its phase.
     */
    private static final int MAX_CLEAN_COUNT = 2;

    /**
     * Configured intervals; each is also the starting value of its counter, which is what makes
     * the first broadcast after a reset fire.
     */
    private int inDefaultCleanTimeCount = 0;
    private int inDefaultCallAuctionCount = 0;
    private int inDefaultAfterCallAuctionCount = 0;
    private int inDefaultTradeCount = 0;

    /**
     * Running counters; they only grow between resets.
     */
    private int inCleanTimeCount = 0;
    private int inCallAuctionCount = 0;
    private int inAfterCallAuctionCount = 0;
    private int inTradeCount = 0;

    public CleanUnlimitedAdapter() {
        this(MAX_CLEAN_COUNT);
    }

    /**
     * 构造函数
     * <p>
     *     表示广播总共执行数量
     * </p>
     *
     * @param totalCount 广播总数量
     */
    public CleanUnlimitedAdapter(int totalCount) {
        // Applies one interval to all four phases.
        this(totalCount, totalCount, totalCount, totalCount);
    }

    /**
     * 构造函数
     * <p>
     *     表示广播执行对应类型的方法的个数
     * </p>
     *
     * @param inDefaultCleanTimeCount         清盘时间广播执行数量，小于2则不限制
     * @param inDefaultCallAuctionCount       集合竞价广播执行数量，小于2则不限制
     * @param inDefaultAfterCallAuctionCount  集合竞价到开盘广播执行数量，小于2则不限制
     * @param inDefaultTradeCount             交易时间广播执行数量，小于2则不限制
     */
    public CleanUnlimitedAdapter(int inDefaultCleanTimeCount, int inDefaultCallAuctionCount,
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
        // An interval of 1 or less runs the hook every time, and the short-circuit keeps the
        // modulo from dividing by zero. Example with interval 3: the counter starts at 3, calls
        // see 3, 4, 5 and 6, and the hook runs on 3 and 6 only.
        if (inDefaultCleanTimeCount <= 1 || inCleanTimeCount % inDefaultCleanTimeCount == 0) {
            inCleanTimeImpl(context, info, serverTime);
        }
        // Incremented whether or not the hook ran, which is what spaces the calls out.
        ++inCleanTimeCount;
        // Resetting the trading counter here makes the first trading broadcast after this phase
        // fire immediately.
        inTradeCount = inDefaultTradeCount;
    }

    @Override
    public void inOtherTime(Context context, MarketInfo info, String serverTime) {
        inCleanTimeCount = inDefaultCleanTimeCount;
        inAfterCallAuctionCount = inDefaultAfterCallAuctionCount;
        inCallAuctionCount = inDefaultCallAuctionCount;
        inTradeCount = inDefaultTradeCount;
    }

    @Override
    public final void inCallAuctionTime(Context context, MarketInfo info, String serverTime) {
        if (inDefaultCallAuctionCount <= 1 || inCallAuctionCount % inDefaultCallAuctionCount == 0) {
            inCallAuctionTimeImpl(context, info, serverTime);
        }
        ++inCallAuctionCount;
        inTradeCount = inDefaultTradeCount;
    }

    @Override
    public final void inTradeTime(Context context, MarketInfo info, String serverTime) {
        if (inDefaultTradeCount <= 1 || inTradeCount % inDefaultTradeCount == 0) {
            inTradeTimeImpl(context, info, serverTime);
        }
        ++inTradeCount;
        // Counters return to their interval rather than to zero, which keeps the
        // first-broadcast-fires rule, since interval % interval is 0.
        inCleanTimeCount = inDefaultCleanTimeCount;
        inAfterCallAuctionCount = inDefaultAfterCallAuctionCount;
        inCallAuctionCount = inDefaultCallAuctionCount;
    }

    @Override
    public final void inAfterCallAuctionTime(Context context, MarketInfo info, String serverTime) {
        if (inDefaultAfterCallAuctionCount <= 1 || inAfterCallAuctionCount % inDefaultAfterCallAuctionCount == 0) {
            inAfterCallAuctionTimeImpl(context, info, serverTime);
        }
        ++inAfterCallAuctionCount;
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
