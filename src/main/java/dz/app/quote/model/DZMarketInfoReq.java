/*
 * Requests market structure details for a set of big-market ids and sub-market ids, returning the
 * columns named in fields. DZField lists the column names such a request can ask for.
 */
package dz.app.quote.model;

import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

import java.util.List;

import org.json.JSONArray;

/**
 * 市场信息
 */
public class DZMarketInfoReq extends DZRequest {
    public final List<String> fields;
    // 所请求的大市场id
    public final int[] bigMarkets;
    // 所请求的子市场id
    public final int[] markets;

    /**
     * Column names that can be passed in fields.
     */
    public static final class DZField {
        public static final String market_id = "market_id";
        public static final String big_market_id = "big_market_id";
        public static final String sym_type = "sym_type";
        public static final String market_name = "market_name";
        public static final String trade_time_id = "trade_time_id";
        public static final String show_volume_unit = "show_volume_unit";
        public static final String use_settle = "use_settle";
    }

    public DZMarketInfoReq(String cmdName, String respClass, List<String> fields, int[] bigMarkets, int[] markets) {
        super(cmdName, respClass);
        this.fields = fields;
        this.bigMarkets = bigMarkets;
        this.markets = markets;
    }

    @Override
    public int getSf() {
        return SF_STRUCT_MARKETS;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        DZJSONParamsWrapper body = new DZJSONParamsWrapper();
        JSONArray bigMarketsArray = new JSONArray();
        JSONArray marketsArray = new JSONArray();
        // A null id array becomes an empty JSON array instead of being left out, so the body
        // always has both keys. For example, bigMarkets {1} with markets null sends big_markets
        // [1] and markets [].
        if (bigMarkets != null) {
            for (int id : bigMarkets) {
                bigMarketsArray.put(id);
            }
        }
        if (markets != null) {
            for (int id : markets) {
                marketsArray.put(id);
            }
        }

        body.put("fields", createFields(fields));
        body.put("big_markets", bigMarketsArray);
        body.put("markets", marketsArray);

        return body;
    }
}
