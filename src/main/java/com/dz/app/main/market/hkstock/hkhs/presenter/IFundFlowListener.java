package com.dz.app.main.market.hkstock.hkhs.presenter;

import com.dz.app.main.market.hkstock.hkhs.entity.HSHKBaseStock;
import com.velvono.common.BaseView;

import java.util.List;

/**
 * Receives the fund-flow results HSHKFundFlowPresenter reports.
 */
public interface IFundFlowListener extends BaseView<HSHKFundFlowPresenter> {
    /**
     * @param shShow true only for the Shanghai southbound channel
     */
    void onUpdateFundFlow(HSHKBaseStock stock, boolean shShow);

    /**
     * @param type the channel that was requested
     */
    void onUpdateFundFlow(HSHKBaseStock stock, int type);

    void onUpdateFundChart(List<FundFlowData> items, boolean shShow);

    void onUpdateStockChart(List<FundFlowData> items);

    void onUpdateFundFlowList(List<HSHKBaseStock> newsFlowList);
}
