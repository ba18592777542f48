package com.dz.app.main.optional.fragment;

/**
 * Deferred OptionalListEditFragment work. Mode 0 refreshes the view, 1 and 2 are two listener
 * steps, and 3 is a listener step in another helper class. Any other value handles a false answer
 * during initialize.
 */
public final class OptionalListEditRunnable implements Runnable {
    public final int mode;
    public final OptionalListEditFragment fragment;

    public OptionalListEditRunnable(OptionalListEditFragment optionalListEditFragment, int mode) {
        this.mode = mode;
        this.fragment = optionalListEditFragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                OptionalListEditFragment.refreshViewLambda7(this.fragment);
                return;
            }
            case 1: {
                OptionalListEditFragment.initListenersLambda15Lambda13Lambda11(this.fragment);
                return;
            }
            case 2: {
                OptionalListEditFragment.initListenersLambda15Lambda13Lambda12(this.fragment);
                return;
            }
            case 3: {
                OptionalListEditFragment$initListeners$5$1.initListenersLambda12Lambda10(this.fragment);
                return;
            }
            default: {
                OptionalListEditFragment$initialize$1.onFalseAnsLambda8(this.fragment);
                return;
            }
        }
    }
}
