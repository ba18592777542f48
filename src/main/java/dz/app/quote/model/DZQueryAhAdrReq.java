/*
 * Requests the linked A, H and ADR listings for one stock. The constructor builds a one-element
 * symbol list from the market id and code, and getBody turns it into the symbols array sent under
 * the A/H/ADR query sub function.
 */
package dz.app.quote.model;

import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 个股关联A/H/ADR及差价<br/><p>sf: 76, body {"symbols":[[market_id,"code"]]}
 */
public class DZQueryAhAdrReq extends DZRequest {

    public final List<DZStockParams> symbols;

    public DZQueryAhAdrReq(String url, String reqId, int marketId, String code) {
        super(url, reqId);
        this.symbols = new ArrayList<>(1);
        this.symbols.add(new DZStockParams(marketId, code));
    }

    @Override
    public int getSf() {
        return SF_HK_QUERY_AH_ARD_BY_STOCK;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        DZJSONParamsWrapper body = new DZJSONParamsWrapper();
        body.put("symbols", createSymbols(symbols));
        return body;
    }
}
