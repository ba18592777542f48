/*
 * Fills the futures handicap. The common block shows high, low, previous settlement, open
 * interest, volume and the day's change in open interest. Prices use the fragment's decimals, and
 * the quantities use the market's HK-unit flag and number_unit suffixes. High and low are coloured
 * against the previous settlement. A title array is supplied for the extra section, but
 * updateMoreHandicap writes nothing.
 */
package com.dz.app.main.market.fragment.page;

import android.content.Context;

import com.dz.app.R;
import com.dz.app.main.market.util.Stocks;
import com.dz.app.main.market.widget.CommonHandicap;
import com.dz.app.main.market.widget.HandicapLine;
import com.dz.common.BUtils;
import com.velvono.quote.MarketUtils;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.util.QuoteUtils;

/**
 * 期货盘口
 */
public class FuturesHandicapFragment extends AbsHandicapFragment {

    @Override
    public String[] getDefaultTitles() {
        return getContext().getResources().getStringArray(R.array.futures_common_handicap_titles);
    }

    @Override
    public String[] getMoreTitles() {
        return getContext().getResources().getStringArray(R.array.futures_more_handicap_titles);
    }

    @Override
    public void updateCommonHandicap(ViewQuotation instrument, CommonHandicap commonHandicap) {
        int dec = getDec();
        boolean isHKMarket = Stocks.isUsingHKUnit(instrument.getMarketId());
        Context activity = getContext();
        String[] arrays = activity.getResources().getStringArray(R.array.number_unit);
        // The raw volume is first rescaled by the market's display unit through the two-argument
        // QuoteUtils.getVolume and only then formatted. Open interest and its daily change are
        // formatted without rescaling.
        long showVolumeUnit = MarketUtils.getShowVolumeUnit(instrument.getMarketId());
        commonHandicap.setValues(new String[]{
                QuoteUtils.getPrice(instrument.getHigh(), dec),
                QuoteUtils.getPrice(instrument.getLow(), dec),
                QuoteUtils.getPrice(instrument.getPrevSettle(), dec),
                QuoteUtils.getVolume(instrument.getHold(), dec, isHKMarket, arrays),
                QuoteUtils.getVolume(QuoteUtils.getVolume(instrument.getVolume(), showVolumeUnit), dec, isHKMarket, arrays),
                QuoteUtils.getVolume(instrument.getDayChangeHold(), dec, isHKMarket, arrays)
        });
        // Only high (index 0) and low (index 1) are coloured, by their change against the previous
        // settlement rather than the previous close. The other four values keep their default
        // colour.
        commonHandicap.setValueColor(0, BUtils.getColor(activity, QuoteUtils.getChange(instrument.getHigh(), instrument.getPrevSettle()),
                R.attr.market_stock_detail_handicap_value));
        commonHandicap.setValueColor(1, BUtils.getColor(activity, QuoteUtils.getChange(instrument.getLow(), instrument.getPrevSettle()),
                R.attr.market_stock_detail_handicap_value));
    }

    /**
     * The extra rows are never filled here, so they keep whatever the base class puts in them.
     */
    @Override
    public void updateMoreHandicap(ViewQuotation instrument, HandicapLine handicapLine, int index) {
    }
}
