/*
 * Pairs two quotations of one dual-listed security with a premium and an exchange rate, and orders
 * pairs by premium. The rate is derived once from the starting premium and prices, then reused so
 * that later price moves produce a live premium.
 */
package com.dz.app.main.market.hkstock.adrah;

import androidx.annotation.NonNull;

import com.dz.app.base.SimpleStock;
import com.velvono.common.KeyMark;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.util.QuoteUtils;

public class AHADRStock implements Comparable<AHADRStock>, KeyMark {
    public ViewQuotation mFirstStock;
    public ViewQuotation mSecondStock;
    public SimpleStock exchangeStock;
    /**
     * NaN means not yet known. getPremium fills exchangeRate on first use and keeps it.
     */
    public double exchangeRate = Double.NaN;
    public double premium = Double.NaN;

    /**
     * Inverts the premium formula. With premium 0.2, priceA 10 and priceH 6, the rate is 1.2*10/6
     * = 2.0. Any NaN input or a priceH of 0 gives NaN.
     */
    private double getNewExchangeRate(double premium, double priceA, double priceH) {
        if (Double.isNaN(premium) || Double.isNaN(priceA) || Double.isNaN(priceH) || priceH == 0.0d) {
            return Double.NaN;
        }
        return ((1.0d + premium) * priceA) / priceH;
    }

    @Override // com.velvono.common.KeyMark
    public String getKey() {
        ViewQuotation viewQuotation = this.mFirstStock;
        if (viewQuotation != null) {
            return viewQuotation.getKey();
        }
        return null;
    }

    /**
     * Returns the stored premium when either quotation is missing or the maths yields NaN. Prices
     * flagged by QuoteUtils.illegal are replaced by the previous close.
     */
    public double getPremium() {
        double retPrice;
        double priceA;
        ViewQuotation viewQuotation = this.mFirstStock;
        if (viewQuotation == null || this.mSecondStock == null) {
            return this.premium;
        }
        double rawPrice = viewQuotation.getPrice();
        double priceH = this.mSecondStock.getPrice();
        if (QuoteUtils.illegal(rawPrice)) {
            retPrice = this.mFirstStock.getPrevClose();
        } else {
            retPrice = rawPrice;
        }
        if (QuoteUtils.illegal(priceH)) {
            priceA = this.mSecondStock.getPrevClose();
        } else {
            priceA = priceH;
        }
        // The rate is recomputed only while it is 0 or NaN, so it stays pinned to the prices of
        // the first call that yields a number.
        if (this.exchangeRate == 0.0d || Double.isNaN(this.exchangeRate)) {
            this.exchangeRate = getNewExchangeRate(this.premium, retPrice, priceA);
        }
        if (Double.isNaN(retPrice) || Double.isNaN(priceA) || retPrice == 0.0d || Double.isNaN(this.exchangeRate)) {
            return this.premium;
        }
        // Continuing the example with rate 2.0 and second price 6, a first price of 11 gives
        // (12-11)/11 ≈ 0.091.
        double premium = ((this.exchangeRate * priceA) - retPrice) / retPrice;
        if (Double.isNaN(premium)) {
            return this.premium;
        }
        return premium;
    }

    @Override // java.lang.Comparable
    public int compareTo(@NonNull AHADRStock stock) {
        // Orders ascending by premium. A NaN on either side makes both tests false, so that pair
        // compares equal to everything.
        double second = getPremium();
        double first = stock.getPremium();
        if (second > first) {
            return 1;
        }
        if (second < first) {
            return -1;
        }
        return 0;
    }
}
