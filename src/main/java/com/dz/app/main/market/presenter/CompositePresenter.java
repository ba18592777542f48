/*
 * Issues one block-ranking request per entry of a SparseArray of Parameter and gathers the answers
 * into a shared SparseArray keyed the same way. After each answer, including empty or failed ones,
 * the listener receives the key that just finished together with the whole map collected so far,
 * so it can tell when every key is present. The only public entry point uses the more mode, and
 * the static checkers relay to the private mode tests.
 */
package com.dz.app.main.market.presenter;

import android.content.Context;
import android.util.SparseArray;

import com.dz.app.main.market.fragment.Parameter;
import com.dz.app.manager.GlobalConfig;
import com.dz.common.BUtils;
import com.velvono.common.IUpdatable;
import com.velvono.quote.NewQuotationPresenter;
import com.velvono.quote.entity.ViewBlock;

import java.util.ArrayList;
import java.util.List;

public class CompositePresenter {
    private static final int HOT_HOME = 0;
    private static final int HOT_MORE = 1;

    public static boolean checkHotHomeMode(CompositePresenter presenter, int hotMode) {
        return presenter.isHotHomeMode(hotMode);
    }

    public static boolean checkHotMoreMode(CompositePresenter presenter, int hotMode) {
        return presenter.isHotMoreMode(hotMode);
    }

    /**
     * Does nothing when list is null. A single NewQuotationPresenter, built from the quote URL
     * read at this point, serves all keys.
     */
    private void requestHotSymbolList(int quotaState, int ranking, SparseArray<Parameter> list,
                                      final int hotMode, final IHotComposite listener) {
        if (list != null) {
            NewQuotationPresenter quotationPresenter = new NewQuotationPresenter(GlobalConfig.INSTANCE.getQuoteUrl().getUrl());

            int[] keys = BUtils.keys(list);

            // Shared by every callback of this call, so entries accumulate across keys. With keys
            // 3 and 7, if 7 answers first the listener gets (7, map holding 7), then (3, map
            // holding 3 and 7).
            final SparseArray<List<ViewBlock>> resultMap = new SparseArray<>();
            for (final int key : keys) {
                Parameter parameter = list.get(key);
                // The key doubles as the market id, while sortFieldType, desc, begin and count
                // fill the direction, sort type, start position and page size.
                int symbolMarket = key;
                int direction = parameter.sortFieldType;
                int sortType = parameter.desc;
                int pos = parameter.begin;
                int size = parameter.count;

                quotationPresenter.requestBlockRanking(symbolMarket, quotaState, direction, sortType, ranking, pos, size, new IUpdatable<ViewBlock>() {
                    @Override
                    public void onUpdateDataList(List<ViewBlock> viewBlocks, int code, String msg) {
                        if (listener != null) {
                            resultMap.put(key, viewBlocks);
                            if (isHotHomeMode(hotMode) || isHotMoreMode(hotMode)) {
                                listener.onUpdateHotSymbolList(key, resultMap, hotMode);
                            }
                        }
                    }

                    @Override
                    public void onUpdateEmptyList(String s) {
                        // Empty and error replies store an empty list for the key, so the map
                        // still gains an entry and the listener is still called.
                        if (listener != null) {
                            if (isHotHomeMode(hotMode) || isHotMoreMode(hotMode)) {
                                resultMap.put(key, new ArrayList<ViewBlock>());
                                listener.onUpdateHotSymbolList(key, resultMap, hotMode);
                            }
                        }
                    }

                    @Override
                    public void onUpdateError(int code, String msg) {
                        if (listener != null) {
                            if (isHotHomeMode(hotMode) || isHotMoreMode(hotMode)) {
                                resultMap.put(key, new ArrayList<ViewBlock>());
                                listener.onUpdateHotSymbolList(key, resultMap, hotMode);
                            }
                        }
                    }
                });
            }
        }
    }

    public void requestHotMoreSymbolList(int quotaState, int ranking, SparseArray<Parameter> list, IHotComposite listener) {
        requestHotSymbolList(quotaState, ranking, list, HOT_MORE, listener);
    }

    public interface IHotComposite {
        Context getViewContext();

        int getListSize();

        void onUpdateHotSymbolList(int index, SparseArray<List<ViewBlock>> array, int hotMode);
    }

    private boolean isHotHomeMode(int hotMode) {
        return hotMode == HOT_HOME;
    }

    private boolean isHotMoreMode(int hotMode) {
        return hotMode == HOT_MORE;
    }
}
