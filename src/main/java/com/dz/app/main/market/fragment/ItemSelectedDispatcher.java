/*
 * Routes tab or item selections from one OnItemSelectedListener to one of seven screen types. The
 * target is held as a plain Object and cast at selection time to the type that the kind names, so
 * the creator must pair each kind with a matching target. A mismatch throws ClassCastException
 * only on the first selection, not at construction. The view, ViewItem data and position pass
 * through unchanged.
 */
package com.dz.app.main.market.fragment;

import android.view.View;

import com.dz.app.main.market.hkstock.hkhs.activity.HSHKStockActivity;
import com.dz.app.main.market.hkstock.hkhs.fragment.NewHSHKListFragment;
import com.dz.app.main.market.hkstock.hkoption.OptionFragment;
import com.dz.app.main.market.hkstock.warrant.WarrantCBBCSubFragment;
import com.velvono.common.OnItemSelectedListener;
import com.velvono.quote.entity.ViewItem;

public final class ItemSelectedDispatcher implements OnItemSelectedListener {
    
    public final int kind;
    public final Object target;
    
    public ItemSelectedDispatcher(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void onItemSelected(final View view, final Object data, final int position) {
        // Kind 0 goes to BaseRankingFragment, 1 to BaseRankingMoreFragment, 2 to
        // BaseTabViewPagerFragment, 3 and 4 to static helpers of HSHKStockActivity and
        // NewHSHKListFragment, and 5 to OptionFragment. Any other kind goes to
        // WarrantCBBCSubFragment, which receives no view.
        switch (kind) {
            default: {
                ((WarrantCBBCSubFragment) target).onTabClicked((ViewItem) data, position);
                break;
            }
            case 5: {
                ((OptionFragment) target).onExpiringTabSelected(view, (ViewItem) data, position);
                break;
            }
            case 4: {
                NewHSHKListFragment.Companion.onTabItemSelected((NewHSHKListFragment) this.target, view, (ViewItem) data, position);
                break;
            }
            case 3: {
                HSHKStockActivity.selectTab((HSHKStockActivity) this.target, view, (ViewItem) data, position);
                break;
            }
            case 2: {
                ((BaseTabViewPagerFragment) this.target).onTabItemClicked(view, (ViewItem) data, position);
                break;
            }
            case 1: {
                ((BaseRankingMoreFragment) this.target).handleTabSelected(view, (ViewItem) data, position);
                break;
            }
            case 0: {
                ((BaseRankingFragment) this.target).handleTabSelected(view, (ViewItem) data, position);
                break;
            }
        }
    }
}
