/*
 * Requests broker queues for a list of stocks that the caller supplies. Each getBody call passes
 * that list to createSymbols to build the symbols array.
 */
package dz.app.quote.model;

import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

import java.util.List;

/**
 * 经纪队列<br/><p>sf: 22, body {"symbols":[[market_id,"code"],…]}
 */
public class DZBrokerQueueReq extends DZRequest {

    /**
     * Stored by reference as passed, so any later change to the list shows up in the next body.
     */
    public final List<DZStockParams> symbols;

    public DZBrokerQueueReq(String url, String reqId, List<DZStockParams> symbols) {
        super(url, reqId);
        this.symbols = symbols;
    }

    @Override
    public int getSf() {
        return SF_QUOTE_BROKERS;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        DZJSONParamsWrapper body = new DZJSONParamsWrapper();
        body.put("symbols", createSymbols(symbols));
        return body;
    }
}
