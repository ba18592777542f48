/*
 * Builds the body of a K-line request from the caller's field list, a stock symbol with its K-line
 * type, weight and section, an end time with a bar count, and a sort flag. The constructor only
 * stores its arguments, and getBody reads them again on every call. klineParams and countParams
 * must both be non-null when the request is sent, or getBody fails with a NullPointerException.
 */
package dz.app.quote.model;

import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

import java.util.List;

/**
 * K线<br/><p>sf: 23, body {"fields", "symbol":[market_id,"code"], "kline_type", "weight"
 * (left out when null), "section", "end_time" (left out when null), "count", "desc"}
 */
public class DZQuoteKlineReq extends DZRequest {

    public final List<String> fields;
    public final DZKlineParams klineParams;
    public final DZKlineTimeCountParams countParams;
    public final boolean desc;

    public DZQuoteKlineReq(String url, String reqId, List<String> fields, DZKlineParams klineParams,
                           DZKlineTimeCountParams countParams, boolean desc) {
        super(url, reqId);
        this.fields = fields;
        this.klineParams = klineParams;
        this.countParams = countParams;
        this.desc = desc;
    }

    /**
     * Stock identity plus the K-line options; kline_type, weight and section are stored as given
     * and not checked.
     */
    public static class DZKlineParams extends DZStockParams {
        public final String kline_type;
        public final String weight;
        public final String section;

        public DZKlineParams(int market_id, String code, String klineType, String weight, String section) {
            super(market_id, code);
            this.kline_type = klineType;
            this.weight = weight;
            this.section = section;
        }
    }

    /**
     * Where the bar window ends and how many bars to ask for; count is passed on unchanged,
     * including zero or a negative value.
     */
    public static class DZKlineTimeCountParams extends DZParams {
        public final String end_time;
        public final int count;

        public DZKlineTimeCountParams(String endTime, int count) {
            this.end_time = endTime;
            this.count = count;
        }
    }

    @Override
    public int getSf() {
        return SF_QUOTE_KLINE;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        DZJSONParamsWrapper body = new DZJSONParamsWrapper();
        body.put("fields", createFields(fields));
        body.put("symbol", klineParams.getArrayBody());
        body.put("kline_type", klineParams.kline_type);
        body.put("weight", klineParams.weight);
        body.put("section", klineParams.section);
        body.put("end_time", countParams.end_time);
        body.put("count", countParams.count);
        body.put("desc", desc);
        return body;
    }
}
