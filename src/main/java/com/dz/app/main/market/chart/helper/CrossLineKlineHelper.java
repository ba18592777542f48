/*
 * Fills the kline crosshair panel with the figures of the bar under the crosshair. inflate looks
 * up the text views once, and each updateView call writes the date, open, high, low, close,
 * change, change percent, volume and amount into them. inflate must run before updateView, because
 * the cached views are null until then. updateView also reads the inherited mRootView, timeZone,
 * dec, marketId, isUsingHKUnit and unit fields, which are set outside this class. setTimePattern
 * stores the pattern that formats the date text.
 */
package com.dz.app.main.market.chart.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dz.app.R;
import com.dz.app.main.market.util.Stocks;
import com.dz.common.BUtils;
import com.dz.common.ThemeUtil;
import com.velvono.quote.Fields;
import com.velvono.quote.MarketUtils;
import com.velvono.quote.chart.CandleLineSet;
import com.velvono.quote.entity2.NewCandleLineBean;
import com.velvono.util.DateTimeUtils;
import com.velvono.util.QuoteUtils;
import com.velvono.util.UIUtils;

public class CrossLineKlineHelper extends AbsCrossLineHelper<CandleLineSet> {
    /**
     * Views written by updateView. mChangeView, mVolumeView and mAmountView stay null when the
     * inflated layout lacks their ids, so updateView checks those three before using them; the
     * others are used without a check.
     */
    private TextView mDateView, mOpenView, mHighView, mLowView, mCloseView, mChangePctView, mChangeView, mVolumeView, mAmountView;
    private String timePattern;


    public CrossLineKlineHelper(Context context) {
        super(context);

    }

    /**
     * Subclasses override this to swap the layout while reusing inflate's lookups, so a
     * replacement layout must keep the ids that updateView uses without a null check.
     */
    public int getLayoutResource() {
        return R.layout.item_cross_line_kline;
    }

    @Override
    public View inflate(LayoutInflater inflater) {
        View view = inflater.inflate(getLayoutResource(), null);
        mDateView = view.findViewById(R.id.chart_kline_date_id);
        mOpenView = view.findViewById(R.id.chart_kline_open_id);
        mHighView = view.findViewById(R.id.chart_kline_high_id);
        mLowView = view.findViewById(R.id.chart_kline_low_id);
        mCloseView = view.findViewById(R.id.chart_kline_close_id);
        mChangePctView = view.findViewById(R.id.chart_kline_change_pct_id);
        mChangeView = view.findViewById(R.id.chart_kline_change_id);
        mVolumeView = view.findViewById(R.id.chart_kline_volume_id);
        mAmountView = view.findViewById(R.id.chart_kline_amount_id);
        return view;
    }

    @Override
    public void setTimePattern(String timePattern) {
        this.timePattern = timePattern;
    }

    /**
     * The set must not be null, because its mCandle is read before any check.
     */
    @Override
    public void updateView(CandleLineSet crossLineSet) {
        View rootView = mRootView;
        // Nothing is drawn until the inflated view has become mRootView. The panel is made visible
        // even when the set carries no candle.
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
            NewCandleLineBean kLine = crossLineSet.mCandle;
            if (kLine != null) {
                double prevClose = kLine.getYesterdayPrice();
                double open = kLine.getOpenPrice();
                double high = kLine.getHeightPrice();
                double low = kLine.getLowPrice();
                double close = kLine.getClosePrice();
                long time = kLine.getTimeMills();
                // timeZone is an hour offset turned into milliseconds: an offset of 8 adds
                // 28,800,000 ms before the date is formatted with timePattern.
                time += timeZone * 3600 * 1000;
                // Change and change percent are measured from the bar's previous close, not from
                // its open.
                double changePct = QuoteUtils.getChangePercent(close, prevClose);
                double change = QuoteUtils.getChange(close, prevClose);
                String text = DateTimeUtils.convertToDate(time, timePattern);
                mDateView.setText(text);
                UIUtils.autoFitTextSize(mDateView);
                mOpenView.setText(QuoteUtils.getPrice(open, dec));
                mHighView.setText(QuoteUtils.getPrice(high, dec));
                mLowView.setText(QuoteUtils.getPrice(low, dec));
                mCloseView.setText(QuoteUtils.getPrice(close, dec));
                text = QuoteUtils.getPercentWithSign(changePct, dec);
                mChangePctView.setText(text);
                mChangePctView.setTextColor(BUtils.getColor(mContext, changePct, R.attr.market_stock_detail_chart_cross_line_value));
                UIUtils.autoFitTextSize(mChangePctView);
                // Open, high, low and close are each coloured by their own difference from
                // prevClose. A high above the previous close can therefore get a different colour
                // from a close below it.
                mOpenView.setTextColor(BUtils.getColor(mContext, QuoteUtils.getChange(open, prevClose), R.attr.market_stock_detail_chart_cross_line_value));
                mHighView.setTextColor(BUtils.getColor(mContext, QuoteUtils.getChange(high, prevClose), R.attr.market_stock_detail_chart_cross_line_value));
                mLowView.setTextColor(BUtils.getColor(mContext, QuoteUtils.getChange(low, prevClose), R.attr.market_stock_detail_chart_cross_line_value));
                mCloseView.setTextColor(BUtils.getColor(mContext, QuoteUtils.getChange(close, prevClose), R.attr.market_stock_detail_chart_cross_line_value));
                if (mChangeView != null) {
                    mChangeView.setText(QuoteUtils.getWithSign(change, dec));
                    mChangeView.setTextColor(BUtils.getColor(mContext, change, R.attr.market_stock_detail_chart_cross_line_value));
                }
                if (mVolumeView != null) {
                    // The raw volume is divided by the market's display unit: a volume of 250000
                    // with a unit of 100 gives 2500.
                    float vol = kLine.getVolume() / (float) MarketUtils.getShowVolumeUnit(marketId);// 单位--股、张、手
                    boolean isTW = ThemeUtil.isTW(mContext);
                    String unit;
                    // Picks the suffix shown after the volume. One character is used where
                    // Fields.A.isHSMarket is true. For HK options, a traditional or simplified
                    // form is chosen by ThemeUtil.isTW. All other markets get the share character.
                    if (Fields.A.isHSMarket(marketId)) {
                        unit = "手";
                    } else if (Stocks.isHKOption(marketId)) {
                        unit = isTW ? "張" : "张";
                    } else {
                        unit = "股";
                    }
                    // The threshold is 1000 when isUsingHKUnit is set and 10000 otherwise, so a
                    // scaled volume of 2500 sets the flag only in the first case.
                    boolean largerTenThousand = (vol >= (isUsingHKUnit ? 1000 : 10000));
                    // The inherited unit field is passed here, not the local suffix; the local
                    // suffix is appended on the next line.
                    String volText = QuoteUtils.getVolume(vol, 2, isUsingHKUnit, this.unit, largerTenThousand);// 单位--万股、千股等
                    String text1 = volText + unit;
                    mVolumeView.setText(text1);
                    mVolumeView.setTextSize(12);
                }
                if (mAmountView != null) {
                    // Here unit resolves to the inherited field, because the local suffix exists
                    // only inside the volume block.
                    String amountText = QuoteUtils.getAmount(kLine.getAmount(), 2, isUsingHKUnit, unit, true);
                    mAmountView.setText(amountText);
                }
            }
        }
    }
}
