/*
 * A two-argument callback for either a sort-stocks result or a kline data response, chosen by the
 * constructor that built it. Three captured ints and a target travel with it. The target is a
 * presenter in the first case and an updatable view in the second.
 */
package com.dz.app.main.optional.presenter;

import com.velvono.common.IUpdatable;
import com.velvono.quote.KlineDataResponse;

import dz.app.quote.DZResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OptionalKlineInvoker implements Function2<Object, Object, Unit> {
    public final int first;
    public final int second;
    public final int third;
    public final Object target;
    public final int kind;

    /**
     * A presenter target sets kind 0; the three ints go to deliverSortStocksResult in the order
     * given, ahead of the presenter, code and message.
     */
    public OptionalKlineInvoker(int first, int second, int third, NewOptionalPresenter target) {
        this.kind = 0;
        this.first = first;
        this.second = second;
        this.third = third;
        this.target = target;
    }

    /**
     * An IUpdatable target sets kind 1, and the two arguments are then read as a list and a
     * DZResponse.
     */
    public OptionalKlineInvoker(int first, int second, int third, IUpdatable updatable) {
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.target = updatable;
        this.third = third;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                NewOptionalPresenter.deliverSortStocksResult(this.first, this.second, this.third, (NewOptionalPresenter) this.target, (Integer) obj, (String) obj2);
                return Unit.INSTANCE;
            default:
                List list = (List) obj;
                DZResponse dZResponse = (DZResponse) obj2;
                IUpdatable target = (IUpdatable) this.target;
                // Here third comes after the target, unlike the sort branch, where all three ints
                // come first.
                KlineDataResponse.Companion.handleKlineResponse(this.first, this.second, target, this.third, list, dZResponse);
                return Unit.INSTANCE;
        }
    }
}
