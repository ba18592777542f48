/*
 * Radio-group listener shared by seven fragments. The BaseFragment is stored once and cast back to
 * the concrete fragment the kind names, and then the group and checked id are forwarded. Kinds 0
 * to 3 are login-package fragments, kinds 4 and 5 are market screens, and any other kind is
 * NewHkBlockFragment.
 */
package com.dz.app.main.login.fragment;

import android.widget.RadioGroup;

import com.dz.app.base.BaseFragment;
import com.dz.app.main.market.chart.fragment.QuoteChartSettingFragment;
import com.dz.app.main.market.fragment.BrokerAnalysisFragment;
import com.dz.app.main.market.fragment.NewHkBlockFragment;

public final class FragmentRadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final int kind;
    /**
     * Typed as BaseFragment so every kind fits; a fragment that does not match the kind throws
     * ClassCastException when the selection changes.
     */
    public final BaseFragment fragment;

    public FragmentRadioCheckedListener(BaseFragment baseFragment, int kind) {
        this.kind = kind;
        this.fragment = baseFragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (this.kind) {
            case 0:
                ((AutoLoginSettingFragment) this.fragment).onRadioCheckedChanged(radioGroup, i);
                return;
            case 1:
                ((CombineLoginFragment) this.fragment).onRadioCheckedChanged(radioGroup, i);
                return;
            case 2:
                ((FaVerifyCodeFragment) this.fragment).onPhoneSelectChanged(radioGroup, i);
                return;
            case 3:
                ((TradeVerifySettingFragment) this.fragment).onRadioCheckedChanged(radioGroup, i);
                return;
            case 4:
                ((QuoteChartSettingFragment) this.fragment).onRadioCheckedChanged(radioGroup, i);
                return;
            case 5:
                ((BrokerAnalysisFragment) this.fragment).onRadioCheckedChanged(radioGroup, i);
                return;
            default:
                ((NewHkBlockFragment) this.fragment).onRadioCheckedChanged(radioGroup, i);
                return;
        }
    }
}
