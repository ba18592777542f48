/*
 * Turns raw horizontal scroll changes into start and stop events for a Callback, and forwards
 * every change to the callback's own listener. The wrapped listener reports a start on the first
 * non-zero offset and records each offset. It then reposts this runnable with a 250 ms delay. run
 * fires only after 250 ms with no changes, reports the last offset as the stop, and resets both
 * offsets for the next session.
 */
package com.velvono.quote.list;

import android.os.Handler;
import android.os.Looper;

/**
 * <pre>
 *  股票左右联动处理的辅助类
 * </pre>
 */
public final class StockQuoteLeftRightScrollHelper implements Runnable {
    /**
     * 回调
     */
    private final Callback mCallback;
    /**
     * 主线程handler
     */
    private final Handler mHandler;
    /**
     * 回调监听
     */
    private OnScrollChangeListener2 mListener;
    /**
     * 开始时的偏移位置
     */
    private int startScrollLeft = 0;
    /**
     * 最后偏移位置
     */
    private int lastScrollLeft = 0;

    /**
     * 股票左右联动处理的辅助类构造函数
     *
     * @param callback 回调
     * @param handler  主线程handler
     */
    public StockQuoteLeftRightScrollHelper(final Callback callback, final Handler handler) {
        mCallback = callback;
        // A null handler falls back to one on the main looper, so run and its callbacks execute on
        // the UI thread.
        mHandler = handler == null ? new Handler(Looper.getMainLooper()) : handler;
        if (mCallback != null) {
            // The forwarding listener is read once here; if the callback later returns a different
            // one, it is not picked up.
            mListener = mCallback.getOnScrollChangeListener2();
        }
    }

    /**
     * 获取联动改变的监听
     *
     * @return OnScrollChangeListener2
     */
    public OnScrollChangeListener2 getSimpleOnScrollChangeListener2() {
        return new OnScrollChangeListener2() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // startScrollLeft of 0 means no session is open; an event at offset 0 never starts
                // one, e.g. a first event at 120 calls startLeftRightScroll(120).
                if (startScrollLeft == 0 && l != 0) {//开始左右滚动
                    startScrollLeft = l;
                    if (mCallback != null) {
                        mCallback.startLeftRightScroll(l);
                    }
                }
                lastScrollLeft = l;

                //滚动停止后延迟回调
                mHandler.removeCallbacks(StockQuoteLeftRightScrollHelper.this);
                mHandler.postDelayed(StockQuoteLeftRightScrollHelper.this, 250);
                if (mListener != null) {
                    mListener.onScrollChanged(l, t, oldl, oldt);
                }
            }
        };
    }

    @Override
    public void run() {//停止滚动
        if (mCallback != null) {
            mCallback.stopLeftRightScroll(lastScrollLeft);
        }
        // Both offsets are cleared so the next non-zero offset opens a new session and triggers
        // another start.
        startScrollLeft = 0;
        lastScrollLeft = 0;
    }

    /**
     * 回调
     */
    public interface Callback {
        /**
         * 开始滚动
         *
         * @param l 滚动到的位置
         */
        void startLeftRightScroll(int l);

        /**
         * 停止滚动
         *
         * @param left 左边距
         */
        void stopLeftRightScroll(int left);

        /**
         * 获取OnScrollChangeListener2
         *
         * @return OnScrollChangeListener2
         */
        OnScrollChangeListener2 getOnScrollChangeListener2();
    }

}
