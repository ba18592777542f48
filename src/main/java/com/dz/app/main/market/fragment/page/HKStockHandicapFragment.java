/*
 * Shows an HK CAS block inside the stock handicap: price, high, low, balance and balance
 * direction. The first updateCasStock call starts a check on the fragment's handler that repeats
 * every five seconds. Each check sets needCloseCas from isNeedCloseCasView and, when closing,
 * pushes CasStock.EMPTY back through updateCasStock. updateCasStockImpl hides the block when
 * needCloseCas is set, the price is NaN, or the stock's time passes the close test. Otherwise it
 * inflates the views once and fills them. onDestroyView removes the pending check so that a later
 * update can start it again.
 */
package com.dz.app.main.market.fragment.page;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dz.app.R;
import com.dz.app.entity.CasStock;
import com.dz.app.main.market.util.Stocks;
import com.dz.common.BUtils;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.util.QuoteUtils;
import com.velvono.util.UIUtils;

/**
 * 港股盘口
 */

public class HKStockHandicapFragment extends StockHandicapFragment {
    private View mCasRootView;
    private TextView mPriceView;
    private TextView mHighView;
    private TextView mLowView;
    private TextView mBalanceView;
    private TextView mBalanceDirectionView;

    /**
     * Milliseconds between close checks, because postDelayed takes milliseconds, so 5000 means
     * five seconds.
     */
    private static final long CHECK_DELAY = 5000;
    /**
     * Guards inflate so the CAS layout is added to mCasContentLayout only once; the view fields
     * stay null until then.
     */
    private boolean isInflated = false;
    /**
     * Written by the periodic check; while true, updateCasStockImpl hides the block whatever data
     * arrives.
     */
    private boolean needCloseCas = false;
    private boolean isStartTimer = false;

    private void inflate() {
        if (isInflated) {
            return;
        }
        // With a root and no attach flag, the layout is attached to mCasContentLayout and that
        // parent is returned, so mCasRootView is the container the lookups below search.
        mCasRootView = LayoutInflater.from(getContext()).inflate(R.layout.item_hk_cas,
                mCasContentLayout);
        mPriceView = mCasRootView.findViewById(R.id.cas_price_id);
        mHighView = mCasRootView.findViewById(R.id.cas_high_price_id);
        mLowView = mCasRootView.findViewById(R.id.cas_low_price_id);
        mBalanceView = mCasRootView.findViewById(R.id.cas_bs_taxis_balance_id);
        mBalanceDirectionView = mCasRootView.findViewById(R.id.cas_bs_taxis_balance_direction_id);

        isInflated = true;
    }

    /**
     * needCloseCasView receives this runnable and posts it again after CHECK_DELAY, so it keeps
     * repeating until onDestroyView removes it.
     */
    private final Runnable checkCasCloseTask = new Runnable() {
        @Override
        public void run() {
            needCloseCasView(this);
        }
    };

    private void checkCasClose() {
        // post runs the first check on a later handler pass, not inside the current updateCasStock
        // call.
        getHandler().post(checkCasCloseTask);
    }

    private void needCloseCasView(Runnable runnable) {
        try {
            if (isNeedCloseCasView(serverTime)) {
                this.needCloseCas = true;
                // Goes back through updateCasStock; isStartTimer is already true, so this only
                // repaints, and the flag set just above makes updateCasStockImpl hide the block.
                updateCasStock(CasStock.EMPTY);
            } else {
                this.needCloseCas = false;
            }
            // Rescheduling comes after the update inside the try, so an exception from
            // updateCasStock skips it and ends the loop.
            getHandler().postDelayed(runnable, CHECK_DELAY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isNeedCloseCasView(String serverTime) {
        return true;
    }

    @Override
    public String[] getDefaultTitles() {
        return getContext().getResources().getStringArray(R.array.stock_common_handicap_titles);
    }

    @Override
    public String[] getMoreTitles() {
        return getContext().getResources().getStringArray(R.array.stock_more_handicap_titles);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public String getValue(ViewQuotation quotation, int index, int dec, long marketId, String[] unit, boolean usingHKUnit) {
        switch (index) {
            case 4:
                // Index 4 is filled from field 15 through Stocks.getValueBy instead of the
                // parent's mapping; every other index falls through to the superclass.
                return Stocks.getValueBy(getContext(), quotation, 15, unit);
            default:
                return super.getValue(quotation, index, dec, marketId, unit, usingHKUnit);
        }
    }

    @Override
    public void updateCasStock(CasStock stock) {
        // Starts the close check on the first update only. onDestroyView resets isStartTimer.
        if (!isStartTimer) {
            isStartTimer = true;
            checkCasClose();
        }
        updateCasStockImpl(stock);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the check loop after the view is gone; clearing isStartTimer lets the next
        // updateCasStock restart it.
        getHandler().removeCallbacks(checkCasCloseTask);
        isStartTimer = false;
    }

    @Override
    public void onRefresh() {

    }

    public void updateCasStockImpl(CasStock stock) {
        if (Double.isNaN(stock.price) || needCloseCas) {
            // mCasRootView is null before the first inflate, so hiding at that point is skipped
            // and no layout is created.
            if (mCasRootView != null)
                mCasRootView.setVisibility(View.GONE);
            return;
        }

        if (isNeedCloseCasView(stock.time)) {
            if (mCasRootView != null)
                mCasRootView.setVisibility(View.GONE);
            return;
        }

        // Restores visibility after an earlier hide; on the very first display the view is still
        // null here and inflate follows.
        if (mCasRootView != null)
            mCasRootView.setVisibility(View.VISIBLE);

        inflate();
        int dec = getDec();
        // The price is colored by stock.getChange(), while high and low below are each colored by
        // their own change from lastClose via QuoteUtils.getChange.
        int color = BUtils.getColor(getContext(), stock.getChange(), R.attr.up_color);

        mPriceView.setText(QuoteUtils.getPrice(stock.price, dec));
        mPriceView.setTextColor(color);

        double highChange = QuoteUtils.getChange(stock.high, stock.lastClose);
        mHighView.setTextColor(BUtils.getColor(getContext(), highChange, R.attr.up_color));
        mHighView.setText(QuoteUtils.getPrice(stock.high, dec));

        double lowChange = QuoteUtils.getChange(stock.low, stock.lastClose);
        mLowView.setTextColor(BUtils.getColor(getContext(), lowChange, R.attr.up_color));
        mLowView.setText(QuoteUtils.getPrice(stock.low, dec));

        String[] unit = UIUtils.getStringArray(getResources(), R.array.number_unit);

        // Number units come from resources, with Stocks.isUsingHKUnit choosing HK units for the
        // stock's market; the color is picked by passing the balance itself where a change is
        // expected.
        mBalanceView.setText(QuoteUtils.getVolume(stock.balance, dec, Stocks.isUsingHKUnit(stock.marketId), unit));
        mBalanceView.setTextColor(BUtils.getColor(getContext(), stock.balance, R.attr.up_color));
        // TextUtils.isEmpty covers both null and empty, and either shows "--".
        mBalanceDirectionView.setText(TextUtils.isEmpty(stock.balanceDirection) ? "--" : stock.balanceDirection);
    }
}
