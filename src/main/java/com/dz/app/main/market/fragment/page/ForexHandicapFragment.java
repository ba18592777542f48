/*
 * Fills the forex handicap from a quote. The common block shows high, low, first bid, first ask,
 * open and amplitude, formatted with the fragment's decimals. There is no extra section:
 * getMoreTitles returns null and updateMoreHandicap does nothing.
 */
package com.dz.app.main.market.fragment.page;

import com.dz.app.R;
import com.dz.app.main.market.widget.CommonHandicap;
import com.dz.app.main.market.widget.HandicapLine;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.util.QuoteUtils;

public class ForexHandicapFragment extends AbsHandicapFragment {

    @Override
    public String[] getDefaultTitles() {
        return getContext().getResources().getStringArray(R.array.forex_common_handicap_titles);
    }

    @Override
    public void updateCommonHandicap(ViewQuotation instrument, CommonHandicap commonHandicap) {
        int dec = getDec();
        double prevClose = instrument.getPrevClose();
        double high = instrument.getHigh();
        double low = instrument.getLow();
        double open = instrument.getOpen();
        double priceAmplitude = instrument.getPriceAmplitude();
        // Level 0 is the best bid or ask. When a side is missing, NaN is passed on to formatting
        // and colouring instead of a price.
        ViewQuotation.VolumePrice buy = instrument.getBuy(0);
        ViewQuotation.VolumePrice sell = instrument.getSell(0);
        double priceBuy1 = buy != null ? buy.getPrice() : Double.NaN;
        double priceAsk1 = sell != null ? sell.getPrice() : Double.NaN;
        commonHandicap.setValues(new String[]{
                QuoteUtils.getPrice(high, dec),
                QuoteUtils.getPrice(low, dec),
                QuoteUtils.getPrice(priceBuy1, dec),
                QuoteUtils.getPrice(priceAsk1, dec),
                QuoteUtils.getPrice(open, dec),
                QuoteUtils.getPercentWithoutSign(priceAmplitude, dec)
        });

        // Colour indexes 0 to 4 follow the value order above and compare each price with the
        // previous close. The amplitude at index 5 gets no colour here.
        commonHandicap.setValueColor(0, getColor(high, prevClose));
        commonHandicap.setValueColor(1, getColor(low, prevClose));
        commonHandicap.setValueColor(2, getColor(priceBuy1, prevClose));
        commonHandicap.setValueColor(3, getColor(priceAsk1, prevClose));
        commonHandicap.setValueColor(4, getColor(open, prevClose));
    }

    @Override
    public String[] getMoreTitles() {
        return null;
    }

    @Override
    public void updateMoreHandicap(ViewQuotation instrument, HandicapLine handicapLine, int index) {
    }
}
