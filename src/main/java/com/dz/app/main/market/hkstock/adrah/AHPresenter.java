/*
 * Loads pages of AH pairs and turns each server row into an AHADRStock for a list callback. The
 * four public methods differ only in sort order, and all of them call one private request. That
 * request runs its body through ThreadUtils.requestSync, builds a NewQuotationPresenter for the
 * configured quote URL and hands it an adapter. The adapter unpacks the server's parallel A, HK
 * and premium lists into pairs and forwards data, empty and error outcomes to the caller's
 * callback, which may be null.
 */
package com.dz.app.main.market.hkstock.adrah;

import com.dz.app.base.SimpleStock;
import com.dz.app.manager.GlobalConfig;
import com.velvono.common.IUpdatable;
import com.velvono.quote.NewQuotationPresenter;
import com.velvono.quote.entity.ViewAh;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.util.ThreadUtils;

import dz.app.quote.bean.DZQuoteSnapshots;

import java.util.ArrayList;
import java.util.List;

public class AHPresenter {
    public void requestAHSymbolList(int start, int count, int totalCount, IUpdatable<AHADRStock> callback) {
        // Type 0 is the default order. start, count and totalCount pass through unchanged.
        requestAHSymbolList(0, start, count, totalCount, callback);
    }

    public void requestAHSymbolListByHKStockSort(int start, int count, int totalCount, IUpdatable<AHADRStock> callback) {
        requestAHSymbolList(1, start, count, totalCount, callback);
    }

    public void requestAHSymbolListByAStockSort(int start, int count, int totalCount, IUpdatable<AHADRStock> callback) {
        requestAHSymbolList(2, start, count, totalCount, callback);
    }

    public void requestAHSymbolListByHKCodeSort(int start, int count, int totalCount, IUpdatable<AHADRStock> callback) {
        requestAHSymbolList(3, start, count, totalCount, callback);
    }

    private void requestAHSymbolList(int type, int start, int count, int totalCount, IUpdatable<AHADRStock> callback) {
        // The caller's callback is captured by the anonymous adapter and checked for null at each
        // use.
        ThreadUtils.requestSync(() -> {
            IUpdatable<ViewAh> updatable = new IUpdatable<ViewAh>() {
                @Override
                public void onUpdateDataList(List<ViewAh> list, int totalCount, String tag) {
                    // Only the first ViewAh is read, so the list must hold at least one element.
                    ViewAh viewAh = list.get(0);
                    List<ViewQuotation> aSt = viewAh.getDataListA();
                    List<ViewQuotation> hkSt = viewAh.getDataListHK();
                    List<Double> ahList = viewAh.getDataListAH();
                    // If any of the three parallel lists is empty, the whole page becomes an empty
                    // result.
                    if (aSt.isEmpty() || hkSt.isEmpty() || ahList.isEmpty()) {
                        IUpdatable listener = callback;
                        if (listener != null) {
                            listener.onUpdateEmptyList(tag);
                            return;
                        }
                        return;
                    }
                    // The row count follows the longer of the HK and premium lists, and the A list
                    // is padded but not counted. With A 3, HK 2 and premium 3 there are 3 rows,
                    // and row 2 gets an empty HK quotation. With A 4, HK 2 and premium 2, only 2
                    // rows are built and the later A quotations are dropped.
                    int size = Math.max(hkSt.size(), ahList.size());
                    List<AHADRStock> data = new ArrayList<>(size);
                    ViewQuotation st;
                    ViewQuotation hkStock;
                    AHADRStock ahadrStock;
                    // One SimpleStock for the exchange symbol is shared by every row.
                    SimpleStock ahSt = new SimpleStock(viewAh.getExchangeMarket(), viewAh.getExchangeCode());
                    for (int i = 0; i < size; i++) {
                        ahadrStock = new AHADRStock();
                        if (i < aSt.size()) {
                            st = aSt.get(i);
                        } else {
                            // Missing positions get a quotation built from an empty snapshot
                            // instead of null, so neither side of a row is null.
                            st = ViewQuotation.Companion.create(new DZQuoteSnapshots());
                        }
                        if (i < hkSt.size()) {
                            hkStock = hkSt.get(i);
                        } else {
                            hkStock = ViewQuotation.Companion.create(new DZQuoteSnapshots());
                        }
                        ahadrStock.mFirstStock = st;
                        ahadrStock.mSecondStock = hkStock;
                        if (i < ahList.size()) {
                            ahadrStock.premium = ahList.get(i);
                        } else {
                            // With a NaN premium, getPremium can derive no exchange rate and
                            // returns NaN for that row.
                            ahadrStock.premium = Double.NaN;
                        }
                        ahadrStock.exchangeStock = ahSt;
                        data.add(ahadrStock);
                    }
                    IUpdatable listener = callback;
                    if (listener != null) {
                        listener.onUpdateDataList(data, totalCount, tag);
                    }
                }

                @Override
                public void onUpdateEmptyList(String tag) {
                    IUpdatable listener = callback;
                    if (listener != null) {
                        listener.onUpdateEmptyList(tag);
                    }
                }

                @Override
                public void onUpdateError(int code, String message) {
                    IUpdatable listener = callback;
                    if (listener != null) {
                        listener.onUpdateError(code, message);
                    }
                }
            };

            // A new presenter is built for each request from the currently configured quote URL.
            NewQuotationPresenter presenter = new NewQuotationPresenter(GlobalConfig.INSTANCE.getQuoteUrl().getUrl());
            switch (type) {
                case 0:
                // Unknown types fall back to the default order. The HK-code sort sends the tag
                // "hk" instead of "ah_list".
                default:
                    presenter.requestAHSymbolList("ah_list", start, count, totalCount, updatable, 0);
                    return;
                case 1:
                    presenter.requestAHSymbolListByHKStockSort("ah_list", start, count, totalCount, updatable, 0);
                    return;
                case 2:
                    presenter.requestAHSymbolListByAStockSort("ah_list", start, count, totalCount, updatable, 0);
                    return;
                case 3:
                    presenter.requestAHSymbolListByHKCodeSort("hk", start, count, totalCount, updatable, 0);
                    return;
            }
        });
    }
}
