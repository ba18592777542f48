package com.velvono.widget;

/**
 * A Runnable carrying one ScrollMenuView call. Action 0 runs hideNotDisplayedItemDelayed; any
 * other value runs hideNotDisplayedItem.
 */
public final class ScrollMenuTask implements Runnable {
    public final int action;
    public final ScrollMenuView view;
    public final int index;

    public ScrollMenuTask(ScrollMenuView view, int index, int action) {
        this.action = action;
        this.view = view;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                ScrollMenuView.hideNotDisplayedItemDelayed(view, index);
                break;
            default:
                ScrollMenuView.hideNotDisplayedItem(view, index);
                break;
        }
    }
}
