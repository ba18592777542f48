/*
 * Runnable that runs one of four update steps on the common detail activity, chosen by the action
 * code fixed at construction.
 */
package com.dz.app.main.market.activity;

public final class CommonDetailRunnable implements Runnable {

    public final int action;
    public final AbsCommonDetailActivity activity;

    public CommonDetailRunnable(AbsCommonDetailActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Actions 0, 1 and 2 run the height, bottom bar and fragment-shown steps. Any other value,
        // negatives included, shows the layout item view.
        switch (action) {
            case 0:
                activity.updateContentHeight();
                break;

            case 1:
                activity.updateBottomBarInternal();
                break;

            case 2:
                activity.notifyFragmentShown();
                break;

            default:
                activity.showLayoutItemView0();
                break;
        }
    }
}
