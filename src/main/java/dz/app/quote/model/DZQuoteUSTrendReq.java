/*
 * Builds a US stock intraday request for one stock and one session range. Range maps each enum
 * constant to the lower-case string the body carries, and getBody sends that string under range,
 * together with the field list and the symbol.
 */
package dz.app.quote.model;

import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

import java.util.List;

/**
 * 美股分时(盘前、盘中、盘后)<br/><p>sf: 120, body {"fields", "symbol":[market_id,"code"], "range"}
 */
public class DZQuoteUSTrendReq extends DZRequest {

    public enum Range {
        PREV("prev"), IN("in"), POST("post"), ALL("all");

        public final String value;

        Range(String value) {
            this.value = value;
        }
    }

    public final List<String> fields;
    public final DZStockParams stock;
    public final Range range;

    /**
     * stock and range are stored as given; both must be non-null by the time getBody runs.
     */
    public DZQuoteUSTrendReq(String url, String reqId, List<String> fields, DZStockParams stock, Range range) {
        super(url, reqId);
        this.fields = fields;
        this.stock = stock;
        this.range = range;
    }

    @Override
    public int getSf() {
        return SF_US_TREND;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        DZJSONParamsWrapper body = new DZJSONParamsWrapper();
        body.put("fields", createFields(fields));
        body.put("symbol", stock.getArrayBody());
        // The wire value is the enum's string, so ALL is sent as all, not as the constant's name.
        body.put("range", range.value);
        return body;
    }
}
