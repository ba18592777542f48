/*
 * Fills the intraday crosshair panel for one TrendData point. inflate caches the text views, and
 * updateView writes the time, price, change, change percent, volume, average price and amount into
 * them. Changes are measured against the inherited prevClose, or against prevSettle for futures
 * markets. The inherited timeZone, dec, marketId and isUsingHKUnit shape the formatting. inflate
 * must have run and mRootView must be set before updateView does anything.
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
import com.velvono.quote.entity2.TrendData;
import com.velvono.util.DateTimeUtils;
import com.velvono.util.NumberUtils;
import com.velvono.util.QuoteUtils;
import com.velvono.util.UIUtils;

import java.util.Date;

public class CrossLineTrendHelper extends AbsCrossLineHelper<TrendData> {
    /**
     * mAmountView may be null when the layout lacks its id; the other views are used without a
     * check.
     */
    private TextView mTimeView, mPriceView, mChangeView, mChangePctView, mDealView, mPriceAvgView, mAmountView;

    public CrossLineTrendHelper(Context context) {
        super(context);
    }

    public int getLayoutResource() {
        return R.layout.item_cross_line_trend;
    }

    @Override
    public View inflate(LayoutInflater inflater) {
        View view = inflater.inflate(getLayoutResource(), null);
        mTimeView = view.findViewById(R.id.chart_trend_time_id);
        mPriceView = view.findViewById(R.id.chart_trend_price_id);
        mChangeView = view.findViewById(R.id.chart_trend_change_id);
        mChangePctView = view.findViewById(R.id.chart_trend_change_pct_id);
        mDealView = view.findViewById(R.id.chart_trend_deal_id);
        mPriceAvgView = view.findViewById(R.id.chart_trend_price_avg_id);
        mAmountView = view.findViewById(R.id.chart_trend_amount_id);
        return view;
    }

    /**
     * Returns early when the root view or the point is missing, leaving the panel as it was.
     */
    @Override
    public void updateView(TrendData crossLineSet) {
        View rootView = mRootView;
        if (rootView == null || crossLineSet == null) {
            return;
        }
        double base;
        // Futures compare against the previous settlement price; every other market compares
        // against the previous close.
        if (!Stocks.isFutures(marketId)) {
            base = prevClose;
        } else {
            base = prevSettle;  //期货是昨结价作为比较基础
        }
        double price = NumberUtils.toDouble(crossLineSet.getNowPrice());
        double avg = NumberUtils.toDouble(crossLineSet.getAveragePrice());
        long deal = NumberUtils.toLong(crossLineSet.getTurnover());
        double change = ChartUtils.getChang(price, base);
        double changePercent = ChartUtils.getChangPercent(price, base);
        // The hour offset is added as milliseconds, then the time is formatted with the month-day,
        // hour-minute and weekday format.
        long targetTime = crossLineSet.getTime() + timeZone * 3600 * 1000;
        String time = DateTimeUtils.formatMD_HM_WEEK.format(new Date(targetTime));
        // Unit words from resources, passed to both the volume and the amount formatting.
        String[] strs = mContext.getResources().getStringArray(R.array.number_unit);
        // One colour, taken from the price change, is shared by the price, change and percent
        // views.
        int textColor = BUtils.getColor(mContext, change, R.attr.market_stock_detail_chart_cross_line_value);
        mTimeView.setText(time);
        mPriceView.setText(QuoteUtils.getPrice(price, dec));
        mPriceView.setTextColor(textColor);
        String sign = "";
        // A plus sign is added only for a positive change, so zero shows no sign.
        if (change > 0) {
            sign = "+";
        }
        mChangeView.setText(sign + QuoteUtils.getPrice(change, dec));
        mChangeView.setTextColor(textColor);
        mChangePctView.setText(QuoteUtils.getPercentWithSign(changePercent, dec));
        mChangePctView.setTextColor(textColor);
        UIUtils.autoFitTextSize(mChangePctView, 12);
        // 成交量单位--手、张、股
        boolean isTW = ThemeUtil.isTW(mContext);
        boolean isHK = Stocks.isHKOption(marketId);
        String unit;
        if (Fields.A.isHSMarket(marketId)) {
            unit = "手";
        } else if (isHK) {
            unit = isTW ? "張" : "张";
        } else {
            unit = "股";
        }
        // The turnover count is scaled by the market's display unit before it is formatted with
        // the resource unit words; the per-market suffix is appended afterwards.
        double volume = QuoteUtils.getVolume(deal, MarketUtils.getShowVolumeUnit(marketId));// 单位--股、张、手
        String volText = QuoteUtils.getVolume(volume, 2, isUsingHKUnit, strs, true);// 单位--万股、千股等
        String text = volText + unit;
        mDealView.setText(text);
        mPriceAvgView.setText(QuoteUtils.getPrice(avg, dec));
        // change is reused here for the average price against the same base. This must stay after
        // the price-based views are written, since they read the earlier value.
        change = QuoteUtils.getChange(avg, base);
        mPriceAvgView.setTextColor(BUtils.getColor(mContext, change, R.attr.market_stock_detail_chart_cross_line_value));
        if (mAmountView != null) {
            double amount = NumberUtils.toDouble(crossLineSet.getAmount());
            String value = QuoteUtils.getAmount(amount, 2, isUsingHKUnit, strs, true);
            mAmountView.setText(value);
        }
    }
}
