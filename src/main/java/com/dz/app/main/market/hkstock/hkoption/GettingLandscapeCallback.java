package com.dz.app.main.market.hkstock.hkoption;

/**
 * Implemented by the host of an OptionTableView to tell whether the table is shown in landscape.
 */
public interface GettingLandscapeCallback {
    boolean isLandscape();
}
