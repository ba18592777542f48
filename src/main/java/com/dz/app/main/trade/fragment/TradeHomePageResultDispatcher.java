package com.dz.app.main.trade.fragment;

import com.dz.app.entity.TradeEntrustActive;
import com.dz.app.main.service.viewmodel.Result;
import com.dz.app.main.trade.bean.AssetCardBean;
import com.dz.app.main.trade.hold.view.PositionSort;

import kotlin.jvm.functions.Function1;

/**
 * Kotlin callback shared by several observers of TradeHomePageFragment. caseIndex picks the
 * handler, and obj must be the type that case casts to.
 */
public final class TradeHomePageResultDispatcher implements Function1 {

    public final int caseIndex;

    public final TradeHomePageFragment fragment;

    public TradeHomePageResultDispatcher(TradeHomePageFragment tradeHomePageFragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = tradeHomePageFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any index outside 0–8 reaches the asset-card branch, so a new case has to go before
        // default. A mismatched value type throws ClassCastException when the observer fires, not
        // when this is built.
        switch (this.caseIndex) {
            case 0:
                return TradeHomePageFragment.onHoldResult(fragment, (Result) obj);
            case 1:
                return TradeHomePageFragment.onBondHoldResult(fragment, (Result) obj);
            case 2:
                return TradeHomePageFragment.onEntrustResult(fragment, (Result) obj);
            case 3:
                return TradeHomePageFragment.onTodayDealResult(fragment, (Result) obj);
            case 4:
                return TradeHomePageFragment.onFunctionListResult(fragment, (Result) obj);
            case 5:
                return TradeHomePageFragment.onAssetFoldChanged(fragment, (Boolean) obj);
            case 6:
                return TradeHomePageFragment.onEntrustActiveRefreshed(fragment, (TradeEntrustActive) obj);
            case 7:
                return TradeHomePageFragment.onEntrustActiveUpdated(fragment, (TradeEntrustActive) obj);
            case 8:
                return TradeHomePageFragment.onPositionSortChanged(fragment, (PositionSort) obj);
            default:
                return TradeHomePageFragment.onAssetCardResult(fragment, (AssetCardBean) obj);
        }
    }
}
