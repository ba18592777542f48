/*
 * Routes view clicks to an IndexCardFragment by the kind given at construction. Kind 0 goes to the
 * trend-chart handler, and every other kind goes to the index-info handler.
 */
package com.dz.app.main.market.fragment;

import android.view.View;

public final class IndexCardClickListener implements View.OnClickListener {
    
    public final int kind;
    public final IndexCardFragment fragment;
    
    public IndexCardClickListener(final IndexCardFragment indexCardFragment, final int kind) {
        this.kind = kind;
        this.fragment = indexCardFragment;
    }
    
    @Override
    public final void onClick(final View view) {
        // The clicked view is passed on unchanged, and the listener keeps no state besides the
        // fragment and the kind.
        switch (this.kind) {
            default: {
                fragment.onIndexInfoClickImpl(view);
                break;
            }
            case 0: {
                fragment.onTrendChartClickImpl(view);
                break;
            }
        }
    }
}
