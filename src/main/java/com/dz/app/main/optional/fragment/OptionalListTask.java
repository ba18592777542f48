/*
 * A Runnable that performs one of fourteen list-fragment operations, chosen by a fixed kind, so
 * one class can stand for many separate UI steps. Kinds 0 to 12 each map to one fragment method:
 * widths, title scrolling, curve prefetch, title-bar refresh, push refresh, resort, load-more, row
 * flashing or column widths. Any other value notifies the adapters and requests a layout.
 */
package com.dz.app.main.optional.fragment;

public final class OptionalListTask implements Runnable {
    public final OptionalListFragment fragment;
    /**
     * The kind never changes after construction, so the same task instance repeats the same step
     * every time it is run.
     */
    public final int kind;

    public OptionalListTask(OptionalListFragment optionalListFragment, int kind) {
        this.kind = kind;
        this.fragment = optionalListFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                OptionalListFragment.syncPortraitWidthsAfterRefresh(this.fragment);
                return;
            case 1:
                OptionalListFragment.invokeTitleBarAlign(this.fragment);
                return;
            case 2:
                OptionalListFragment.syncPortraitWidthsForGroup(this.fragment);
                return;
            case 3:
                OptionalListFragment.updateTitleScrollForGroup(this.fragment);
                return;
            case 4:
                OptionalListFragment.prefetchCurvesAfterPopup(this.fragment);
                return;
            case 5:
                OptionalListFragment.updateTitleScrollAfterRefresh(this.fragment);
                return;
            case 6:
                OptionalListFragment.prefetchTopCurves(this.fragment);
                return;
            case 7:
                // Kind 7 is the only one that calls an instance method; every other kind passes
                // the fragment to a static method of OptionalListFragment.
                this.fragment.safeRefreshTitleBarInternal();
                return;
            case 8:
                OptionalListFragment.runPushUiRefreshNow(this.fragment);
                return;
            case 9:
                OptionalListFragment.runResortAfterFlash(this.fragment);
                return;
            case 10:
                OptionalListFragment.runLoadMoreTask(this.fragment);
                return;
            case 11:
                OptionalListFragment.flashPushRows(this.fragment);
                return;
            case 12:
                OptionalListFragment.syncColumnWidthsForFix(this.fragment);
                return;
            // Kind 13 and any other unmatched value, including negatives, fall through to here.
            default:
                OptionalListFragment.notifyAdaptersAndRequestLayout(this.fragment);
                return;
        }
    }
}
