/*
 * Requests the broker list. The request takes no parameters, so getBody returns an empty wrapper;
 * only the sub function is overridden, and the main function comes from the base class.
 */
package dz.app.quote.model;

import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

/**
 * 经纪商列表<br/><p>sf: 61, empty body
 */
public class DZBrokerInfoReq extends DZRequest {

    public DZBrokerInfoReq(String url, String reqId) {
        super(url, reqId);
    }

    @Override
    public int getSf() {
        return SF_HK_BROKER_INFO_QUERY;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        return new DZJSONParamsWrapper();
    }
}
