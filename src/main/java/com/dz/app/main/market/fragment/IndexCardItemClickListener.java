package com.dz.app.main.market.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.velvono.app.recycler.OnItemClickListener;
import com.velvono.quote.entity.ViewStock;

/**
 * Kind 0 goes to the fragment. Kind 1 and every other kind go to the pager adapter's angle and
 * item toggles.
 */
public final class IndexCardItemClickListener implements OnItemClickListener {
    
    public final int kind;
    public final IndexCardFragment fragment;
    
    public IndexCardItemClickListener(final IndexCardFragment indexCardFragment, final int k) {
        this.kind = k;
        this.fragment = indexCardFragment;
    }
    
    @Override
    public final void onItemClick(final RecyclerView.ViewHolder viewHolder, final Object o, final int n) {
        switch (this.kind) {
            default: {
                IndexCardFragment$initIndexCardPager$adapter$1.onItemClickToggle(this.fragment, viewHolder, (ViewStock) o, n);
                break;
            }
            case 1: {
                IndexCardFragment$initIndexCardPager$adapter$1.onAngleClickToggle(this.fragment, viewHolder, (ViewStock) o, n);
                break;
            }
            case 0: {
                IndexCardFragment.onSwitchPageItemClick(this.fragment, viewHolder, (ViewStock) o, n);
                break;
            }
        }
    }
}
