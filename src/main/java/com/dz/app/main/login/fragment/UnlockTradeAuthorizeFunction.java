/*
 * Four-argument callback that casts the stored target and argument by kind and forwards all four
 * call arguments. Kinds 0 and 1 run an unlock-trade authorization on TradeFragment or
 * TradeHomePageFragment with an IAuthorizeCallback and return that call's result. Any other kind
 * posts tick data for a stock to MarketQuotationViewModel and returns Unit.
 */
package com.dz.app.main.login.fragment;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dz.app.main.trade.fragment.TradeHomePageFragment;
import com.dz.app.main.user.IAuthorizeCallback;
import com.velvono.quote.MarketQuotationViewModel;
import com.velvono.quote.entity.ViewSimpleStock;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class UnlockTradeAuthorizeFunction implements Function4 {
    public final int kind;
    public final Object target;
    /**
     * Its type depends on the kind: an IAuthorizeCallback for kinds 0 and 1, and a ViewSimpleStock
     * otherwise.
     */
    public final Object argument;

    public UnlockTradeAuthorizeFunction(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.kind) {
            case 0:
                // Only TradeFragment's variant also takes a context, read with getContext at call
                // time, which is null if the fragment is detached at that moment.
                return ((TradeFragment) this.target).onUnlockTradeAuthorize((IAuthorizeCallback) this.argument, ((TradeFragment) this.target).getContext(), (Integer) obj, (String) obj2, (TextView) obj3, (AlertDialog) obj4);
            case 1:
                return ((TradeHomePageFragment) this.target).onUnlockTradeAuthorize((IAuthorizeCallback) this.argument, (Integer) obj, (String) obj2, (TextView) obj3, (AlertDialog) obj4);
            default:
                ((MarketQuotationViewModel) this.target).postTickWithEndTime((ViewSimpleStock) this.argument, (Integer) obj, (String) obj2, (List) obj3, (Integer) obj4);
                return Unit.INSTANCE;
        }
    }
}
