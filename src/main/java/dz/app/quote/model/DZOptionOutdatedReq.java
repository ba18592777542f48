/*
 * Requests the list of outdated options for one underlying, given either as a code or as market id
 * plus code. The body carries only that identifier.
 */
package dz.app.quote.model;

import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

public class DZOptionOutdatedReq extends DZRequest {

    public final String code;
    public final DZStockParams stockParams;

    public DZOptionOutdatedReq(String cmdName, String respClass, String code) {
        super(cmdName, respClass);
        this.code = code;
        this.stockParams = null;
    }

    /**
     * Market-qualified form: stockParams is set and code is set to null, so getBody sends zg.
     */
    public DZOptionOutdatedReq(String cmdName, String respClass, int marketId, String code) {
        super(cmdName, respClass);
        this.stockParams = new DZStockParams(marketId, code);
        this.code = null;
    }

    @Override
    public int getSf() {
        return SF_HK_OPTIONS_OUTDATED_LIST;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        DZJSONParamsWrapper body = new DZJSONParamsWrapper();

        // Only one key is sent, and zg takes priority whenever stockParams exists.
        if (stockParams != null) {
            body.put("zg", stockParams.getArrayBody());
        } else {
            body.put("code", code);
        }
        return body;
    }
}
