/*
 * Quote row model extending BaseStock with an optional ViewQuotation, newSymbol, set by copyOnly
 * or copySymbolDetail. Once set, it takes over the price, change and decimal getters; without it
 * they fall back to inherited fields or fixed values such as 0.0 or NaN. copyPush records the
 * displayed price before applying a pushed quote, and clearCopyPushState resets that record and
 * the push state of the base and the quotation. It also holds sortId, statusTop,
 * optionalClosePrice, continuousRiseDay and optionalCreateTime.
 */
package com.dz.app.main.optional.entity;

import com.dz.app.base.BaseStock;
import com.dz.app.base.SimpleStock;
import com.velvono.quote.entity.ICopyPushState;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.util.NumberUtils;
import com.velvono.util.QuoteUtils;

import dz.app.quote.bean.DZSymbolFlag;

public class OptionalBean
extends BaseStock {
    /**
     * Null until copyOnly or copySymbolDetail runs; every getter that reads it checks for null
     * first.
     */
    private ViewQuotation newSymbol;
    public int sortId = 0;
    public int statusTop = 0;
    /**
     * getSelfIncome does not read this field; it computes the value from optionalClosePrice on
     * each call.
     */
    public double selfIncome = Double.NaN;
    public double optionalClosePrice = Double.NaN;
    public int continuousRiseDay = 0;
    public String optionalCreateTime = "";
    public boolean isHistoryData = false;
    /**
     * NaN at start and after clearCopyPushState; otherwise holds the price shown just before the
     * latest copyPush.
     */
    private double prePushDisplayPrice = Double.NaN;

    public OptionalBean() {
    }

    public OptionalBean(SimpleStock simpleStock) {
        super(simpleStock);
    }

    public OptionalBean(SimpleStock simpleStock, int sortId) {
        super(simpleStock);
        this.sortId = sortId;
    }

    public OptionalBean(SimpleStock simpleStock, int sortId, int type, int statusTop) {
        super(simpleStock);
        this.sortId = sortId;
        this.statusTop = statusTop;
        // symbolFlag is the expiry flag when type is 1 and 0 otherwise.
        this.symbolFlag = type == 1 ? DZSymbolFlag.ECSFExpireStateEx : 0;
    }

    @Override
    public void clearCopyPushState() {
        this.prePushDisplayPrice = Double.NaN;
        super.clearCopyPushState();
        ICopyPushState iCopyPushState = this.newSymbol;
        if (iCopyPushState != null) {
            iCopyPushState.clearCopyPushState();
        }
    }

    @Override
    public void copyOnly(ViewQuotation quotation) {
        super.copyOnly(quotation);
        // The passed quotation object itself is stored, so its later changes show through the
        // getters.
        this.newSymbol = quotation;
    }

    @Override
    public void copyPush(ViewQuotation quotation) {
        // Captured before the base fields or newSymbol take the pushed values, so it holds the
        // price as shown before this push.
        this.prePushDisplayPrice = this.getPrice();
        super.copyPush(quotation);
        ViewQuotation symbol = this.newSymbol;
        if (symbol != null) {
            // The stored quotation takes the push as well, so getters that read it report the new
            // values.
            symbol.copyPush(quotation);
        }
    }

    @Override
    public void copySymbolDetail(ViewQuotation quotation) {
        super.copySymbolDetail(quotation);
        this.newSymbol = quotation;
    }

    public double getAmplitudeRate() {
        ViewQuotation symbol = this.newSymbol;
        if (symbol == null) {
            return 0.0;
        }
        return symbol.getPriceAmplitude();
    }

    @Override
    public double getChange() {
        // Quotation values take priority over the inherited ones.
        if (this.newSymbol != null) {
            return this.newSymbol.getChange();
        }
        return super.getChange();
    }

    @Override
    public double getChangePct() {
        if (this.newSymbol != null) {
            return this.newSymbol.getChangePct();
        }
        return super.getChangePct();
    }

    public int getContinuousRiseDay() {
        int days = this.continuousRiseDay;
        // Zero and negative counts are both reported as 0.
        if (days > 0) {
            return days;
        }
        return 0;
    }

    public double getDealAmount() {
        ViewQuotation symbol = this.newSymbol;
        if (symbol != null) {
            return symbol.getAmount();
        }
        return 0.0;
    }

    public double getDealVolume() {
        ViewQuotation symbol = this.newSymbol;
        if (symbol != null) {
            return symbol.getVolume();
        }
        return 0.0;
    }

    public int getDec() {
        ViewQuotation symbol = this.newSymbol;
        if (symbol != null) {
            return symbol.getDec();
        }
        return this.dec;
    }

    public double getFundChangePct() {
        if (this.newSymbol != null) {
            return this.newSymbol.getChangeFundPct();
        }
        return super.getChangePct();
    }

    public double getHSRate() {
        ViewQuotation symbol = this.newSymbol;
        if (symbol == null) {
            return 0.0;
        }
        return symbol.getTradeRate();
    }

    public double getLastClose() {
        ViewQuotation symbol = this.newSymbol;
        if (symbol != null) {
            return symbol.getPrevClose();
        }
        return this.lastClose;
    }

    public double getMv() {
        ViewQuotation symbol = this.newSymbol;
        if (symbol == null) {
            return 0.0;
        }
        return QuoteUtils.getMv(symbol.getPrice(), symbol.getAllCapital());
    }

    public ViewQuotation getNewSymbol() {
        return this.newSymbol;
    }

    public String getOptionalCreateTime() {
        return this.optionalCreateTime;
    }

    public int getOtherDec() {
        ViewQuotation symbol = this.newSymbol;
        if (symbol != null) {
            return symbol.getDec();
        }
        int decimals = this.dec;
        // Unlike getDec, a missing quotation with dec 0 yields 2; dec 3 still gives 3.
        if (decimals == 0) {
            return 2;
        }
        return decimals;
    }

    public double getPe() {
        ViewQuotation symbol = this.newSymbol;
        if (symbol == null) {
            return 0.0;
        }
        double pe = QuoteUtils.getPe(symbol.getPrice(), this.newSymbol.getPerIncome());
        // The PE computed from price and per-share income is preferred; when it is NaN, the
        // quotation's own PE is returned.
        if (Double.isNaN(pe)) {
            return this.newSymbol.getPe();
        }
        return pe;
    }

    public double getPeStatic() {
        ViewQuotation symbol = this.newSymbol;
        if (symbol == null) {
            // NaN rather than 0.0 when there is no quotation, unlike getPe.
            return Double.NaN;
        }
        return symbol.getPeStatic2();
    }

    public double getPrePushDisplayPrice() {
        return this.prePushDisplayPrice;
    }

    public double getPrice() {
        ViewQuotation symbol = this.newSymbol;
        if (symbol != null) {
            return symbol.getPrice();
        }
        return this.price;
    }

    public double getSelfIncome() {
        double currentPrice = this.getPrice();
        // Both prices must be real and nonzero, which rules out division by zero; otherwise NaN.
        // Both are formatted to this.dec places first. For example, close 10.00 and current 10.50
        // give (10.50 - 10.00) / 10.00 = 0.05, a fraction rather than a percent.
        if (!Double.isNaN(this.optionalClosePrice) && !Double.isNaN(currentPrice) && currentPrice != 0.0 && this.optionalClosePrice != 0.0) {
            double closePrice = NumberUtils.formatDouble(this.optionalClosePrice, this.dec);
            return (NumberUtils.formatDouble(currentPrice, this.dec) - closePrice) / closePrice;
        }
        return Double.NaN;
    }

    public double getVolumeRate() {
        ViewQuotation symbol = this.newSymbol;
        if (symbol != null) {
            return symbol.getVolumeRate();
        }
        return Double.NaN;
    }

    public double getWb() {
        ViewQuotation symbol = this.newSymbol;
        if (symbol == null) {
            return 0.0;
        }
        return symbol.getOrderRate();
    }

    @Override
    public boolean isCopyPush() {
        // True when either the base fields or the stored quotation are marked as pushed.
        if (!super.isCopyPush()) {
            ViewQuotation symbol = this.newSymbol;
            if (symbol != null && symbol.isCopyPush()) {
                return true;
            }
            return false;
        }
        return true;
    }
}
