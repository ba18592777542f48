package com.dz.app.main.market.fragment;

import android.view.View;

/**
 * One click listener class serves several taps; kind, fixed at construction, picks which
 * IpoSummaryFragment handler gets the fragment, url and clicked view.
 */
public final class IpoSummaryClickListener implements View.OnClickListener {
    public final int kind;

    public final IpoSummaryFragment fragment;

    public final String url;

    public IpoSummaryClickListener(IpoSummaryFragment ipoSummaryFragment, String str, int i) {
        this.kind = i;
        this.fragment = ipoSummaryFragment;
        this.url = str;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                IpoSummaryFragment.openWebPageFromTapI(this.fragment, this.url, view);
                return;
            case 1:
                IpoSummaryFragment.openWebPageFromTapQ(this.fragment, this.url, view);
                return;
            case 2:
                IpoSummaryFragment.openWebPageFromTapN(this.fragment, this.url, view);
                return;
            case 3:
                IpoSummaryFragment.openWebPageFromTapP(this.fragment, this.url, view);
                return;
            case 4:
                IpoSummaryFragment.openWebPageFromTapR(this.fragment, this.url, view);
                return;
            case 5:
                IpoSummaryFragment.openWebPageFromTapS(this.fragment, this.url, view);
                return;
            case 6:
                IpoSummaryFragment.openWebPageFromTapH(this.fragment, this.url, view);
                return;
            case 7:
                IpoSummaryFragment.openWebPageFromTapJ(this.fragment, this.url, view);
                return;
            // Any kind outside 0 to 7 goes to openWebPageFromTapE, so an unexpected value is still
            // handled, not ignored.
            default:
                IpoSummaryFragment.openWebPageFromTapE(this.fragment, this.url, view);
                return;
        }
    }
}
