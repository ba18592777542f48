/*
 * Turns a set of static step handlers into a TCallback and routes each nextStep call by the
 * selector fixed at construction. No instance is captured, so the first nextStep argument is read
 * differently per case. It is a String for the account, verify-code, bind, deposit and token
 * handlers, a SubChartViewItem for the chart handlers, and a Boolean for the stock list handler.
 * The argument order differs too: the String cases move the int to the front, while the others
 * keep the object first.
 */
package com.dz.app.main.login;

import com.dz.app.main.login.fragment.AbstractVerifyCodeFragment;
import com.dz.app.main.login.fragment.ThirdPartyBindFragment;
import com.dz.app.main.trade.TradeAccountChecker;
import com.dz.app.main.user.DepositRestrictHelper;
import com.velvono.common.TCallback;
import com.velvono.quote.chart.SimpleQuotationChartView;
import com.velvono.quote.chart.SubChartViewHelper;
import com.velvono.quote.chart.SubChartViewItem;
import com.velvono.quote.list.nq.AbsNewListStockQuoteFragment;

/**
 * Forwards a callback step to the static handler picked by {@code selector}.
 */
public final class TCallbackDispatcher implements TCallback {
    /**
     * Values 0 to 16 select named handlers; any other value reaches
     * TradeAccountChecker.onTokenDialogStep.
     */
    public final int selector;


    public TCallbackDispatcher(int selector) {
        this.selector = selector;
    }

    @Override
    public final void nextStep(Object target, int param, String info) {
        switch (this.selector) {
            case 0:
                // Here the int param moves to the front and target is cast to String, matching
                // these handlers' parameter order; cases 1 to 3 and the default do the same.
                UnregisterAccountActivity.onRegisterProcessStep(param, (String) target, info);
                return;
            case 1:
                AbstractVerifyCodeFragment.onAppVerifyCodeStep(param, (String) target, info);
                return;
            case 2:
                ThirdPartyBindFragment.onBindViewClickStep(param, (String) target, info);
                return;
            case 3:
                DepositRestrictHelper.onDecodeTradeStep(param, (String) target, info);
                return;
            case 4:
                // Cases 4 to 15 pass the arguments through in their original order, with target
                // cast to SubChartViewItem.
                SimpleQuotationChartView.onThirdElementStep((SubChartViewItem) target, param, info);
                return;
            case 5:
                SimpleQuotationChartView.onSecondElementStep((SubChartViewItem) target, param, info);
                return;
            case 6:
                SimpleQuotationChartView.onFirstElementStep((SubChartViewItem) target, param, info);
                return;
            case 7:
                SimpleQuotationChartView.onLastElementStep((SubChartViewItem) target, param, info);
                return;
            case 8:
                SubChartViewHelper.onKlineChartInitStep((SubChartViewItem) target, param, info);
                return;
            case 9:
                SubChartViewHelper.onKlineDataFirstStep((SubChartViewItem) target, param, info);
                return;
            case 10:
                SubChartViewHelper.onKlineDataThirdStep((SubChartViewItem) target, param, info);
                return;
            case 11:
                SubChartViewHelper.onTimeChartFirstStep((SubChartViewItem) target, param, info);
                return;
            case 12:
                SubChartViewHelper.onTimeChartSecondStep((SubChartViewItem) target, param, info);
                return;
            case 13:
                SubChartViewHelper.onTimeDataFirstStep((SubChartViewItem) target, param, info);
                return;
            case 14:
                SubChartViewHelper.onTimeDataSecondStep((SubChartViewItem) target, param, info);
                return;
            case 15:
                SubChartViewHelper.onKlineDataSecondStep((SubChartViewItem) target, param, info);
                return;
            case 16:
                // This is the only case that reads target as a Boolean.
                AbsNewListStockQuoteFragment.onDataListStep((Boolean) target, param, info);
                return;
            default:
                TradeAccountChecker.onTokenDialogStep(param, (String) target, info);
                return;
        }
    }
}
