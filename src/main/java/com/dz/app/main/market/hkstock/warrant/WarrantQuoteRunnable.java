/*
 * Runnable that carries a WarrantStockQuoteFragment and an integer code, and on run performs the
 * one fragment action that code selects, either through the fragment's static relays or through
 * its public methods.
 */
package com.dz.app.main.market.hkstock.warrant;

public final class WarrantQuoteRunnable implements Runnable {
    /**
     * Fixed at construction, so a given instance repeats the same action every time it runs; for
     * example, state 4 always calls setSuccessState.
     */
    public final int state;
    public final WarrantStockQuoteFragment fragment;

    public WarrantQuoteRunnable(WarrantStockQuoteFragment fragment, int state) {
        this.state = state;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // States 0 to 6 map to fixed actions. Any other value, negatives included, falls through
        // to invokeConsumeScrollAtTop.
        switch (state) {
            case 0:
                WarrantStockQuoteFragment.invokeApplyEmptyList(fragment);
                break;
            case 1:
                WarrantStockQuoteFragment.invokeApplyError(fragment);
                break;
            case 2:
                WarrantStockQuoteFragment.invokeRequestFirstPage(fragment);
                break;
            case 3:
                WarrantStockQuoteFragment.invokeRegisterParameterIfShown(fragment);
                break;
            case 4:
                fragment.setSuccessState();
                break;
            case 5:
                fragment.setEmptyState();
                break;
            case 6:
                fragment.notifyRightAdapterPartialDataChanged();
                break;
            default:
                WarrantStockQuoteFragment.invokeConsumeScrollAtTop(fragment);
                break;
        }
    }
}
