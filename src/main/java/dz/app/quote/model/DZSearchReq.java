/*
 * Search request: getMf returns the search main function and getSf a fixed 1. getBody always sends
 * content, limit, desc, derivative and option. It adds markets and blocks only when those arrays
 * are non-null, so an empty array is still sent, while null leaves the key out.
 */
package dz.app.quote.model;

import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

/**
 * 搜索<br/><p>mf: 101, sf: 1, body {"content", "limit", "desc", "derivative", "option", and
 * "markets"/"blocks" when given}
 */
public class DZSearchReq extends DZRequest {

    public final int limit;
    /**
     * desc, derivative and option are ints here, not booleans, and go into the body exactly as the
     * caller passes them.
     */
    public final int desc;
    public final String content;
    public final int[] markets;
    public final int[] blocks;
    public final int derivative;
    public final int option;

    public DZSearchReq(String url, String reqId, int limit, int desc, String content, int[] markets, int[] blocks,
                       int derivative, int option) {
        super(url, reqId);
        this.limit = limit;
        this.desc = desc;
        this.content = content;
        this.markets = markets;
        this.blocks = blocks;
        this.derivative = derivative;
        this.option = option;
    }

    @Override
    public int getMf() {
        return MF_SEARCH;
    }

    @Override
    public int getSf() {
        return 1;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        DZJSONParamsWrapper body = new DZJSONParamsWrapper();
        body.put("content", content);
        body.put("limit", limit);
        body.put("desc", desc);
        body.put("derivative", derivative);
        body.put("option", option);
        if (markets != null) {
            // The int array is turned into a JSON list by the createFields overload that takes an
            // int array.
            body.put("markets", createFields(markets));
        }
        if (blocks != null) {
            body.put("blocks", createFields(blocks));
        }
        return body;
    }
}
