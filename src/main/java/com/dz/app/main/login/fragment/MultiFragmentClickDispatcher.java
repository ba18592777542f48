package com.dz.app.main.login.fragment;

import android.view.View;

import com.dz.app.main.market.fragment.IpoSummaryFragment;
import com.dz.app.main.market.fragment.page.TradeSummaryFragment;
import com.dz.app.main.market.hkstock.warrant.ChildWarrantCBBCFragment;
import com.dz.app.main.user.activity.AboutUsActivity;
import com.dz.common.DzUtilsKt;
import com.velvono.quote.list.nq.AbsNewStockQuoteFragment;

// Routes a click to the static handler selected by kind.
public final class MultiFragmentClickDispatcher implements View.OnClickListener {
    /**
     * Selects one of ten static handlers. Kind 9 and any value outside 0–8 run onDateHeaderClick.
     */
    public final int kind;

    public MultiFragmentClickDispatcher(int what) {
        this.kind = what;
    }

    @Override
    public final void onClick(View view) {
        // No instance is captured, so every handler receives only the clicked view. One instance
        // per kind can serve any number of views.
        switch (this.kind) {
            case 0: ModifyServicePwdFragment.onBackClick(view); break;
            case 1: IpoSummaryFragment.onMoreClick(view); break;
            case 2: TradeSummaryFragment.onMoreClick(view); break;
            case 3: ChildWarrantCBBCFragment.onFilterClick(view); break;
            case 4: AboutUsActivity.onVersionClick(view); break;
            case 5: DzUtilsKt.onEmptyClick(view); break;
            case 6: AbsNewStockQuoteFragment.onNameHeaderClick(view); break;
            case 7: AbsNewStockQuoteFragment.onPriceHeaderClick(view); break;
            case 8: AbsNewStockQuoteFragment.onChangeHeaderClick(view); break;
            default: AbsNewStockQuoteFragment.onDateHeaderClick(view); break;
        }
    }
}
