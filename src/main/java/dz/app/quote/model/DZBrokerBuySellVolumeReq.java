/*
 * Builds a broker buy/sell volume ranking request for one stock code. The four constructor values
 * are kept in final fields, and each getBody call writes them into a new JSON wrapper.
 */
package dz.app.quote.model;

import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

/**
 * 券商买入/卖出量排行（港股）<br/><p>mf: 7, sf: 30
 */
public class DZBrokerBuySellVolumeReq extends DZRequest {

    public final String code;
    public final int days;
    public final int topCount;
    public final String language;

    public DZBrokerBuySellVolumeReq(String url, String reqId, String code, int days, int topCount, String language) {
        super(url, reqId);
        this.code = code;
        this.days = days;
        this.topCount = topCount;
        this.language = language;
    }

    /**
     * Overridden so that this request is sent under the broker main function instead of the main
     * function the base class would give.
     */
    @Override
    public int getMf() {
        return MF_BROKER;
    }

    @Override
    public int getSf() {
        return SF_BROKER_BUY_SELL_VOLUME;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        DZJSONParamsWrapper body = new DZJSONParamsWrapper();
        body.put("code", code);
        body.put("days", days);
        // The camelCase field topCount is sent under the snake_case key top_count.
        body.put("top_count", topCount);
        body.put("language", language);
        return body;
    }
}
