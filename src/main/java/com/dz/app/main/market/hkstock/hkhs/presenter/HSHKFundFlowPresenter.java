/*
 * Fetches quotation snapshots for the four connect channels named by the TYPE_ constants and turns
 * each ViewQuotation into an HSHKBaseStock carrying price, rise rate, time, a derived net fund
 * flow and a channel type. Each public request builds a SimpleStock list and passes it to request,
 * which wraps requestSymbolDetail for ThreadUtils.requestSync. requestSymbolDetail asks a fresh
 * NewQuotationPresenter for base snapshots and relays the reply. The single-channel path reports
 * the first quotation through both onUpdateFundFlow overloads, while the list path maps every
 * quotation and reports them together through onUpdateFundFlowList.
 */
package com.dz.app.main.market.hkstock.hkhs.presenter;

import com.dz.app.base.SimpleStock;
import com.dz.app.main.market.hkstock.hkhs.entity.HSHKBaseStock;
import com.dz.app.manager.GlobalConfig;
import com.velvono.common.BasePresenter;
import com.velvono.common.UpdatableAdapter;
import com.velvono.quote.Fields;
import com.velvono.quote.NewQuotationPresenter;
import com.velvono.quote.StockType;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.quote.entity.ViewSimpleStock;
import com.velvono.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class HSHKFundFlowPresenter implements BasePresenter {

    /**
     * Channel codes stored in HSHKBaseStock.type and passed to the listener;
     * requestSymbolQuotation(int) maps each one to a StockType symbol.
     */
    public static final int TYPE_HK_SH = 0;
    public static final int TYPE_HK_SZ = 1;
    public static final int TYPE_HS_SH = 2;
    public static final int TYPE_HS_SZ = 3;
    /**
     * Receives the mapped results; it may be null, in which case replies are mapped and then
     * dropped.
     */
    private final IFundFlowListener mListener;

    public HSHKFundFlowPresenter(IFundFlowListener listener) {
        mListener = listener;
    }

    /**
     * Net flow for every code other than SHHK04 and SZHK04: northFundAmount minus price, e.g. a
     * price of 1000 gives 52000 - 1000 = 51000.
     */
    private static double calculateHSNetFundFlow(double price) {
        return northFundAmount() - price;
    }

    /**
     * Net flow for SHHK04 and SZHK04: southFundAmount minus price, e.g. a price of 1000 gives
     * 42000 - 1000 = 41000.
     */
    private static double calculateNetFundFlow(double price) {
        return southFundAmount() - price;
    }

    /**
     * Fixed amounts used as the base of the two net-flow formulas above.
     */
    public static double northFundAmount() {
        return 52000;
    }

    public static double southFundAmount() {
        return 42000;
    }

    /**
     * Copies the quotation into a new HSHKBaseStock, with restLimit and price both taking the
     * quotation price. The code picks the formula and the type: SHHK04 gives TYPE_HK_SH, SZHK04
     * gives TYPE_HK_SZ, SHHK05 gives TYPE_HS_SH, and any other code gives TYPE_HS_SZ.
     */
    private HSHKBaseStock create(ViewQuotation q) {
        HSHKBaseStock stock = new HSHKBaseStock();
        stock.copyOnly(q);
        stock.restLimit = q.getPrice();
        stock.riseRate = q.getRiseRate();
        stock.price = q.getPrice();
        stock.time = q.getTime();
        if ("SHHK04".equals(stock.code) || "SZHK04"
            .equals(stock.code)) {
            stock.netFundFlow = calculateNetFundFlow(stock.price);
            stock.type = "SHHK04".equals(stock.code) ? TYPE_HK_SH : TYPE_HK_SZ;
        } else {
            stock.netFundFlow = calculateHSNetFundFlow(stock.price);
            stock.type = "SHHK05".equals(stock.code) ? TYPE_HS_SH : TYPE_HS_SZ;
        }
        return stock;
    }

    /**
     * Creates a new NewQuotationPresenter per call, keyed by its own hash code. It asks for the
     * BASE_SNAPSHOTS fields and forwards the list, code and message unchanged to the given
     * adapter.
     */
    public void requestSymbolDetail(List<SimpleStock> stocks, final UpdatableAdapter listener) {
        NewQuotationPresenter presenter = new NewQuotationPresenter(
            GlobalConfig.INSTANCE.getQuoteUrl().getUrl());
        presenter.requestSymbolDetailNew("" + presenter.hashCode(), stocks,
            Fields.helper.getBASE_SNAPSHOTS(), new UpdatableAdapter<ViewQuotation>() {
                @Override
                public void onUpdateDataList(List<ViewQuotation> datas, int code, String message) {
                    listener.onUpdateDataList(datas, code, message);
                }
            });
    }

    /**
     * Both public request paths go through here, handing requestSymbolDetail to
     * ThreadUtils.requestSync inside a Runnable.
     */
    private void request(final List<SimpleStock> stocks, final UpdatableAdapter<ViewQuotation> listener) {
        ThreadUtils.requestSync(new Runnable() {
            @Override
            public void run() {
                requestSymbolDetail(stocks, listener);
            }
        });
    }

    /**
     * 请求沪深港通个股资金流向
     *
     * @param isShangHai true->上证 false->深圳
     */
    public void requestSymbolQuotation(boolean isShangHai) {
        requestSymbolQuotation(isShangHai ? TYPE_HK_SH : TYPE_HK_SZ);
    }

    /**
     * 请求沪港通深港通资金流向
     *
     * @param type {@link #TYPE_HK_SH #TYPE_HK_SZ #TYPE_HS_SH #TYPE_HS_SZ}
     */
    public void requestSymbolQuotation(final int type) {
        ViewSimpleStock stock;
        switch (type) {
        case TYPE_HK_SH:
            stock = StockType.HK_HKSH_STOCK; // 沪股通
            break;
        case TYPE_HK_SZ:
            stock = StockType.HK_HKSZ_STOCK; // 深股通
            break;
        case TYPE_HS_SH:
            stock = StockType.HS_SHHK_STOCK; // 港股通(沪)
            break;
        case TYPE_HS_SZ:
            stock = StockType.HS_SZHK_STOCK; // 港股通(深)
            break;
        // Unknown types query the TYPE_HK_SH symbol, but the caller's raw type is still written
        // into the result and passed on, e.g. 7 is queried as HK_HKSH_STOCK and reported as 7.
        default:
            stock = StockType.HK_HKSH_STOCK; // 沪股通
            break;
        }
        ArrayList<SimpleStock> stocks = new ArrayList<>(1);
        stocks.add(new SimpleStock(stock));
        request(stocks, new UpdatableAdapter<ViewQuotation>() {
            @Override
            public void onUpdateDataList(List<ViewQuotation> quotations, int code, String message) {
                // An empty or null reply produces no callback at all, so the listener is not told
                // about it.
                if (quotations == null || quotations.isEmpty()) {
                    return;
                }
                ViewQuotation quotation = quotations.get(0);
                HSHKBaseStock stock = create(quotation);
                // Replaces the type that create derived from the code, so the result carries the
                // requested channel.
                stock.type = type;
                if (mListener != null) {
                    // Both overloads fire for every reply; the boolean one is true only for
                    // TYPE_HK_SH.
                    mListener.onUpdateFundFlow(stock, type == TYPE_HK_SH);
                    mListener.onUpdateFundFlow(stock, type);
                }
            }
        });
    }

    /**
     * 请求沪港通深港通个股资金流向
     */
    public void requestSymbolQuotation(List<SimpleStock> stocks) {
        request(stocks, new UpdatableAdapter<ViewQuotation>() {
            @Override
            public void onUpdateDataList(List<ViewQuotation> quotations, int code, String message) {
                // Keeps the reply order, with one HSHKBaseStock per quotation, each typed by its
                // code in create.
                ArrayList<HSHKBaseStock> list = new ArrayList<>(quotations.size());
                for (ViewQuotation q : quotations) {
                    list.add(create(q));
                }
                if (mListener != null) {
                    mListener.onUpdateFundFlowList(list);
                }
            }
        });
    }
}
