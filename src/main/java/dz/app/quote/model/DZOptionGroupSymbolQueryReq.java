/*
 * Requests the option chain symbols for one underlying, with the columns named in fields and an
 * optional expiry date filter. The underlying is given either as a code alone or as market id plus
 * code, and getBody sends whichever form was set.
 */
package dz.app.quote.model;

import android.text.TextUtils;

import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

import java.util.List;

public class DZOptionGroupSymbolQueryReq extends DZRequest {
    public final List<String> fields;
    public final String code;
    public final String expireDate;
    public final DZStockParams stockParams;

    /**
     * 构造函数
     *
     * @param code      证券 code
     */
    public DZOptionGroupSymbolQueryReq(String cmdName, String respClass, List<String> fields, String code, String expireDate) {
        super(cmdName, respClass);
        this.fields = fields;
        this.code = code;
        this.expireDate = expireDate;
        this.stockParams = null;
    }

    /**
     * Wraps market_id and code in DZStockParams and sets code to null, so getBody sends them as
     * zg.
     */
    public DZOptionGroupSymbolQueryReq(String cmdName, String respClass, List<String> fields, int market_id, String code, String expireDate) {
        super(cmdName, respClass);
        this.fields = fields;
        this.code = null;
        this.expireDate = expireDate;
        this.stockParams = new DZStockParams(market_id, code);
    }

    @Override
    public int getSf() {
        return SF_HK_OPTIONS_SYMBOLS_QUERY;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        DZJSONParamsWrapper body = new DZJSONParamsWrapper();
        body.put("fields", createFields(fields));
        // A null or empty expireDate leaves expire_date out of the body entirely.
        if (!TextUtils.isEmpty(expireDate)) {
            body.put("expire_date", expireDate);
        }

        // zg is built by stockParams.getArrayBody(); the code key is sent only when no market was
        // given.
        if (stockParams != null) {
            body.put("zg", stockParams.getArrayBody());
        } else {
            body.put("code", code);
        }

        return body;
    }
}
