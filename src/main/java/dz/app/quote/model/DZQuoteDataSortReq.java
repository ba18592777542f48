/*
 * Builds a snapshot sort request over either an explicit list of stocks or whole markets or
 * blocks. The constructor the caller uses fixes the params subtype. getBody takes the sort and
 * paging keys from DZSortParams, adds the field names, and then adds symbols, markets or blocks
 * according to that subtype and the isBlock flag.
 */
package dz.app.quote.model;

import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

import java.util.List;

/**
 * 快照排序<br/><p>sf: 21, body {"fields", "sort_field", "begin", "count", "desc", and "symbols", or
 * "markets", or "blocks"}
 */
public class DZQuoteDataSortReq extends DZRequest {

    public final List<String> fields;
    public final DZSortParams params;
    /**
     * For market sort params: the ids are blocks rather than markets.
     */
    public final boolean isBlock;

    /**
     * Symbol sorting has no block form, so isBlock is fixed to false.
     */
    public DZQuoteDataSortReq(String url, String reqId, List<String> fields, DZSymbolSortParams params) {
        super(url, reqId);
        this.fields = fields;
        this.params = params;
        this.isBlock = false;
    }

    public DZQuoteDataSortReq(String url, String reqId, List<String> fields, DZMarketSortParams params, boolean isBlock) {
        super(url, reqId);
        this.fields = fields;
        this.params = params;
        this.isBlock = isBlock;
    }

    public static class DZSortParams extends DZParams {
        public final String sortField;
        public final int begin;
        public final int count;
        public final int desc;

        public DZSortParams(String sortField, int begin, int count, int desc) {
            this.sortField = sortField;
            this.begin = begin;
            this.count = count;
            this.desc = desc;
        }

        /**
         * Builds a new wrapper instead of calling super.getBody(), so the params supply only these
         * four keys. The symbols or market ids are added by the request's own getBody.
         */
        @Override
        public DZJSONParamsWrapper getBody() {
            DZJSONParamsWrapper body = new DZJSONParamsWrapper();
            body.put("sort_field", sortField);
            body.put("begin", begin);
            body.put("count", count);
            body.put("desc", desc);
            return body;
        }
    }

    public static class DZSymbolSortParams extends DZSortParams {
        public final List<DZStockParams> symbols;

        public DZSymbolSortParams(List<DZStockParams> symbols, String sortField, int begin, int count, int desc) {
            super(sortField, begin, count, desc);
            this.symbols = symbols;
        }
    }

    public static class DZMarketSortParams extends DZSortParams {
        public final int[] markets;

        public DZMarketSortParams(int[] markets, String sortField, int begin, int count, int desc) {
            super(sortField, begin, count, desc);
            this.markets = markets;
        }
    }

    @Override
    public int getSf() {
        return SF_QUOTE_SORTS;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        DZJSONParamsWrapper body = params.getBody();
        body.put("fields", createFields(fields));
        // Branches on the runtime type. Neither constructor accepts a plain DZSortParams, so one
        // of the two branches always applies.
        if (params instanceof DZSymbolSortParams) {
            body.put("symbols", createSymbols(((DZSymbolSortParams) params).symbols));
        } else if (params instanceof DZMarketSortParams) {
            // The same int array is sent under blocks or markets depending on isBlock. For
            // example, markets {1,2} with isBlock true are sent under the key blocks.
            body.put(isBlock ? "blocks" : "markets", createFields(((DZMarketSortParams) params).markets));
        }
        return body;
    }
}
