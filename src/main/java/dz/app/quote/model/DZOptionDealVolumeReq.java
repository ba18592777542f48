/*
 * Requests option deal volume for one underlying, named either by a bare code or by market id plus
 * code. The two constructors set opposite fields to null, and getBody sends zg when the market is
 * known and a plain code otherwise.
 */
package dz.app.quote.model;

import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

import org.json.JSONArray;

public class DZOptionDealVolumeReq extends DZRequest {
    public final String code;
    public final DZStockParams stockParams;

    public DZOptionDealVolumeReq(String cmdName, String respClass, String code) {
        super(cmdName, respClass);
        this.code = code;
        this.stockParams = null;
    }

    public DZOptionDealVolumeReq(String cmdName, String respClass, int marketId, String code) {
        super(cmdName, respClass);
        this.stockParams = new DZStockParams(marketId, code);
        this.code = null;
    }

    @Override
    public String getRespClass() {
        // Ignores the respClass passed to the constructor and always reports
        // DZOptionDealVolumeResp.
        return DZOptionDealVolumeResp.class.getName();
    }

    @Override
    public int getSf() {
        return 71;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        DZJSONParamsWrapper body = new DZJSONParamsWrapper();
        // With marketId 5 and code "ABC" the body is {"zg": [5, "ABC"]}, while the code-only
        // constructor yields {"code": "ABC"}.
        if (stockParams != null) {
            JSONArray arr = new JSONArray();
            arr.put(stockParams.market_id);
            arr.put(stockParams.code);
            body.put("zg", arr);
        } else {
            body.put("code", code);
        }
        return body;
    }
}
