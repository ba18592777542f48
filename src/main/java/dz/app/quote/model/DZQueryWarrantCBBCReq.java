/*
 * Builds a warrant and CBBC screening request. DZWarrantParams holds paging, sort and the optional
 * filters. The request's getBody starts from that params body, adds the field names, and adds the
 * symbol pair only when a stock is given. Null int-array filters and null ranges are skipped, so
 * they add no keys.
 */
package dz.app.quote.model;

import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;
import dz.app.quote.DZUtils;

import java.util.List;

/**
 * 港股轮证(过滤牛熊证)<br/><p>sf: 63, body {"fields", "symbol":[market_id,"code"] when a stock is
 * given, "begin", "count", "sort_field", "desc", and the set filters: "type", "publisher_name",
 * "leverage_ratio", "end_date", and {"low","high"} ranges}
 */
public class DZQueryWarrantCBBCReq extends DZRequest {

    public final List<String> fields;
    public final DZStockParams stock;
    public final DZWarrantParams params;

    public DZQueryWarrantCBBCReq(String url, String reqId, List<String> fields, DZStockParams stock, DZWarrantParams params) {
        super(url, reqId);
        this.fields = fields;
        this.stock = stock;
        this.params = params;
    }

    public static class DZWarrantLowHighParams extends DZParams {
        /**
         * Both bounds default to 0.0, not NaN as in the ETF range. A range created with only high
         * set therefore still holds low as 0.0.
         */
        public double low;
        public double high;
    }

    /**
     * Every field is mutable and starts as null or zero, so callers assign the filters they need
     * before getBody runs.
     */
    public static class DZWarrantParams extends DZParams {
        public int[] type;
        public List<String> publisher_name;
        public int[] leverage_ratio;
        public int[] end_date;
        public DZWarrantLowHighParams amplitude_explicate;
        public DZWarrantLowHighParams premium;
        public DZWarrantLowHighParams strike_price;
        public DZWarrantLowHighParams recycling;
        public DZWarrantLowHighParams subscription_rate;
        public DZWarrantLowHighParams warrant_in_market_per;
        public int begin;
        public int count;
        public String sort_field;
        public int desc;

        @Override
        public DZJSONParamsWrapper getBody() {
            DZJSONParamsWrapper body = super.getBody();
            // Each int array is converted through DZUtils.createFields only when it is set,
            // because a null array has nothing to convert.
            if (type != null) {
                body.put("type", DZUtils.createFields(type));
            }
            if (leverage_ratio != null) {
                body.put("leverage_ratio", DZUtils.createFields(leverage_ratio));
            }
            if (end_date != null) {
                body.put("end_date", DZUtils.createFields(end_date));
            }
            // Unlike the arrays, publisher_name is put even when it is null.
            body.put("publisher_name", publisher_name);
            putRange(body, "amplitude_explicate", amplitude_explicate);
            putRange(body, "premium", premium);
            putRange(body, "strike_price", strike_price);
            putRange(body, "recycling", recycling);
            putRange(body, "subscription_rate", subscription_rate);
            putRange(body, "warrant_in_market_per", warrant_in_market_per);
            return body;
        }

        /**
         * Writes the range's own body under key, or adds nothing when the range is null.
         */
        private static void putRange(DZJSONParamsWrapper body, String key, DZWarrantLowHighParams range) {
            if (range != null) {
                body.put(key, range.getBody());
            }
        }
    }

    @Override
    public int getSf() {
        return SF_HK_FILTER_WARRANT_BULL_BEAR;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        DZJSONParamsWrapper body = params.getBody();
        body.put("fields", createFields(fields));
        // When stock is null no symbol key is sent. Otherwise getArrayBody supplies the
        // [market_id,"code"] pair shown in the class comment.
        if (stock != null) {
            body.put("symbol", stock.getArrayBody());
        }
        return body;
    }
}
