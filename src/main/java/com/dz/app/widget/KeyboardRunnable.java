/*
 * Runnable that calls one of two no-argument methods on the DzKeyboardUtil it holds, chosen by an
 * index fixed at construction.
 */
package com.dz.app.widget;

public final class KeyboardRunnable implements Runnable {

    public final int actionIndex;
    public final DzKeyboardUtil keyboardUtil;

    public KeyboardRunnable(DzKeyboardUtil keyboardUtil, int actionIndex) {
        this.actionIndex = actionIndex;
        this.keyboardUtil = keyboardUtil;
    }

    @Override
    public final void run() {
        // Only 0 selects restoreKeyboardFocus; every other index runs showSystemInput.
        switch (actionIndex) {
            case 0:
                keyboardUtil.restoreKeyboardFocus();
                break;
            default:
                keyboardUtil.showSystemInput();
                break;
        }
    }
}
