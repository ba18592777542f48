package com.dz.app.main.launcher;

import com.dz.app.main.optional.presenter.SimpleCurveHandler;
import com.dz.app.main.optional.widget.EditGroupPopupWindow;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import kotlinx.coroutines.debug.internal.ConcurrentWeakMap;
import kotlinx.coroutines.debug.internal.DebugProbesImpl;

/**
 * Shared no-argument function; {@code kind} selects which callback's value is returned.
 */
public final class StaticSupplier implements Function0 {
    /**
     * Holds no reference, only the code, so instances with the same kind behave identically.
     */
    public final int kind;

    public StaticSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            // 0 to 9 are empty callbacks, so they return Unit: the launcher's dialogs (0 to 2),
            // BindAccountVerifyCodeFragment's tips dialog (3), CombineLoginFragment's agreement
            // dialogs (4 to 6), FootprintFragment's cancelled clear and delete (7, 8) and
            // TradeLoginFragment's agreement dialog (9).
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                return Unit.INSTANCE;
            case 10:
                return SimpleCurveHandler.getSharedTrendPresenter();
            case 11:
                return SimpleCurveHandler.getSharedPresenter();
            case 12:
                return EditGroupPopupWindow.getMainHandler();
            case 13:
                // TradeCostPriceGuideHelper's saveKey.
                return "TRADE_COST_PRICE_GUIDE_DONE";
            // 14 to 24 are empty callbacks too: LoginStatusReceiver's text dialog (14, 15),
            // AppManager's login dialog cancel (16), the forget-trade-password dialog (17, 18),
            // PushManager's request follow-ups (19 to 22) and BrokerBarView's bar callbacks (23, 24).
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                return Unit.INSTANCE;
            // Any kind above 24, or any negative value, reaches this branch.
            default:
                // The debug probes' cleaner-thread body (private there): clean the private
                // caller-info cache's weak references until interrupted.
                try {
                    java.lang.reflect.Field field = DebugProbesImpl.class.getDeclaredField("callerInfoCache");
                    field.setAccessible(true);
                    ((ConcurrentWeakMap) field.get(null)).runWeakRefQueueCleaningLoopUntilInterrupted();
                    return Unit.INSTANCE;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
        }
    }
}
