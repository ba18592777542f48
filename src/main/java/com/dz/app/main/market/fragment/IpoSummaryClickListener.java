package com.dz.app.main.market.fragment;

import android.view.View;

/**
 * One click listener class serves several taps; kind, fixed at construction, names the tap. Every
 * tap opens its url through IpoSummaryFragment.openWebPageFromTap with the clicked view.
 */
public final class IpoSummaryClickListener implements View.OnClickListener {
    public final int kind;

    public final IpoSummaryFragment fragment;

    public final String url;

    public IpoSummaryClickListener(IpoSummaryFragment ipoSummaryFragment, String url, int kind) {
        this.kind = kind;
        this.fragment = ipoSummaryFragment;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.fragment.openWebPageFromTap(this.url, view);
                return;
            case 1:
                this.fragment.openWebPageFromTap(this.url, view);
                return;
            case 2:
                this.fragment.openWebPageFromTap(this.url, view);
                return;
            case 3:
                this.fragment.openWebPageFromTap(this.url, view);
                return;
            case 4:
                this.fragment.openWebPageFromTap(this.url, view);
                return;
            case 5:
                this.fragment.openWebPageFromTap(this.url, view);
                return;
            case 6:
                this.fragment.openWebPageFromTap(this.url, view);
                return;
            case 7:
                this.fragment.openWebPageFromTap(this.url, view);
                return;
            // Any kind outside 0 to 7 is still handled, not ignored.
            default:
                this.fragment.openWebPageFromTap(this.url, view);
                return;
        }
    }
}
