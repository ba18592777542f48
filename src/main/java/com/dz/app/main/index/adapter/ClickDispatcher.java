/*
 * Turns view clicks into calls on one of eight handlers, chosen by kind, passing the stored
 * target, argument and position with the clicked view. Four block-list kinds call onItemClicked on
 * different fragment classes, so kind must match the target's class. The three-argument
 * constructor exists for the popup branch and sets its kind itself.
 */
package com.dz.app.main.index.adapter;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dz.app.base.BaseStock;
import com.dz.app.main.market.adapter.StockChangeAdapter;
import com.dz.app.main.market.fragment.BaseBlockFragmentV2;
import com.dz.app.main.market.fragment.IndustryBlockFragment;
import com.dz.app.main.market.fragment.USETFBlockFragment;
import com.dz.common.DzUtilsKt;
import com.velvono.quote.entity.ViewBlock;
import com.velvono.quote.index.IndexCacheData;
import com.velvono.widget.MenuItem;
import com.velvono.widget.ScrollMenuView;
import com.velvono.widget.SelectionGridView;

import kotlin.jvm.functions.Function1;

/**
 * Shared click listener; {@code kind} selects which handler receives the click.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the handler; kinds 0 to 6 are explicit and any other value goes to the selection
     * grid branch.
     */
    public final int kind;
    public final Object target;
    /**
     * The item position captured when the listener was built, passed unchanged to every handler.
     */
    public final int position;
    public final Object argument;

    /**
     * Builds the popup variant with kind 5: the function becomes target and the window becomes
     * argument, matching the casts in that branch.
     */
    public ClickDispatcher(int position, PopupWindow window, Function1 block) {
        this.kind = 5;
        this.target = block;
        this.position = position;
        this.argument = window;
    }

    public ClickDispatcher(Object target, Object argument, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Casts are unchecked, so a kind paired with the wrong target or argument type throws
        // ClassCastException at click time.
        switch (kind) {
            case 0:
                // Kind 0 calls a static helper, with the adapter as its first parameter.
                IndexSettingAdapter.onTitleClick((IndexSettingAdapter) target, (IndexCacheData) argument, position, view);
                break;
            case 1:
                ((StockChangeAdapter) target).dispatchItemClick((BaseStock) argument, position, view);
                break;
            case 2:
                ((BaseBlockFragmentV2) target).onItemClicked((ViewBlock) argument, position);
                break;
            case 3:
                ((IndustryBlockFragment) target).onItemClicked((ViewBlock) argument, position);
                break;
            case 4:
                ((USETFBlockFragment) target).onItemClicked((ViewBlock) argument, position);
                break;
            case 5:
                // The function, the position and the popup window are handed to the helper
                // together with the clicked view.
                DzUtilsKt.invokeAndDismissPopup((Function1) target, position, (PopupWindow) argument, view);
                break;
            case 6:
                ((ScrollMenuView) target).handleMenuItemClick((MenuItem) argument, position, view);
                break;
            // Here the roles swap: argument is the SelectionGridView receiver and target is the
            // TextView that was tapped.
            default:
                ((SelectionGridView) argument).onItemClick((TextView) target, position, view);
                break;
        }
    }
}
