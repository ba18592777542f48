/*
 * Gives adapters, fragments, dialogs and popups one View.OnClickListener class for clicks that
 * need two captured values. Each instance holds a receiver, an argument and a kind. onClick casts
 * both objects to the types that kind expects, then either calls an instance method or hands them,
 * with the view, to a static helper. Case 0 is how a click reaches
 * IndexSettingAdapter.onDeleteClick, which starts that adapter's delete confirmation flow.
 */
package com.dz.app.main.index.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dz.app.base.BaseFragment;
import com.dz.app.entity.FootprintItem;
import com.dz.app.entity.ProtocolItem;
import com.dz.app.entity.TradeDealHistoryItem;
import com.dz.app.entity.TradeHoldItem;
import com.dz.app.main.launcher.upgrade.UpgradeHelper;
import com.dz.app.main.login.BaseContainerActivity;
import com.dz.app.main.login.fragment.FootprintFragment;
import com.dz.app.main.login.fragment.TradeFragment;
import com.dz.app.main.market.chart.helper.IndexRadioButtonHandler;
import com.dz.app.main.market.fragment.CnConceptStockRankingFragment;
import com.dz.app.main.market.fragment.page.TradeHistoryInStockFragment;
import com.dz.app.main.optional.fragment.OptionalEmptyFragment;
import com.dz.app.main.trade.adapter.TradeFunctionAdapter;
import com.dz.app.main.trade.bean.TradeFunctionBean;
import com.dz.app.main.trade.deal.adapter.FundTodayDealAdapter;
import com.dz.app.main.trade.deal.adapter.TradeTodayDealAdapter;
import com.dz.app.main.trade.fragment.TradeHomePageFragment;
import com.dz.app.main.trade.hold.adapter.FundHoldListAdapter;
import com.dz.app.main.trade.hold.view.SortKey;
import com.dz.app.main.trade.hold.view.SortTitleHelper;
import com.dz.app.main.user.activity.AboutUsActivity;
import com.dz.app.widget.BottomPopupWindow;
import com.dz.app.widget.dialog.DialogManager;
import com.dz.app.widget.dialog.ElementPopupWindow;
import com.dz.common.DzUtilsKt;
import com.dz.common.DzWigetExtKt;
import com.velvono.common.Callback;
import com.velvono.common.IReactCallback;
import com.velvono.quote.entity.ViewStock;
import com.velvono.quote.index.IndexCacheData;
import com.velvono.util.DelayInterval;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class AdapterActionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch. Values 0 to 19 have their own case, and every other value falls to the
     * default.
     */
    public final int kind;

    /**
     * Usually the receiver. In kinds 9, 13 and 19, however, it is the value passed to a method of
     * argument, so the roles of the two fields swap.
     */
    public final Object target;

    /**
     * Second captured value, cast per kind. A wrong type surfaces as ClassCastException only on
     * click.
     */
    public final Object argument;

    /**
     * Parameter order is target, argument, kind. Swapping target and argument compiles but breaks
     * at the first click.
     */
    public AdapterActionClickListener(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // Kind 0 hands the adapter, the row's IndexCacheData and the view to
            // IndexSettingAdapter.onDeleteClick. With a single row left that adapter only shows a
            // toast; otherwise it opens the delete confirmation dialog.
            case 0:
                IndexSettingAdapter.onDeleteClick((IndexSettingAdapter) this.target, (IndexCacheData) this.argument, view);
                return;
            // Kinds 1, 3, 7 and the default call handlers that take no view, so the clicked view
            // is dropped.
            case 1:
                ((UpgradeHelper) this.target).startHotUpdate((Callback) this.argument);
                return;
            case 2:
                BaseContainerActivity.onBackClicked((BaseFragment)this.target, (BaseContainerActivity) this.argument, view);
                return;
            case 3:
                ((FootprintFragment) this.target).onOpenItemClick((FootprintItem) this.argument);
                return;
            case 4:
                ((TradeFragment) this.target).showSettingMenu((List) this.argument, view);
                return;
            case 5:
                ((IndexRadioButtonHandler) this.target).handleButtonClick((View.OnClickListener) this.argument, view);
                return;
            case 6:
                ((CnConceptStockRankingFragment) this.target).onSubtitleClicked((String) this.argument, view);
                return;
            case 7:
                ((TradeHistoryInStockFragment) this.target).onItemClick((TradeDealHistoryItem) this.argument);
                return;
            case 8:
                OptionalEmptyFragment.onSelectionToggle((ViewStock) this.target, (CheckBox) this.argument, view);
                return;
            // Here argument is the adapter and target is the clicked row's bean, the reverse of
            // most other cases.
            case 9:
                ((TradeFunctionAdapter) this.argument).handleItemClick((TradeFunctionBean) this.target, view);
                return;
            case 10:
                ((TradeHomePageFragment) this.target).onSettingButtonClick((ArrayList) this.argument, view);
                return;
            case 11:
                ((FundHoldListAdapter) this.target).onRedeemClick((TradeHoldItem) this.argument, view);
                return;
            case 12:
                ((AboutUsActivity) this.target).onProtocolClick((ProtocolItem) this.argument, view);
                return;
            // Kind 13 also uses argument as the receiver: the popup gets target as a Function0
            // together with the view.
            case 13:
                ((BottomPopupWindow) this.argument).confirmAndDismiss((Function0) this.target, view);
                return;
            case 14:
                DialogManager.onInputCancelClick((AlertDialog) this.target, (IReactCallback) this.argument, view);
                return;
            case 15:
                DzUtilsKt.showChooseRegionPopup((TextView) this.target, (ElementPopupWindow.OnItemSelectedCallback) this.argument, view);
                return;
            case 16:
                DzWigetExtKt.runSingleClickAction((DelayInterval) this.target, (Function0) this.argument, view);
                return;
            case 17:
                // target must be a Snackbar and argument a View.OnClickListener.
                // The Snackbar action click: the listener, then dismissal (public dismiss() in place of the
                // library's protected action-dismiss).
                ((View.OnClickListener) this.argument).onClick(view);
                ((Snackbar) this.target).dismiss();
                return;
            case 18:
                ((FundTodayDealAdapter) this.target).onItemClick((TradeDealHistoryItem) this.argument, view);
                return;
            // As in kind 9, argument is the adapter and target is the TradeDealHistoryItem. This
            // is the opposite of kind 18, where the same item type sits in argument.
            case 19:
                ((TradeTodayDealAdapter) this.argument).onItemClick((TradeDealHistoryItem) this.target, view);
                return;
            // Default covers kind 20 and any unlisted value, so an unexpected kind casts target to
            // SortTitleHelper.
            default:
                ((SortTitleHelper) this.target).changeSortStatus((SortKey) this.argument);
                return;
        }
    }
}
