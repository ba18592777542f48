package com.dz.app.main.market.fragment;

import com.velvono.quote.MarketQuotationViewModel;
import com.velvono.quote.chart.TrendHelper;
import com.velvono.quote.entity.ViewStock;

import kotlin.jvm.functions.Function1;

/**
 * Each kind casts the argument to a different type, so the caller must pair the kind with the
 * matching value.
 */
public final class IndexCardFunction implements Function1 {
    
    public final int kind;
    public final IndexCardFragment fragment;
    
    public IndexCardFunction(final IndexCardFragment indexCardFragment, final int k) {
        this.kind = k;
        this.fragment = indexCardFragment;
    }
    
    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            default: {
                return IndexCardFragment.onTrendHelperReady(this.fragment, (TrendHelper) o);
            }
            case 3: {
                return IndexCardFragment.onIndexQuoteChanged(this.fragment, (ViewStock) o);
            }
            case 2: {
                return IndexCardFragment.onUpDownNumResult(this.fragment, (MarketQuotationViewModel.UpDownNumResultAns) o);
            }
            case 1: {
                return IndexCardFragment.onIndexItemsResult(this.fragment, (MarketQuotationViewModel.IndexItemResultAns) o);
            }
            case 0: {
                // The cast unboxes an Integer, so a null argument throws here.
                return IndexCardFragment.onPagerPageSelected(this.fragment, (int) o);
            }
        }
    }
}
