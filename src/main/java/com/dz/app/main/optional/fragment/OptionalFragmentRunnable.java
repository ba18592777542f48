package com.dz.app.main.optional.fragment;

/**
 * Deferred OptionalFragment work selected by modes 0 to 9, each reaching a different handler. Any
 * other value, including negative ones or 10 and above, retries the optional list refresh. Each
 * mode maps to exactly one handler, so renumbering a mode changes which work runs. The modes are
 * the fragment's eleven posted or held runnables: 0 registers pushes for the visible rows, 1 applies
 * the pending tab selection, 2 clears the tab setup flags, 3 stops the refresh spinner, 4 retries
 * the empty state, 5 scrolls to the top after a refresh, 6 reloads the current group, 7 restores
 * the scroll offset, 8 requests the banner list and 9 flushes the cached pushes.
 */
public final class OptionalFragmentRunnable implements Runnable {
    public final int mode;
    public final OptionalFragment fragment;

    public OptionalFragmentRunnable(OptionalFragment optionalFragment, int mode) {
        this.mode = mode;
        this.fragment = optionalFragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                this.fragment.doAddPushList();
                return;
            }
            case 1: {
                this.fragment.applyPendingTabSelect();
                return;
            }
            case 2: {
                this.fragment.clearTabSetupFlags();
                return;
            }
            case 3: {
                this.fragment.finishRefreshingNow();
                return;
            }
            case 4: {
                this.fragment.handlerEmptyOptional();
                return;
            }
            case 5: {
                this.fragment.scrollToTopAfterRefresh();
                return;
            }
            case 6: {
                this.fragment.reloadCurrentGroup();
                return;
            }
            case 7: {
                this.fragment.restoreScrollPosition();
                return;
            }
            case 8: {
                this.fragment.requestBannerList();
                return;
            }
            case 9: {
                this.fragment.flushLastPush();
                return;
            }
            default: {
                this.fragment.requestOptionalRefresh();
                return;
            }
        }
    }
}
