/*
 * Requests the AH stock list. DZAhSortParams holds the list type, sort field, paging and order.
 * The request's getBody starts from the body params produces, then adds three field-name lists:
 * one for the A side, one for the H side and one for the pair.
 */
package dz.app.quote.model;

import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

import java.util.List;

/**
 * AH股列表<br/><p>sf: 75, body {"a_fields", "hk_fields", "ah_fields", "type", "sort_field",
 * "begin", "count", "desc"}
 */
public class DZQueryAhReq extends DZRequest {

    public final List<String> aFields;
    public final List<String> hkFields;
    public final List<String> ahFields;
    public final DZAhSortParams params;

    public DZQueryAhReq(String url, String reqId, List<String> aFields, List<String> hkFields, List<String> ahFields,
                        DZAhSortParams params) {
        super(url, reqId);
        this.aFields = aFields;
        this.hkFields = hkFields;
        this.ahFields = ahFields;
        this.params = params;
    }

    /**
     * Does not override getBody. No code in this file puts the type, sort_field, begin, count and
     * desc keys that the class comment lists, so they can only come from params.getBody().
     */
    public static class DZAhSortParams extends DZParams {
        public final String type;
        public final String sort_field;
        public final int begin;
        public final int count;
        public final int desc;

        public DZAhSortParams(String type, String sortField, int begin, int count, int desc) {
            this.type = type;
            this.sort_field = sortField;
            this.begin = begin;
            this.count = count;
            this.desc = desc;
        }
    }

    @Override
    public int getSf() {
        return SF_HK_QUERY_AH_SYMBOL_LIST;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        // params must be non-null because getBody is called on it directly. Its body is the base,
        // and the three field lists are put after it.
        DZJSONParamsWrapper body = params.getBody();
        body.put("a_fields", createFields(aFields));
        body.put("hk_fields", createFields(hkFields));
        body.put("ah_fields", createFields(ahFields));
        return body;
    }
}
