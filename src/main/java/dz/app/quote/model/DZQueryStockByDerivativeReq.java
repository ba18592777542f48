/*
 * Looks up the underlying stock of one derivative. The constructor builds a single-entry symbol
 * list from the market id and code, and each getBody call converts it to the symbols array sent
 * under the find-stock-by-derivative sub function.
 */
package dz.app.quote.model;

import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据衍生品查询正股<br/><p>sf: 66, body {"symbols":[[market_id,"code"]]}
 */
public class DZQueryStockByDerivativeReq extends DZRequest {

    public final List<DZStockParams> symbols;

    public DZQueryStockByDerivativeReq(String url, String reqId, int marketId, String code) {
        super(url, reqId);
        this.symbols = new ArrayList<>(1);
        this.symbols.add(new DZStockParams(marketId, code));
    }

    @Override
    public int getSf() {
        return SF_HK_FIND_STOCK_BY_DERIVATIVE;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        DZJSONParamsWrapper body = new DZJSONParamsWrapper();
        body.put("symbols", createSymbols(symbols));
        return body;
    }
}
