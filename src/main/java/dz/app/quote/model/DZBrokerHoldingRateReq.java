/*
 * Builds a paged broker holding-rate request for one stock code. Like the buy/sell volume request,
 * getMf sends it under the broker main function. Each getBody call writes the code, paging, order
 * flag and language into a new wrapper.
 */
package dz.app.quote.model;

import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

/**
 * 券商持股比例（港股）<br/><p>mf: 7, sf: 31, paged
 */
public class DZBrokerHoldingRateReq extends DZRequest {

    public final String code;
    public final int pageNum;
    public final int pageSize;
    /**
     * Passed through unchanged as an int under the key desc.
     */
    public final int desc;
    public final String language;

    public DZBrokerHoldingRateReq(String url, String reqId, String code, int pageNum, int pageSize, int desc, String language) {
        super(url, reqId);
        this.code = code;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.desc = desc;
        this.language = language;
    }

    @Override
    public int getMf() {
        return MF_BROKER;
    }

    @Override
    public int getSf() {
        return SF_BROKER_HOLDING_RATE;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        DZJSONParamsWrapper body = new DZJSONParamsWrapper();
        body.put("code", code);
        // pageNum and pageSize are sent under the snake_case keys page_num and page_size.
        body.put("page_num", pageNum);
        body.put("page_size", pageSize);
        body.put("desc", desc);
        body.put("language", language);
        return body;
    }
}
