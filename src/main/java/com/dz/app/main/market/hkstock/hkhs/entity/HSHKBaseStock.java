package com.dz.app.main.market.hkstock.hkhs.entity;

import com.dz.app.base.BaseStock;

/**
 * Fund-flow snapshot of one Stock Connect channel, built from the channel's quotation.
 */
public class HSHKBaseStock extends BaseStock {
    /**
     * Channel id, one of HSHKFundFlowPresenter's TYPE_ constants.
     */
    public int type;
    public double netFundFlow = Double.NaN;
    public double restLimit = Double.NaN;
    public double riseRate = Double.NaN;
}
