/*
 * Builds an N-day intraday trend request for one stock: the fields to return, the symbol, the last
 * day to include and how many days to cover. The stock params are built in the constructor from
 * marketId and code, and getBody writes a fresh wrapper on every call.
 */
package dz.app.quote.model;

import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

import java.util.List;

/**
 * N日分时<br/><p>sf: 25, body {"fields", "symbol":[market_id,"code"], "last_day" (left out when
 * null), "day_count"}
 */
public class DZQuoteTrendReq extends DZRequest {

    public final List<String> fields;
    public final DZStockParams stock;
    public final String lastDay;
    public final int dayCount;

    /**
     * lastDay is stored even when null, and dayCount is sent unchanged.
     */
    public DZQuoteTrendReq(String url, String reqId, List<String> fields, int marketId, String code, String lastDay, int dayCount) {
        super(url, reqId);
        this.fields = fields;
        this.stock = new DZStockParams(marketId, code);
        this.lastDay = lastDay;
        this.dayCount = dayCount;
    }

    @Override
    public int getSf() {
        return SF_QUOTE_N_DAY_TREND;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        DZJSONParamsWrapper body = new DZJSONParamsWrapper();
        body.put("fields", createFields(fields));
        body.put("symbol", stock.getArrayBody());
        body.put("last_day", lastDay);
        body.put("day_count", dayCount);
        return body;
    }
}
