/*
 * One click listener shared by many screens: the constructor stores a target object and an integer
 * kind, and onClick switches on kind, casts target to the type that kind expects and calls its
 * handler, usually passing the clicked view. Callers must pair each kind with a target of the
 * matching type, or the cast throws ClassCastException when the click happens. Kinds 0 to 21 each
 * map to one handler; every other value, negatives included, finishes an
 * OptionalLandscapeActivity.
 */
package com.dz.app.main.market.hkstock.hkhs.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.dz.app.main.market.hkstock.hkoption.LandscapeOptionActivity;
import com.dz.app.main.market.hkstock.warrant.NewWarrantStockQuoteFragment;
import com.dz.app.main.market.hkstock.warrant.WarrantCBBCActivity;
import com.dz.app.main.market.hkstock.warrant.WarrantCBBCSubFragment;
import com.dz.app.main.optional.activity.OptionalLandscapeActivity;
import com.dz.app.main.search.ResultSearchFragment;
import com.dz.app.main.trade.fragment.TradeHomePageFragment;
import com.dz.app.main.user.activity.AboutUsActivity;
import com.dz.app.main.user.activity.DialogActivity;
import com.dz.app.main.user.activity.ModifyNickNameActivity;
import com.dz.app.main.user.fragment.UserFragment;
import com.dz.app.main.userset.activity.ProtocolActivity;
import com.dz.app.main.web.activity.PdfActivity;
import com.dz.app.widget.SectionLayout;
import com.dz.app.widget.dialog.ComplianceNoticeDialog;
import com.dz.app.widget.dialog.ResetPwdTipDialog;
import com.velvono.quote.list.BivariateTableView;
import com.facebook.internal.WebDialog;
import com.google.android.material.datepicker.MaterialDatePicker;

import kotlin.jvm.functions.Function0;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Picks the branch in onClick and is fixed at construction.
     */
    public final int kind;
    /**
     * Receiver of the click; its runtime type must match the cast that kind performs.
     */
    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Kind 0 goes through the companion's static helper, which takes the fragment as
                // an explicit argument.
                NewHSHKListFragment.Companion.onLoadMoreClicked((NewHSHKListFragment) this.target, view);
                break;
            case 1:
                ((LandscapeOptionActivity) this.target).finishActivity(view);
                break;
            case 2:
                ((NewWarrantStockQuoteFragment) this.target).onFirstTitleClicked(view);
                break;
            case 3:
                ((WarrantCBBCActivity) this.target).finish();
                break;
            case 4:
                ((WarrantCBBCSubFragment) this.target).whenFilterClick(view);
                break;
            case 5:
                ((AlertDialog) this.target).dismiss();
                break;
            case 6:
                ((ResultSearchFragment) this.target).handleClick(view);
                break;
            case 7:
                ((TradeHomePageFragment) this.target).onSearchViewClick(view);
                break;
            case 8:
                ((AboutUsActivity) this.target).onUpgradeClick(view);
                break;
            case 9:
                ((DialogActivity) this.target).onLoginClick(view);
                break;
            case 10:
                ((ModifyNickNameActivity) this.target).submitNickname(view);
                break;
            case 11:
                // Kind 11 casts only to Activity, so any Activity works as the target here.
                UserFragment.loginVisitorToService((Activity) this.target, view);
                break;
            case 12:
                ((ProtocolActivity) this.target).closeProtocol(view);
                break;
            case 13:
                ((PdfActivity) this.target).retryDownload(view);
                break;
            case 14:
                ((SectionLayout) this.target).dispatchExpandClick(view);
                break;
            case 15:
                ((ComplianceNoticeDialog) this.target).toggleNoRemindCb(view);
                break;
            case 16:
                ((ResetPwdTipDialog) this.target).onConfirmResetClick(view);
                break;
            case 17:
                ((EditText) this.target).setText("");
                break;
            case 18:
                ((Function0) this.target).invoke();
                break;
            case 19:
                BivariateTableView.dispatchOnItemSelected((BivariateTableView) this.target, view);
                break;
            case 20:
                ((WebDialog) this.target).cancel();
                break;
            case 21:
                // The picker's header-toggle handler is private; click the toggle it listens on.
                ((MaterialDatePicker) this.target).requireView().findViewById(com.google.android.material.R.id.mtrl_picker_header_toggle).performClick();
                break;
            default:
                ((OptionalLandscapeActivity) this.target).finish();
                break;
        }
    }
}
