/*
 * Requests the ETF filter choices. The request takes no parameters, so getBody returns an empty
 * wrapper and only the sub function is overridden.
 */
package dz.app.quote.model;

import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

/**
 * 香港ETF筛选条件<br/><p>sf: 77, empty body
 */
public class DZQueryETFTypeReq extends DZRequest {

    public DZQueryETFTypeReq(String url, String reqId) {
        super(url, reqId);
    }

    @Override
    public int getSf() {
        return SF_HK_QUERY_ETF_TYPE;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        return new DZJSONParamsWrapper();
    }
}
