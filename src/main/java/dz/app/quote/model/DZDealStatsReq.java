/*
 * Requests deal statistics for one stock. The constructor wraps the market id and code in a
 * one-element DZStockParams list, and getBody turns that list into the symbols array; market 1
 * with code "A1" gives {"symbols":[[1,"A1"]]} in the class comment's form.
 */
package dz.app.quote.model;

import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 成交统计<br/><p>sf: 40, body {"symbols":[[market_id,"code"]]}
 */
public class DZDealStatsReq extends DZRequest {

    public final List<DZStockParams> symbols;

    public DZDealStatsReq(String url, String reqId, int marketId, String code) {
        super(url, reqId);
        // Capacity is 1 because exactly one symbol is ever added.
        this.symbols = new ArrayList<>(1);
        this.symbols.add(new DZStockParams(marketId, code));
    }

    @Override
    public int getSf() {
        return SF_OTHER_DEAL_STATS;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        DZJSONParamsWrapper body = new DZJSONParamsWrapper();
        body.put("symbols", createSymbols(symbols));
        return body;
    }
}
