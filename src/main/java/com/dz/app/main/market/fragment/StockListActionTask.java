/*
 * Runnable for two deferred list actions, with the kind fixed by which constructor is used. Kind 0
 * applies market and sort settings to an AbsListStockQuoteFragment, and kind 1 forwards an item
 * selection to an OptionalListEditFragment. Target and payload are stored as general types and
 * cast back in run.
 */
package com.dz.app.main.market.fragment;

import com.dz.app.main.optional.fragment.OptionalListEditFragment;
import com.velvono.app.AbsBaseFragment;

import java.util.List;

public final class StockListActionTask implements Runnable {
    
    public final int kind;
    public final Object payload;
    public final AbsBaseFragment target;
    public final int position;
    public final int extra;
    
    /**
     * Kind 0 takes a List payload; position and extra pass on to applyMarketAndSortType.
     */
    public StockListActionTask(final AbsListStockQuoteFragment target, final List payload, final int position, final int extra) {
        this.kind = 0;
        this.target = target;
        this.payload = payload;
        this.position = position;
        this.extra = extra;
    }
    
    /**
     * Kind 1 takes a String payload, passed with position and extra to forwardOnItemSelected.
     */
    public StockListActionTask(final int position, final OptionalListEditFragment target, final String payload, final int extra) {
        this.kind = 1;
        this.position = position;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }
    
    @Override
    public final void run() {
        // Only the constructors set kind, and each stores matching types, so the casts in each
        // branch line up with the stored values.
        switch (this.kind) {
            default: {
                ((OptionalListEditFragment) target).forwardOnItemSelected(position, (String) payload, extra);
                break;
            }
            case 0: {
                ((AbsListStockQuoteFragment) target).applyMarketAndSortType((List) payload, this.position, this.extra);
                break;
            }
        }
    }
}
