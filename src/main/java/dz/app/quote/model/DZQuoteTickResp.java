/*
 * Parses a tick reply into a single DZQuoteTick whose rows come from the ticks array.
 * readQuoteTick is static and takes the response whose parseList it uses, so another response can
 * decode the same body shape with it.
 */
package dz.app.quote.model;

import dz.app.quote.DZResponse;
import dz.app.quote.bean.DZQuoteTick;
import app.quote.factory.QuoteBeanFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 逐笔回复, also read by the sf 102 push: body {"market_id","code","tick_type","fields":[…],"ticks":[[row…],…]}
 */
public class DZQuoteTickResp extends DZResponse {
    public List<DZQuoteTick> dataList;

    public static DZQuoteTick readQuoteTick(DZResponse response, JSONObject body) {
        DZQuoteTick tick = new DZQuoteTick();
        tick.parse(body);
        tick.dataList = response.parseList(body, "ticks", new QuoteBeanFactory(1));
        return tick;
    }

    @Override
    public void parseBody(JSONObject body) {
        // Capacity 1 because a reply always yields exactly one tick object.
        dataList = new ArrayList<>(1);
        dataList.add(readQuoteTick(this, body));
    }
}
