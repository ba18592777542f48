/*
 * Asks which derivative kinds exist for one stock. The constructor wraps the market id and code in
 * a one-element list, and getBody sends that list as the symbols array.
 */
package dz.app.quote.model;

import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 个股的衍生品类型(轮证、期货、期权)<br/><p>sf: 62, body {"symbols":[[market_id,"code"]]}
 */
public class DZQueryDerivativeTypeByStockReq extends DZRequest {

    public final List<DZStockParams> symbols;

    public DZQueryDerivativeTypeByStockReq(String url, String reqId, int marketId, String code) {
        super(url, reqId);
        this.symbols = new ArrayList<>(1);
        this.symbols.add(new DZStockParams(marketId, code));
    }

    @Override
    public int getSf() {
        // Returns the literal 62, where the other requests use a named constant; the value matches
        // the sf in the class comment.
        return 62;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        DZJSONParamsWrapper body = new DZJSONParamsWrapper();
        body.put("symbols", createSymbols(symbols));
        return body;
    }
}
