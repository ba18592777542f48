/*
 * Serializable K-line series for one instrument, filled by Gson from JSON or converted from a
 * view-layer data set, and keyed by its market and code through KeyMark.
 */
package com.velvono.quote.entity2;

import com.velvono.common.KeyMark;
import com.velvono.quote.entity.ViewKlineData;
import com.velvono.quote.entity.ViewKlineDataSet;
import com.velvono.util.UIUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KlineDataSet implements Serializable,KeyMark {
    @SerializedName("weight")
    public int weight;
    @SerializedName("klinetype")
    public int klineType;
    @SerializedName("market")
    public int market;
    @SerializedName("code")
    public String code;

    @SerializedName("lastoldtime")
    public String lastOldTime;
    public String serverTime;

    public List<NewCandleLineBean> klines;

    public KlineDataSet() {
    }

    @Override
    public String getKey() {
        // Built from market and code only, so data sets for the same instrument with different
        // kline types or weights share a key.
        return UIUtils.getKey(market,code);
    }

    /**
     * Copies the identity fields and wraps each view bean in a NewCandleLineBean, keeping the
     * source order; lastOldTime and serverTime stay null.
     */
    public KlineDataSet(ViewKlineDataSet data) {
        code = data.getCode();
        market = data.getMarketId();
        klineType = data.getKlineType();
        weight = data.getWeight();
        List<ViewKlineData> klineDataList = data.getKlineDataList();
        klines = new ArrayList<>(klineDataList.size());
        for (ViewKlineData klineData : klineDataList) {
            klines.add(new NewCandleLineBean(klineData));
        }
    }
}
