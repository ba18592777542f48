/*
 * Receives market-phase broadcasts and turns each one into a single call on a
 * CleanContract.Cleanable listener, passing along the server time string and the MarketInfo
 * carried in the intent extras. getActions lists the six actions this receiver handles. onReceive
 * maps them to five listener methods: two actions share the trading-time callback, and any
 * unmatched action falls through to inOtherTime. The listener may be given at construction or
 * later through setCleanable; while it is null, broadcasts are read but dropped.
 */
package com.velvono.quote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvono.quote.entity2.MarketInfo;

/**
 * 清盘时间的广播接收者
 */
public class CleanDataBroadcastReceiver extends BroadcastReceiver {
    public static final String TAG = "清盘广播";
    public static final String ACTION_OTHERS = "dzkj.app.action.OTHERS";
    public static final String ACTION_CLEAR_DATA = "dzkj.app.action.CLEAR_DATA";
    public static final String ACTION_NEED_SYNC_TREND_DATA = "dzkj.app.action.SYNC_TREND_DATA";
    public static final String ACTION_BETWEEN_CALL_AUCTION_AND_OPEN = "dzkj.app.action.BETWEEN_CALL_AUCTION_AND_OPEN";
    public static final String ACTION_IN_CALL_AUCTION = "dzkj.app.action.IN_CALL_AUCTION";
    public static final String ACTION_IN_TRADE_TIME = "dzkj.app.action.IN_TRADE_TIME";

    /**
     * Extra keys read in onReceive; a sender must put the server time as a String and the market
     * info as a Serializable MarketInfo under these names.
     */
    public static final String KEY_MARKET_INFO = "marketInfo";
    public static final String KEY_SERVER_TIME = "serverTime";

    /**
     * Null until set; each branch of onReceive checks it, so a receiver without a listener ignores
     * every broadcast.
     */
    private CleanContract.Cleanable mListener;

    /**
     * 设置接口
     *
     * @param listener 接口
     */
    public void setCleanable(CleanContract.Cleanable listener) {
        mListener = listener;
    }

    /**
     * 返回用于过滤的Action数组
     *
     * @return 用于过滤的action数组
     */
    public final String[] getActions() {
        // Holds exactly the six action constants; ACTION_OTHERS is listed so those broadcasts
        // reach the catch-all inOtherTime branch.
        return new String[]{
                ACTION_OTHERS,
                ACTION_CLEAR_DATA,
                ACTION_NEED_SYNC_TREND_DATA,
                ACTION_BETWEEN_CALL_AUCTION_AND_OPEN,
                ACTION_IN_CALL_AUCTION,
                ACTION_IN_TRADE_TIME,
        };
    }

    public CleanDataBroadcastReceiver() {
        this(null);
    }

    public CleanDataBroadcastReceiver(CleanContract.Cleanable listener) {
        mListener = listener;
    }

    @Override
    public final void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();

        String serverTime;
        MarketInfo info;

        // With no extras both values stay null and are still passed on, so every Cleanable method
        // has to accept a null info and a null serverTime.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            serverTime = extras.getString(KEY_SERVER_TIME);
            info = (MarketInfo) extras.getSerializable(KEY_MARKET_INFO);
        } else {
            serverTime = null;
            info = null;
        }

        if (ACTION_IN_CALL_AUCTION.equals(action)) {//集合竞价时间
            if (mListener != null)
                mListener.inCallAuctionTime(context, info, serverTime);
        } else if (ACTION_BETWEEN_CALL_AUCTION_AND_OPEN.equals(action)) {//集合竞价与开盘时间之间
            if (mListener != null)
                mListener.inAfterCallAuctionTime(context, info, serverTime);
        } else if (ACTION_CLEAR_DATA.equals(action)) {//清盘时间
            if (mListener != null)
                mListener.inCleanTime(context, info, serverTime);
        } else if (ACTION_NEED_SYNC_TREND_DATA.equals(action) || ACTION_IN_TRADE_TIME.equals(action)) {//开盘时间
            if (mListener != null)
                mListener.inTradeTime(context, info, serverTime);
        } else {//非交易时间
            if (mListener != null)
                mListener.inOtherTime(context, info, serverTime);
        }
    }
}
