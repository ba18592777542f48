/*
 * Wraps nine deferred actions in one Kotlin Function0. The constructor stores a target and an
 * index, and invoke casts the target and returns what that case yields. Cases 0, 1, 2 and 6 build
 * view models and 4 builds a handler. Case 3 returns the customer-service call's result, case 7 a
 * time reading, and cases 5 and the default return Unit after a side effect.
 */
package com.dz.app.main.trade.hold.fragment;

import android.content.Context;

import com.dz.app.main.trade.hold.view.SortTitleHelper;
import com.dz.common.DzWigetExtKt;
import com.velvono.app.AbsBaseFragment;
import com.velvono.quote.Push;
import com.velvono.quote.PushManager;
import com.velvono.quote.list.nq.AbsNewListStockQuoteFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.time.AbstractLongTimeSource;

public final class HoldFragmentInvoker implements Function0 {

    /**
     * Values outside 0 to 7 run the default settings action, so the target must then be a
     * SortTitleHelper.
     */
    public final int caseIndex;

    public final Object target;

    public HoldFragmentInvoker(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Nothing is cached here, so each invoke repeats the work, for instance building a fresh
        // view model every time.
        switch (this.caseIndex) {
            case 0:
                FundHoldFragment fundFragment = (FundHoldFragment) this.target;
                return fundFragment.createViewModel();
            case 1:
                OtherHoldFragment otherFragment = (OtherHoldFragment) this.target;
                return otherFragment.createViewModel();
            case 2:
                TradeHoldListFragment holdListFragment = (TradeHoldListFragment) this.target;
                return holdListFragment.createViewModel();
            case 3:
                Context context = (Context) this.target;
                return DzWigetExtKt.callCustomerServiceIfActivity(context);
            case 4:
                AbsBaseFragment baseFragment = (AbsBaseFragment) this.target;
                return AbsBaseFragment.Companion.createHandler(baseFragment);
            case 5:
                Push push = (Push) this.target;
                // Unregisters from the shared PushManager singleton and returns Unit because
                // Function0 must return a value.
                PushManager.INSTANCE.removePushReceiver(push);
                return Unit.INSTANCE;
            case 6:
                AbsNewListStockQuoteFragment quoteFragment = (AbsNewListStockQuoteFragment) this.target;
                return quoteFragment.createMarketQuotationViewModel();
            case 7:
                AbstractLongTimeSource timeSource = (AbstractLongTimeSource) this.target;
                // The source's zero reading: its protected read(), reached by reflection.
                try {
                    // The lookup is made on AbstractLongTimeSource itself, so it finds read() even
                    // when the target is a subclass, and invoke dispatches to the subclass's
                    // override. The result comes back as a boxed Long.
                    java.lang.reflect.Method read = AbstractLongTimeSource.class.getDeclaredMethod("read");
                    read.setAccessible(true);
                    return read.invoke(timeSource);
                } catch (ReflectiveOperationException e) {
                    // Failures, including one thrown inside read(), surface unchecked so invoke
                    // keeps the Function0 signature.
                    throw new IllegalStateException(e);
                }
            default:
                SortTitleHelper sortTitleHelper = (SortTitleHelper) this.target;
                sortTitleHelper.openTradeSettings();
                return Unit.INSTANCE;
        }
    }
}
