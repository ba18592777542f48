/*
 * Item-selected listener that routes by mode. Modes 0 and 1 cast the target to
 * SimpleQuotationChartView and the item to Index, then send it to the init-index or the index-item
 * click action. Any other mode sends a ViewItem to IndexScrollTabHelper.onTabClicked.
 */
package com.velvono.quote.chart;

import android.view.View;

import com.velvono.common.OnItemSelectedListener;
import com.velvono.quote.entity.ViewItem;
import com.velvono.quote.index.entity.Index;

public final class ItemSelectedListener implements OnItemSelectedListener {
    public final int mode;
    public final Object target;

    /**
     * The target and the selected item must both be the types the mode expects; a mismatch throws
     * ClassCastException in onItemSelected.
     */
    public ItemSelectedListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onItemSelected(View view, Object item, int index) {
        switch (this.mode) {
            case 0:
                ((SimpleQuotationChartView) this.target).notifyInitIndexClickAction(view, (Index) item, index);
                return;
            case 1:
                ((SimpleQuotationChartView) this.target).notifyIndexItemClickedAction(view, (Index) item, index);
                return;
            default:
                ((IndexScrollTabHelper) this.target).onTabClicked(view, (ViewItem) item, index);
                return;
        }
    }
}
