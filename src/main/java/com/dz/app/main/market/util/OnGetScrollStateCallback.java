package com.dz.app.main.market.util;

/**
 * Answers whether the implementing page is scrolling.
 */
public interface OnGetScrollStateCallback {
    boolean getValue();
}
