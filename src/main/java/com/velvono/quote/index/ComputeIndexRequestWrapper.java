/*
 * Builds one JSON request from a bar list, an index name, a kline type and optional finance
 * figures, and sends its string form to TechIndexLibHelper.computeTechIndex. The request has the
 * shape {"IndexName", "Ltype", "Finance": {...}, "KLine": [...]}, assembled by
 * getTotalKlineIndexRequest from the two smaller builders. The constructor takes a shallow copy of
 * the bars, so every later call works on the same snapshot. One computeTechIndex overload returns
 * the raw result string, and the other parses it into an IndexResult. Both log failures and return
 * null instead of throwing.
 */
package com.velvono.quote.index;

import android.text.TextUtils;

import com.velvono.http.HttpContentParams;
import com.velvono.quote.chart.canvas.CandleLine;
import com.velvono.quote.entity.ViewFinance;
import com.velvono.util.LogUtils;
import com.velvono.util.NumberUtils;
import com.zscf.api.ndk.TechIndexLibHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ComputeIndexRequestWrapper {

    /**
     * Snapshot of the caller's list taken in the constructor. Adding to or removing from the
     * caller's list later does not change the request, but the bean objects are shared.
     */
    private final List<CandleLine.CandleLineBean> mList;

    private final String mIndexName;

    private final int mKlineType;

    /**
     * A null list throws NullPointerException at once. An empty list is accepted here and is
     * rejected only by the String overload of computeTechIndex.
     */
    public ComputeIndexRequestWrapper(List<CandleLine.CandleLineBean> list, String indexName, int klineType) {
        if (list == null) {
            throw new NullPointerException("K线数据集合是null，无法计算" + indexName + "指标数据。");
        }
        this.mList = new ArrayList<>(list.size());
        mList.addAll(list);
        this.mIndexName = indexName;
        this.mKlineType = klineType;
    }

    /**
     * Builds the "Finance" object, passing each figure through NumberUtils.checkNaN with 0.0 as
     * the fallback. With a null finance nothing is put, and params.get() is returned as it is.
     */
    private JSONObject getFinanceIndexRequest(ViewFinance finance) {
        HttpContentParams params = new HttpContentParams();
        if (finance != null) {
            params.put("pe", NumberUtils.checkNaN(finance.getPe(), 0.0));
            params.put("AllCapital", NumberUtils.checkNaN(finance.getAllCapital(), 0.0));
            params.put("CircCapital", NumberUtils.checkNaN(finance.getCircCapital(), 0.0));
            params.put("AllAsset", NumberUtils.checkNaN(finance.getAllAsset(), 0.0));
            params.put("FlowDebt", NumberUtils.checkNaN(finance.getCashFlowPs(), 0.0));
            params.put("PerFund", NumberUtils.checkNaN(finance.getPerFund(), 0.0));
            params.put("BusinessProfit", NumberUtils.checkNaN(finance.getBusinessProfit(), 0.0));
            params.put("PerNoDistribute", NumberUtils.checkNaN(finance.getPerNoDistribute(), 0.0));
            params.put("PerIncome", NumberUtils.checkNaN(finance.getPerIncome(), 0.0));
            params.put("PerPureAsset", NumberUtils.checkNaN(finance.getPerPureAsset(), 0.0));
            params.put("ChPerPureAsset", NumberUtils.checkNaN(finance.getPerPureAsset(), 0.0));
            params.put("DorRightRate", NumberUtils.checkNaN(finance.getDorRightRate(), 0.0));
            params.put("IncomeSeason", NumberUtils.checkNaN(finance.getIncomeSeason(), 0.0));
        }
        return params.get();
    }

    /**
     * Adds one JSON object per bar, in list order, with every value sent as a string. Time is
     * converted from milliseconds to seconds by integer division, so 1500 ms becomes "1".
     */
    private JSONArray getKlineIndexRequest() {
        JSONArray array = new JSONArray();
        for (int i = 0; i < mList.size(); i++) {
            HttpContentParams params = new HttpContentParams();
            params.put("Time", "" + mList.get(i).getTimeMills() / 1000L);
            params.put("Open", "" + mList.get(i).getOpenPrice());
            params.put("High", "" + mList.get(i).getHeightPrice());
            params.put("Low", "" + mList.get(i).getLowPrice());
            params.put("Close", "" + mList.get(i).getClosePrice());
            params.put("Vol", "" + mList.get(i).getVolume());
            params.put("Amo", "" + mList.get(i).getAmount());
            array.put(params.get());
        }
        return array;
    }

    private JSONObject getTotalKlineIndexRequest(ViewFinance finance) {
        HttpContentParams params = new HttpContentParams();
        params.put("IndexName", mIndexName);
        params.put("Ltype", mKlineType);
        params.put("Finance", getFinanceIndexRequest(finance));
        params.put("KLine", getKlineIndexRequest());

        return params.get();
    }

    /**
     * Passes concatTime through to IndexMathTool.getIndexResult. If the parsed result has an empty
     * skill type, it is filled with mIndexName and given a fixed range of 100.0 and 0.0. Any
     * Throwable, including one thrown inside the native call, is logged and produces null.
     */
    public IndexResult computeTechIndex(ViewFinance finance, boolean concatTime) {
        try {
            IndexResult indexResult = IndexMathTool.getIndexResult
                    (TechIndexLibHelper.computeTechIndex(getTotalKlineIndexRequest(finance).toString()), concatTime);
            if (TextUtils.isEmpty(indexResult.getSkillType())) {
                indexResult.setSkillType(mIndexName);
                indexResult.setMaxMin(100.0, 0.0);
            }
            return indexResult;
        } catch (Throwable e) {
            LogUtils.ERROR.e("指标计算", "计算指标异常，原因是：" + e, e);
        }
        return null;
    }

    /**
     * Returns the native result string unparsed. An empty bar list raises
     * IllegalArgumentException, which is caught just below, so the caller gets null and a log
     * entry.
     */
    public String computeTechIndex(ViewFinance finance) {
        try {
            if (mList == null || mList.isEmpty()) {
                throw new IllegalArgumentException("缺少K线数据，无法计算指标!");
            }
            return TechIndexLibHelper.computeTechIndex(getTotalKlineIndexRequest(finance).toString());
        } catch (Throwable e) {
            LogUtils.ERROR.e("指标", "计算指标异常，原因是：" + e.getMessage(), e);
        }

        return null;
    }
}
