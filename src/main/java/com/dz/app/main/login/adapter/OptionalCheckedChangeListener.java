/*
 * Routes a checked-state change to one of three list handlers, using two objects captured at
 * construction whose roles differ by case.
 */
package com.dz.app.main.login.adapter;

import android.widget.CompoundButton;

import com.dz.app.main.optional.entity.OptionalBean;
import com.dz.app.main.optional.entity.StockEditAdapter;
import com.dz.app.main.optional.fragment.OptionalEmptyFragment;
import com.velvono.quote.entity.ViewStock;

/**
 * Forwards checked-state changes, with two captured values, to the handler picked by {@code selector}.
 */
public final class OptionalCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int selector;
    public final Object target;
    public final Object extra;

    /**
     * No checks run here, so wrong types only surface as ClassCastException on the first change.
     */
    public OptionalCheckedChangeListener(Object target, Object extra, int selector) {

        this.selector = selector;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Case 0 calls on target and passes extra as the item, while case 1 and the default call
        // on extra and pass target as the item, so the constructor argument order must follow the
        // selector.
        switch (this.selector) {
            case 0:
                ((QuoteOptionalFieldAdapter) this.target).onSwitchCheckedChanged((QuoteOptionalFieldUiItem) this.extra, compoundButton, isChecked);
                return;
            case 1:
                ((StockEditAdapter) this.extra).onItemCheckedChanged((OptionalBean) this.target, compoundButton, isChecked);
                return;
            default:
                ((OptionalEmptyFragment) this.extra).onItemCheckedChanged((ViewStock) this.target, isChecked);
                return;
        }
    }
}
