/*
 * Produces a value on demand for one screen stored as target: a view model for kinds 1 to 28 and
 * for the default, or a side effect on the launcher handler for kind 0. Each kind names a single
 * screen class, whose factory or view-model getter is called. The cast on target is unchecked, so
 * kind and target must be created as a pair. A mismatch only shows up as a ClassCastException when
 * invoke runs.
 */
package com.dz.app.main.launcher;

import com.dz.app.main.login.BaseContainerActivity;
import com.dz.app.main.login.UnregisterAccountActivity;
import com.dz.app.main.login.UnregisterCheckPasswordActivity;
import com.dz.app.main.login.fragment.AccountSecurityFragment;
import com.dz.app.main.login.fragment.BindPhoneFragment;
import com.dz.app.main.login.fragment.BindSecurityMobileFragment;
import com.dz.app.main.login.fragment.ChangeSecurityMobileFragment;
import com.dz.app.main.login.fragment.DevicesManagerFragment;
import com.dz.app.main.login.fragment.FaVerifyCodeFragment;
import com.dz.app.main.login.fragment.FirstLaunchFragment;
import com.dz.app.main.login.fragment.ForgetPwdFlowFragment;
import com.dz.app.main.login.fragment.ForgetTradePwdFlowFragment;
import com.dz.app.main.login.fragment.ForgetTradePwdFragment;
import com.dz.app.main.login.fragment.GeneralSettingFragment;
import com.dz.app.main.login.fragment.InputPhoneFragment;
import com.dz.app.main.login.fragment.InputTradeAccountFragment;
import com.dz.app.main.login.fragment.LoginFlowFragment;
import com.dz.app.main.login.fragment.LoginHistoryFragment;
import com.dz.app.main.login.fragment.MessageSettingFragment;
import com.dz.app.main.login.fragment.ModifyServicePwdFragment;
import com.dz.app.main.login.fragment.ModifyTradePwdFragment;
import com.dz.app.main.login.fragment.OpenAccountFragment;
import com.dz.app.main.login.fragment.QuotationSettingFragment;
import com.dz.app.main.login.fragment.ResetPwdFragment;
import com.dz.app.main.login.fragment.ResetPwdInputFragment;
import com.dz.app.main.login.fragment.ResetPwdVerifyCodeFragment;
import com.dz.app.main.login.fragment.ResetTradePwdFragment;
import com.dz.app.main.login.fragment.ResetTradeVerifyCodeFragment;
import com.dz.app.main.login.fragment.SecurityMobileFlowFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Shared no-argument function; {@code kind} selects which handler supplies the value.
 */
public final class FragmentSupplier implements Function0 {
    /**
     * Selects both the class target is cast to and the method called on it.
     */
    public final int kind;
    /**
     * The owning activity, fragment or handler, held as a strong reference for as long as this
     * supplier lives.
     */
    public final Object target;

    /**
     * No check ties target to kind here; a wrong pairing is accepted and fails later, inside
     * invoke.
     */
    public FragmentSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Every branch must return an object because Function0.invoke has a result; kind 0 returns
        // Unit after its side effect, and the others return whatever the screen method returns.
        switch (kind) {
            case 0:
                ((LauncherHandler) target).invokeWithoutUpgrade();
                // Unit.INSTANCE is Kotlin's value for a call with no result, so Kotlin callers see
                // kind 0 as returning Unit.
                return Unit.INSTANCE;
            case 1:
                // Kinds 1, 5 and 25 to 28 call static helpers, so the screen goes in as the first
                // argument instead of being the receiver.
                return BaseContainerActivity.obtainViewModel((BaseContainerActivity) target);
            case 2:
                return ((UnregisterAccountActivity) target).createUserModel();
            case 3:
                return ((UnregisterCheckPasswordActivity) target).createUserViewModel();
            case 4:
                return ((AccountSecurityFragment) target).provideSecurityViewModel();
            case 5:
                // The helper sits on the Kotlin companion object, reached from Java through the
                // Companion field.
                return BindPhoneFragment.Companion.createBindViewModel((BindPhoneFragment) target);
            case 6:
                return ((BindSecurityMobileFragment) target).obtainSecurityViewModel();
            case 7:
                return ((ChangeSecurityMobileFragment) target).obtainSecurityViewModel();
            case 8:
                return ((DevicesManagerFragment) target).createDmViewModel();
            case 9:
                return ((FaVerifyCodeFragment) target).createFaFlowViewModel();
            case 10:
                // Kinds 10, 17 and 22 all call a createLoginViewModel, but on three different
                // fragment classes, so each needs its own kind.
                return ((FirstLaunchFragment) target).createLoginViewModel();
            case 11:
                // Kinds 11, 12 and 24 share the method name createResetPwdViewModel across three
                // fragment classes; the cast decides which one runs.
                return ((ForgetPwdFlowFragment) target).createResetPwdViewModel();
            case 12:
                return ((ForgetTradePwdFlowFragment) target).createResetPwdViewModel();
            case 13:
                return ((ForgetTradePwdFragment) target).createViewModel();
            case 14:
                return ((GeneralSettingFragment) target).getViewModel();
            case 15:
                // Kinds 15 and 16 also share a method name, getResetPwdViewModelOf, on two
                // different input fragments.
                return ((InputPhoneFragment) target).getResetPwdViewModelOf();
            case 16:
                return ((InputTradeAccountFragment) target).getResetPwdViewModelOf();
            case 17:
                return ((LoginFlowFragment) target).createLoginViewModel();
            case 18:
                return ((LoginHistoryFragment) target).getLhViewModelOf();
            case 19:
                return ((MessageSettingFragment) target).createMsgSettingViewModel();
            case 20:
                return ((ModifyServicePwdFragment) target).obtainUserViewModel();
            case 21:
                return ((ModifyTradePwdFragment) target).createTradeViewModel();
            case 22:
                return ((OpenAccountFragment) target).createLoginViewModel();
            case 23:
                return ((QuotationSettingFragment) target).createSettingViewModel();
            case 24:
                return ((ResetPwdFragment) target).createResetPwdViewModel();
            case 25:
                return ResetPwdInputFragment.viewModelOf((ResetPwdInputFragment) target);
            case 26:
                return ResetPwdVerifyCodeFragment.viewModelOf((ResetPwdVerifyCodeFragment) target);
            case 27:
                return ResetTradePwdFragment.viewModelOf((ResetTradePwdFragment) target);
            case 28:
                return ResetTradeVerifyCodeFragment.viewModelOf((ResetTradeVerifyCodeFragment) target);
            default:
                // Any kind not listed, 29 or negative, lands here, so a wrong kind surfaces as a
                // ClassCastException against SecurityMobileFlowFragment.
                return ((SecurityMobileFlowFragment) target).obtainSecurityViewModel();
        }
    }
}
