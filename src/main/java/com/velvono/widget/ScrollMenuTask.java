package com.velvono.widget;

/**
 * A Runnable carrying one ScrollMenuView call. Every action value sets the item at index back to
 * not displayed.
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
                view.setNotDisplayedItemImpl(index);
                break;
            default:
                view.setNotDisplayedItemImpl(index);
                break;
        }
    }
}
