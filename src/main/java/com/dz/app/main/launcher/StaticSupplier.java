package com.dz.app.main.launcher;

import com.dz.app.main.login.fragment.BindAccountVerifyCodeFragment;
import com.dz.app.main.login.fragment.CombineLoginFragment;
import com.dz.app.main.login.fragment.FootprintFragment;
import com.dz.app.main.login.fragment.TradeLoginFragment;
import com.dz.app.main.optional.presenter.SimpleCurveHandler;
import com.dz.app.main.optional.widget.EditGroupPopupWindow;
import com.dz.app.main.trade.guide.TradeCostPriceGuideHelper;
import com.dz.app.main.web.action.LoginStatusReceiver;
import com.dz.app.manager.AppManager;
import com.dz.common.DzWigetExtKt;
import com.velvono.quote.PushManager;
import com.velvono.widget.BrokerBarView;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import kotlinx.coroutines.debug.internal.ConcurrentWeakMap;
import kotlinx.coroutines.debug.internal.DebugProbesImpl;

/**
 * Shared no-argument function; {@code kind} selects which static method supplies the value.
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
            case 0:
                return LauncherActivity.emptyUnitActionOne();
            case 1:
                return LauncherActivity.emptyUnitActionTwo();
            case 2:
                return LauncherActivity.emptyUnitActionThree();
            case 3:
                return BindAccountVerifyCodeFragment.onTipsDialogCancel();
            case 4:
                return CombineLoginFragment.unitDoNothingC();
            case 5:
                return CombineLoginFragment.unitDoNothingB();
            case 6:
                return CombineLoginFragment.unitDoNothingA();
            case 7:
                return FootprintFragment.onClearCancelled();
            case 8:
                return FootprintFragment.onDeleteCancelled();
            case 9:
                return TradeLoginFragment.ignoreAction();
            case 10:
                return SimpleCurveHandler.getSharedTrendPresenter();
            case 11:
                return SimpleCurveHandler.getSharedPresenter();
            case 12:
                return EditGroupPopupWindow.getMainHandler();
            case 13:
                return TradeCostPriceGuideHelper.getSaveKeyConstant();
            case 14:
                return LoginStatusReceiver.onPositiveClick();
            case 15:
                return LoginStatusReceiver.onNegativeClick();
            case 16:
                return AppManager.onLoginDialogCancel();
            case 17:
                return DzWigetExtKt.noOpForgetTradeAction();
            case 18:
                return DzWigetExtKt.noOpForgetTradeCancel();
            case 19:
                return PushManager.clearAllRegisterCallback();
            case 20:
                return PushManager.registerCallback();
            case 21:
                return PushManager.clearAndRegisterCallback();
            case 22:
                return PushManager.unregisterCallback();
            case 23:
                return BrokerBarView.unitResult();
            case 24:
                return BrokerBarView.emptyUnitResult();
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
