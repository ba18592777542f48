/*
 * Holds one target and one boolean, and when run passes the boolean to a single action on that
 * target, chosen by kind. Kinds 0 to 6 call a method on a quote fragment, pager fragment,
 * optional-list fragment or settings presenter. Kind 7 posts through a Handler, and any other kind
 * calls ViewUtils.showKeyboard on a View. The target's type is not checked when the object is
 * built, so a kind paired with the wrong target only fails when run executes.
 */
package com.dz.app.main.market.fragment;

import android.os.Handler;
import android.view.View;

import com.dz.app.main.market.fragment.npage.AbsPagerFragment;
import com.dz.app.main.market.hkstock.hkhs.fragment.HSHKStockQuoteFragment;
import com.dz.app.main.market.hkstock.hkhs.fragment.NewHSHKStockQuoteFragment;
import com.dz.app.main.optional.fragment.OptionalListFragment;
import com.dz.app.main.userset.presenter.SetPresenter;
import com.dz.common.DzUtilsKt;
import com.google.android.material.internal.ViewUtils;

/** Runs a target-specific action with a boolean flag; the target's type depends on kind. */
public final class FragmentActionRunnable implements Runnable {
    public final boolean flag;
    public final int kind;
    public final Object target;

    public FragmentActionRunnable(Object target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // Each case casts target to the type that case needs, so a mismatched kind and target
        // throws ClassCastException here.
        switch (this.kind) {
            case 0:
                ((NewRankingStockQuoteFragment) this.target).dispatchFragmentShown(this.flag);
                return;
            case 1:
                RankingStockQuoteFragment.requestWhenShown((RankingStockQuoteFragment) this.target, this.flag);
                return;
            case 2:
                ((AbsPagerFragment) this.target).showFragments(this.flag);
                return;
            case 3:
                ((HSHKStockQuoteFragment) this.target).runShownRequest(this.flag);
                return;
            case 4:
                ((NewHSHKStockQuoteFragment) this.target).requestIfShown(this.flag);
                return;
            case 5:
                OptionalListFragment.refreshOnShown((OptionalListFragment) this.target, this.flag);
                return;
            case 6:
                ((SetPresenter) this.target).requestVersion(this.flag);
                return;
            case 7:
                // Kind 7 needs a Handler target; the third argument is always passed as 0.
                DzUtilsKt.tryPostComplianceEvent(this.flag, (Handler) this.target, 0);
                return;
            // Every kind outside 0 to 7, including negative ones, lands here, so target must be a
            // View.
            default:
                ViewUtils.showKeyboard((View) this.target, this.flag);
                return;
        }
    }

    /**
     * Differs from the first constructor only in parameter order and stores the same three fields,
     * so callers may use either.
     */
    public FragmentActionRunnable(boolean flag, Object target, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.target = target;
    }
}
