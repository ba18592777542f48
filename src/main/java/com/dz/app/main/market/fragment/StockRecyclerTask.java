/*
 * Runnable that defers a list update on a BaseStockRecyclerFragment. Kind 0 updates the adapter
 * and any other kind runs updateImpl, both with the stored list and flag.
 */
package com.dz.app.main.market.fragment;

import java.util.List;

public final class StockRecyclerTask implements Runnable {
    
    public final int kind;
    public final boolean flag;
    public final BaseStockRecyclerFragment fragment;
    /**
     * The list reference is stored without copying, so changes made to it before the task runs are
     * what the fragment receives.
     */
    public final List list;
    
    public StockRecyclerTask(final BaseStockRecyclerFragment baseStockRecyclerFragment, final List list, final boolean flag, final int kind) {
        this.kind = kind;
        this.fragment = baseStockRecyclerFragment;
        this.list = list;
        this.flag = flag;
    }
    
    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                this.fragment.updateImpl(this.list, this.flag);
                break;
            }
            case 0: {
                this.fragment.updateAdapter(this.list, this.flag);
                break;
            }
        }
    }
}
