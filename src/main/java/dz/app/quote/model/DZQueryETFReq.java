/*
 * Builds a Hong Kong ETF screening request. DZETFParams carries sort, paging and the optional
 * filters, and the request's getBody starts from that params body and adds the requested field
 * names. Filter lists are put under snake_case keys, and the two numeric ranges are nested
 * DZETFLowHighParams bodies.
 */
package dz.app.quote.model;

import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

import java.util.List;

/**
 * 香港ETF筛选<br/><p>sf: 78, body {"fields", "sort_field", "begin", "count", "desc", and the set
 * filters: "types", "publishers", "asset_types", "invest_areas", "invest_directions",
 * "f_asset_size"/"f_regular_pay" as {"low","high"} (an unset NaN bound is left out)}
 */
public class DZQueryETFReq extends DZRequest {

    public final List<String> fields;
    public final DZETFParams params;

    public DZQueryETFReq(String url, String reqId, List<String> fields, DZETFParams params) {
        super(url, reqId);
        this.fields = fields;
        this.params = params;
    }

    /**
     * Both bounds start as NaN, which marks a bound as unset. Per the class comment an unset bound
     * is left out, so setting only low gives a range that holds just "low".
     */
    public static class DZETFLowHighParams extends DZParams {
        public double low = Double.NaN;
        public double high = Double.NaN;
    }

    public static class DZETFParams extends DZParams {
        public final String sort_field;
        public final int begin;
        public final int count;
        public final int desc;
        public List<String> types;
        public List<String> publishers;
        public List<String> assetTypes;
        public List<String> investAreas;
        public List<String> investDirections;
        public DZETFLowHighParams f_asset_size;
        public DZETFLowHighParams f_regular_pay;

        /**
         * Only sort, paging and order are required here. Every filter starts null and is assigned
         * directly on the object afterwards.
         */
        public DZETFParams(String sortField, int begin, int count, int desc) {
            this.sort_field = sortField;
            this.begin = begin;
            this.count = count;
            this.desc = desc;
        }

        @Override
        public DZJSONParamsWrapper getBody() {
            // super.getBody() supplies the base keys. The filters below are then put explicitly
            // under keys that differ from their Java names; for example, assetTypes goes out as
            // asset_types.
            DZJSONParamsWrapper body = super.getBody();
            body.put("types", types);
            body.put("publishers", publishers);
            body.put("asset_types", assetTypes);
            body.put("invest_areas", investAreas);
            body.put("invest_directions", investDirections);
            // A range that was never set passes null to put, so getBody is never called on a null
            // reference.
            body.put("f_asset_size", f_asset_size == null ? null : f_asset_size.getBody());
            body.put("f_regular_pay", f_regular_pay == null ? null : f_regular_pay.getBody());
            return body;
        }
    }

    @Override
    public int getSf() {
        return SF_HK_QUERY_ETF;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        // params must be non-null because its body is the base for the field names.
        DZJSONParamsWrapper body = params.getBody();
        body.put("fields", createFields(fields));
        return body;
    }
}
