/*
 * Runnable that postpones one NavigationMenu static dispatch for the item at index, with action
 * choosing which call runs.
 */
package com.velvono.widget;

public final class NavigationMenuTask implements Runnable {
    public final int action;
    public final NavigationMenu menu;
    public final int index;

    public NavigationMenuTask(NavigationMenu menu, int index, int action) {
        this.action = action;
        this.menu = menu;
        this.index = index;
    }

    @Override
    public final void run() {
        // Action 0 calls dispatchNotDisplayedItem; every other value, negatives included, calls
        // dispatchNotDisplayedItemAlt.
        switch (action) {
            case 0:
                NavigationMenu.dispatchNotDisplayedItem(menu, index);
                break;
            default:
                NavigationMenu.dispatchNotDisplayedItemAlt(menu, index);
                break;
        }
    }
}
