/*
 * Collects ETF screener filters and converts them into query parameters. The numeric range bounds
 * start as NaN to mean unset. The list setters keep only the item ids and store null for null or
 * empty input. getParams hands the lists to the request object by reference and scales the ranges
 * into request units.
 */
package com.dz.app.main.market.fragment;

import com.dz.app.main.market.util.Stocks;
import com.velvono.quote.entity.ViewItem;

import dz.app.quote.model.DZQueryETFReq;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * ETF查询参数
 */
public final class ETFParameter implements Serializable {
    private double costThanStart = Double.NaN;
    private double costThanEnd = Double.NaN;
    private double assetScaleStart = Double.NaN;
    private double assetScaleEnd = Double.NaN;
    private List<String> types;
    private List<String> publishers;
    private List<String> assetsTypes;
    private List<String> investmentAreas;
    private List<String> investmentDirections;

    public void setAssetScale(double start, double end) {
        this.assetScaleStart = start;
        this.assetScaleEnd = end;
    }

    public void setAssetsType(List<ViewItem> assetsType) {
        this.assetsTypes = parseList(assetsType);
    }

    public void setCostThan(double start, double end) {
        this.costThanStart = start;
        this.costThanEnd = end;
    }

    public void setInvestmentAreas(List<ViewItem> investmentAreas) {
        this.investmentAreas = parseList(investmentAreas);
    }

    public void setInvestmentDirection(List<ViewItem> investmentDirection) {
        this.investmentDirections = parseList(investmentDirection);
    }

    public void setPublisher(List<ViewItem> publisher) {
        this.publishers = parseList(publisher);
    }

    public void setType(List<ViewItem> eftType) {
        this.types = parseList(eftType);
    }

    /**
     * Returns null for null or empty input, so unset and cleared filters look the same to the
     * request.
     */
    private List<String> parseList(List<ViewItem> own) {
        if (own == null || own.size() == 0) {
            return null;
        }
        List<String> list = new ArrayList<>(own.size());
        for (int index = 0; index < own.size(); index++) {
            ViewItem item = own.get(index);
            list.add(item.getId());
        }
        return list;
    }

    public DZQueryETFReq.DZETFParams getParams(int sortType, int order, int beginIndex, int num) {
        // The sort type is mapped to a field through Stocks.getSortFieldBy; order and paging are
        // passed as given.
        DZQueryETFReq.DZETFParams params = new DZQueryETFReq.DZETFParams(Stocks.getSortFieldBy(sortType), beginIndex, num, order);
        params.types = types;
        params.publishers = publishers;
        params.assetTypes = assetsTypes;
        params.investAreas = investmentAreas;
        params.investDirections = investmentDirections;
        params.f_asset_size = new DZQueryETFReq.DZETFLowHighParams();
        // Scaled by 100*10000 = 1,000,000, e.g. 5 becomes 5,000,000; NaN passes through to mean
        // unbounded.
        params.f_asset_size.low = Double.isNaN(assetScaleStart) ? assetScaleStart : assetScaleStart * 100 * 10000;
        params.f_asset_size.high = Double.isNaN(assetScaleEnd) ? assetScaleEnd : assetScaleEnd * 100 * 10000;
        params.f_regular_pay = new DZQueryETFReq.DZETFLowHighParams();
        // Divided by 100, e.g. 0.5 becomes 0.005; NaN/100 stays NaN, so no check is needed here.
        params.f_regular_pay.low = costThanStart / 100;
        params.f_regular_pay.high = costThanEnd / 100;
        return params;
    }
}
