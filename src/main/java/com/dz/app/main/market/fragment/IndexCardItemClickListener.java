package com.dz.app.main.market.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.velvono.app.recycler.OnItemClickListener;
import com.velvono.quote.entity.ViewStock;

/**
 * Kind 0 loads the tapped stock's detail. Kind 1 and every other kind are the pager adapter's
 * angle and item taps, which toggle the trend panel.
 */
public final class IndexCardItemClickListener implements OnItemClickListener {
    
    public final int kind;
    public final IndexCardFragment fragment;
    
    public IndexCardItemClickListener(final IndexCardFragment indexCardFragment, final int kind) {
        this.kind = kind;
        this.fragment = indexCardFragment;
    }
    
    @Override
    public final void onItemClick(final RecyclerView.ViewHolder viewHolder, final Object data, final int position) {
        switch (this.kind) {
            default: {
                this.fragment.showOrHideTrendCardView((ViewStock) data, position);
                break;
            }
            case 1: {
                this.fragment.showOrHideTrendCardView((ViewStock) data, position);
                break;
            }
            case 0: {
                this.fragment.requestTrendAndUpDownEven((ViewStock) data);
                break;
            }
        }
    }
}
