package com.dz.app.main.optional.fragment;

/**
 * Deferred OptionalFragment work selected by modes 0 to 9, each reaching a different handler. Any
 * other value, including negative ones or 10 and above, requests the full optional list text. Each
 * mode maps to exactly one handler, so renumbering a mode changes which work runs.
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
                OptionalFragment.supplyOptionalJsonLambda2(this.fragment);
                return;
            }
            case 1: {
                OptionalFragment.onInitialGroupsLoadedLambda3(this.fragment);
                return;
            }
            case 2: {
                OptionalFragment.createGroupTitlesLambda7(this.fragment);
                return;
            }
            case 3: {
                OptionalFragment.finishRefreshLambda0(this.fragment);
                return;
            }
            case 4: {
                OptionalFragment.onFalseAnsLambda6(this.fragment);
                return;
            }
            case 5: {
                OptionalFragment.handleRecommendResultAnsLambda5(this.fragment);
                return;
            }
            case 6: {
                OptionalFragment.handleAccountChangeLambda7(this.fragment);
                return;
            }
            case 7: {
                OptionalFragment.finishRequestBannersLambda2(this.fragment);
                return;
            }
            case 8: {
                OptionalFragment.createViewModelsLambda9(this.fragment);
                return;
            }
            case 9: {
                OptionalFragment.requestBannerPopupLambda1(this.fragment);
                return;
            }
            default: {
                OptionalFragment.requestGetAllOptionalListTXTLambda8(this.fragment);
                return;
            }
        }
    }
}
