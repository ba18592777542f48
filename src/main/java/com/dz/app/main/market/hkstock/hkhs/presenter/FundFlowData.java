package com.dz.app.main.market.hkstock.hkhs.presenter;

/**
 * One point of a fund-flow chart handed to IFundFlowListener's chart callbacks.
 */
public class FundFlowData {
}
