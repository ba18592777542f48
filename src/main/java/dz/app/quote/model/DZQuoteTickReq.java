/*
 * Builds a historical tick request for one stock, with the time window chosen by the type of
 * timeParams. A DZTickTimeRankParams gives a begin and an end time, and a DZTickTimeCountParams
 * gives a start time and a count. getBody starts from that object's own body, then adds fields,
 * symbol and tick_type, and adds the first flag only in the count case.
 */
package dz.app.quote.model;

import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

import java.util.List;

/**
 * 历史逐笔<br/><p>sf: 24, body {"fields", "symbol":[market_id,"code"], "tick_type", and either
 * "begin_time"/"end_time" or "time"/"count"/"first"}
 */
public class DZQuoteTickReq extends DZRequest {

    public final List<String> fields;
    public final DZStockParams stock;
    public final int tickType;
    public final DZParams timeParams;
    public final boolean isFirstTime;

    /**
     * Full list of tick field names a caller can pass as fields; getBody itself does not read it.
     */
    public static class DZField {
        public static final String[] DEF_ALL_FIELDS = {"time", "flag", "price", "volume", "amount", "hold",
                "index", "trade_day", "trade_type"};
    }

    /**
     * Shortcut for a begin/end window; isFirstTime is fixed to false, which does not matter here
     * because first is only written for count params.
     */
    public DZQuoteTickReq(String url, String reqId, List<String> fields, int marketId, String code, int tickType,
                          DZTickTimeRankParams rankParams) {
        this(url, reqId, fields, marketId, code, tickType, rankParams, false);
    }

    /**
     * timeParams must be non-null because getBody calls it first; any DZParams subtype is
     * accepted, but only DZTickTimeCountParams adds the first key.
     */
    public DZQuoteTickReq(String url, String reqId, List<String> fields, int marketId, String code, int tickType,
                          DZParams timeParams, boolean isFirstTime) {
        super(url, reqId);
        this.fields = fields;
        this.stock = new DZStockParams(marketId, code);
        this.tickType = tickType;
        this.timeParams = timeParams;
        this.isFirstTime = isFirstTime;
    }

    public static class DZTickTimeRankParams extends DZParams {
        public final String begin_time;
        public final String end_time;

        public DZTickTimeRankParams(String beginTime, String endTime) {
            this.begin_time = beginTime;
            this.end_time = endTime;
        }
    }

    public static class DZTickTimeCountParams extends DZParams {
        public final String time;
        public final int count;

        public DZTickTimeCountParams(String time, int count) {
            this.time = time;
            this.count = count;
        }
    }

    @Override
    public int getSf() {
        return SF_QUOTE_HISTORY_TICKS;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        // The wrapper comes from timeParams, so its time keys are already in it, and the puts
        // below add to that object instead of to a new one.
        DZJSONParamsWrapper body = timeParams.getBody();
        body.put("fields", createFields(fields));
        body.put("symbol", stock.getArrayBody());
        body.put("tick_type", tickType);
        if (timeParams instanceof DZTickTimeCountParams) {
            body.put("first", isFirstTime);
        }
        return body;
    }
}
