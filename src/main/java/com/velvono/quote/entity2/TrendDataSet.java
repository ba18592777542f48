/*
 * Holds one symbol's intraday line for a trade day: market and code, previous close, settle and
 * reference prices, server time, and the list of TrendData points. Four session flags are filled
 * only when the source is a ViewUSTrendDataSet. The constructor copies a ViewTrendDataSet field by
 * field and wraps each ViewTrendData in a TrendData in source order.
 */
package com.velvono.quote.entity2;

import android.os.Build;

import com.velvono.common.KeyMark;
import com.velvono.quote.entity.ViewTrendData;
import com.velvono.quote.entity.ViewTrendDataSet;
import com.velvono.quote.entity.ViewUSTrendDataSet;
import com.velvono.quote.entity.ViewUSTrendRange;
import com.velvono.util.DateTimeUtils;
import com.velvono.util.UIUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TrendDataSet implements KeyMark {
    public boolean isPrev = false;
    public boolean isPost = false;//美股才有
    public boolean isIn = false;
    public boolean isAll = false;//美股才有
    @SerializedName("code")
    public String code;
    @SerializedName("market")
    public int market;
    public int reqId;

    @SerializedName("day")
    public String day;// 获取到的分时数据所属交易日期

    public String serverTime;// 服务器时间

    @SerializedName("prevclose")
    public double prevClose;//昨收价

    @SerializedName("prevsettle")
    public double prevSettle;//昨结算价

    @SerializedName("prevReferPrice")
    public double prevReferPrice;

    /**
     * 分时数据列表
     */
    public List<TrendData> trends;

    @Override
    public String getKey(){
        // The key uses only market and code, so sets for different days of the same symbol share a
        // key.
        return UIUtils.getKey(market, code);
    }

    public TrendDataSet() {

    }

    public TrendDataSet(ViewTrendDataSet dataSet) {
        market = dataSet.getMarketId();
        code = dataSet.getCode();
        prevClose = dataSet.getPrevClose();
        prevSettle = dataSet.getPrevSettle();
        prevReferPrice = dataSet.getPrevReferPrice();
        if (Build.VERSION.SDK_INT >= 26) {
            // Both branches turn the yyyyMMdd trade day into the yyyy-MM-dd HH:mm:ss layout.
            day = DateTimeUtils.formatDateWithFormatter(dataSet.getTrendDataTradeDay(), "yyyyMMdd", "yyyy-MM-dd HH:mm:ss");
        } else {
            day = DateTimeUtils.formatDate(dataSet.getTrendDataTradeDay(), "yyyyMMdd", "yyyy-MM-dd HH:mm:ss");
        }
        serverTime = dataSet.getTime();

        List<ViewTrendData> trendDataList = dataSet.getTrendDataList();
        // Sized to the source count and filled in the same order.
        trends = new ArrayList<>(trendDataList.size());
        for (ViewTrendData v : trendDataList) {
            trends.add(new TrendData(v));
        }

        if (dataSet instanceof ViewUSTrendDataSet) {
            // Reads the flags through ViewUSTrendRange, which this assignment requires
            // ViewUSTrendDataSet to be; any other source leaves all four flags false.
            ViewUSTrendRange us = (ViewUSTrendDataSet) dataSet;
            isPost = us.isPost();
            isPrev = us.isPrev();
            isIn = us.isIn();
            isAll = us.isAll();
        }
    }
}
