/*
 * Forwards a NestedScrollView's scroll callbacks to a StockQuoteFragment after shifting positions
 * up by the height above the list, and drives an optional shadow header. Subclasses supply the
 * fragment and that offset through getStockQuoteFragment and getDivideTop, and both are read again
 * on each event. When the fragment is null, forwarding is skipped, though onScrollChanged still
 * updates the shadow header.
 */
package com.velvono.quote.list;

import android.view.View;

import com.velvono.app.ShadowHeaderLayoutHandler;
import com.velvono.util.LogUtils;
import com.velvono.widget.NewNestedScrollView;

/**
 * 将NestedScrollView的滚动事件转发给StockQuoteFragment，并处理阴影头部的显示。
 */
public abstract class AbsShadowNestedScrollHandler implements NewNestedScrollView.OnScrollBottomListener {

    /**
     * Null when built with the no-argument constructor; all shadow work is then skipped.
     */
    private final ShadowHeaderLayoutHandler mShadowHandler;

    public AbsShadowNestedScrollHandler() {
        this(null);
    }

    public AbsShadowNestedScrollHandler(ShadowHeaderLayoutHandler shadowHandler) {
        mShadowHandler = shadowHandler;
    }

    public abstract StockQuoteFragment<?> getStockQuoteFragment();

    public abstract int getDivideTop();

    /**
     * Only logs by default; subclasses override it to react to the shadow header showing or
     * hiding.
     */
    public void changeShadowLayoutState(boolean isShown) {
        LogUtils.DEBUG.i("AbsShadowNestedScrollHandler isShown=" + isShown);
    }

    @Override
    public void onScrollBottom(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        final StockQuoteFragment<?> stockQuoteFragment = getStockQuoteFragment();
        if (stockQuoteFragment != null) {
            // The offset is clamped at 0: with divideTop 300, scrollY 250 becomes 0 and 420
            // becomes 120; the old values are passed unshifted.
            stockQuoteFragment.onScrollBottom(view, scrollX, Math.max(0, scrollY - getDivideTop()), oldScrollX, oldScrollY);
        }
    }

    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        final StockQuoteFragment<?> stockQuoteFragment = getStockQuoteFragment();
        if (stockQuoteFragment != null) {
            if (mShadowHandler != null) {
                // The header source is refreshed before each change event, so the shadow follows
                // the fragment's current header and title height.
                mShadowHandler.setSourceHeaderLayout(stockQuoteFragment.getHeaderLayout(),
                        stockQuoteFragment.getTitleHeight(), getDivideTop());
            }
            stockQuoteFragment.onScrollChanged(scrollX, Math.max(0, scrollY - getDivideTop()), oldScrollX, oldScrollY);
        }

        if (mShadowHandler != null) {
            // The shadow handler gets the raw, unshifted scroll positions.
            mShadowHandler.handleShadowHeaderLayout(scrollY, oldScrollY);
            changeShadowLayoutState(mShadowHandler.isShadowHeaderLayoutShown());
        }
    }

    @Override
    public void onScrollStopped(View view, int scrollY) {
        final StockQuoteFragment<?> stockQuoteFragment = getStockQuoteFragment();
        if (stockQuoteFragment != null) {
            stockQuoteFragment.onScrollStopped(view, Math.max(0, scrollY - getDivideTop()));
        }
    }
}
