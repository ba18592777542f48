package com.dz.app.entity;

import com.dz.app.base.BaseStock;

/**
 * Closing auction (CAS) data of a stock: reference price in price, the auction's upper and lower
 * limits in high and low, and the unmatched volume with its side ("B", "S" or "").
 */
public class CasStock extends BaseStock {
    /**
     * Its NaN price hides the CAS panel.
     */
    public static final CasStock EMPTY = new CasStock();

    public double high = Double.NaN;
    public double low = Double.NaN;
    public double balance = Double.NaN;
    public String balanceDirection = "";
}
