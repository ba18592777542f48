/*
 * Hands results from several observed sources to a TradeHomePageFragment through one Kotlin
 * Function1 type. Each instance keeps a fragment and a fixed index, and invoke picks the handler
 * by that index, casts the incoming value to the handler's parameter type and always returns Unit.
 */
package com.dz.app.main.trade.fragment;

import com.dz.app.entity.TradeEntrustActive;
import com.dz.app.main.service.viewmodel.Result;
import com.dz.app.main.trade.bean.AssetCardBean;
import com.dz.app.main.trade.hold.view.PositionSort;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Kotlin callback shared by several observers of TradeHomePageFragment. caseIndex picks the
 * handler, and value must be the type that case casts to.
 */
public final class TradeHomePageResultDispatcher implements Function1 {

    /**
     * Chosen once at construction. Any value other than 0 to 8 reaches the AssetCardBean handler.
     * A value whose type doesn't suit the chosen case fails with a ClassCastException only when
     * invoke runs.
     */
    public final int caseIndex;

    /**
     * Held for as long as this callback lives, and the handlers are called on it directly with no
     * lifecycle check here.
     */
    public final TradeHomePageFragment fragment;

    public TradeHomePageResultDispatcher(TradeHomePageFragment tradeHomePageFragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = tradeHomePageFragment;
    }

    @Override
    public final Object invoke(Object value) {
        // Example: index 5 with Boolean.TRUE calls onAssetFoldChanged, while index 9 or -1 both
        // take the default branch. Cases 0 to 4 expect a Result, 6 and 7 a TradeEntrustActive, and
        // 8 a PositionSort.
        switch (this.caseIndex) {
            case 0:
                fragment.onHoldResult((Result) value);
                return Unit.INSTANCE;
            case 1:
                fragment.onBondHoldResult((Result) value);
                return Unit.INSTANCE;
            case 2:
                fragment.onEntrustResult((Result) value);
                return Unit.INSTANCE;
            case 3:
                fragment.onTodayDealResult((Result) value);
                return Unit.INSTANCE;
            case 4:
                fragment.onFunctionListResult((Result) value);
                return Unit.INSTANCE;
            case 5:
                fragment.onAssetFoldChanged((Boolean) value);
                return Unit.INSTANCE;
            case 6:
                fragment.onEntrustActiveRefreshed((TradeEntrustActive) value);
                return Unit.INSTANCE;
            case 7:
                fragment.onEntrustActiveUpdated((TradeEntrustActive) value);
                return Unit.INSTANCE;
            case 8:
                fragment.onPositionSortChanged((PositionSort) value);
                return Unit.INSTANCE;
            default:
                fragment.onAssetCardResult((AssetCardBean) value);
                return Unit.INSTANCE;
        }
    }
}
