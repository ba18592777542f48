/*
 * Describes a snapshot request for several stocks at once: getSf returns the snapshot service
 * number, and getBody packs the requested field names and the symbol list into a fresh wrapper.
 * Both lists are stored as given and read again on each getBody call, so any change to them after
 * construction shows up in the next body.
 */
package dz.app.quote.model;

import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

import java.util.List;

/**
 * 快照<br/><p>sf: 20, body {"fields":[…], "symbols":[[market_id,"code"],…]}
 */
public class DZQuoteSnapshotReq extends DZRequest {

    public final List<String> fields;
    public final List<DZStockParams> symbols;

    /**
     * Names accepted in the fields list; request classes with more fields extend it.
     */
    public static class DZField {
        public static final String market_id = "market_id";
        public static final String code = "code";
    }

    public DZQuoteSnapshotReq(String url, String reqId, List<String> fields, List<DZStockParams> symbols) {
        super(url, reqId);
        this.fields = fields;
        this.symbols = symbols;
    }

    @Override
    public int getSf() {
        return SF_QUOTE_SNAPSHOT;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        DZJSONParamsWrapper body = new DZJSONParamsWrapper();
        body.put("fields", createFields(fields));
        body.put("symbols", createSymbols(symbols));
        return body;
    }
}
