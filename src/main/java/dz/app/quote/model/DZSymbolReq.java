/*
 * Builds the body of a security information query that names the fields to return and selects
 * securities in one of three ways. The choices are explicit market/code pairs, a page of one
 * market, or trade codes within a big market. Each constructor sets exactly one selector and
 * leaves the others null. getBody writes "fields" and then the first selector it finds, in that
 * order. DZField lists the field names a caller may request.
 */
package dz.app.quote.model;

import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;
import dz.app.quote.DZUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 证券信息查询<br/><p>sf: 2
 */
public class DZSymbolReq extends DZRequest {

    public final List<String>                  fields;
    public final List<DZStockParams>           stocks;
    public final DZMarketParams                market;
    public final List<DZTradeCodeParams>       tradeCodes;
    
    /**
     * Convenience form for one security: it wraps marketId and code in a one-element stocks list.
     */
    public DZSymbolReq(String module, String action, List<String> fields, int marketId, String code) {
        super(module, action);

        this.fields = fields;
        this.stocks = new ArrayList<DZStockParams>(1);
        this.stocks.add(new DZStockParams(marketId, code));

        this.market    = null;
        this.tradeCodes = null;
    }

    public DZSymbolReq(String module, String action, List<String> fields, List<DZStockParams> stocks) {
        super(module, action);

        this.fields = fields;
        this.stocks = stocks;

        this.market    = null;
        this.tradeCodes = null;
    }

    public DZSymbolReq(String module, String action, List<String> fields, DZMarketParams market) {
        super(module, action);

        this.fields    = fields;
        this.stocks     = null;
        this.tradeCodes = null;
        this.market    = market;
    }

    /**
     * The extra String parameter gives this constructor a signature distinct from the stocks
     * constructor, since both List parameters erase to the same type at runtime. The marker's
     * value is not stored.
     */
    public DZSymbolReq(String module, String action, List<String> fields, List<DZTradeCodeParams> tradeCodes, String marker) {
        super(module, action);

        this.fields    = fields;
        this.stocks     = null;
        this.market    = null;
        this.tradeCodes = tradeCodes;
    }

    /**
     * Names that may be placed in the fields list, passed through createFields into the request's
     * "fields" array.
     */
    public static class DZField {
        public static final String code = "code";
        public static final String market_id = "market_id";
        public static final String trade_code = "trade_code";
        public static final String name = "name";
        public static final String short_name = "short_name";
        public static final String en_name = "en_name";
        public static final String en_short_name = "en_short_name";
        public static final String tr_name = "tr_name";
        public static final String tr_short_name = "tr_short_name";
        public static final String dec = "dec";
        public static final String lot_size = "lot_size";
        public static final String exchange_id = "exchange_id";
        public static final String basic_data_type = "basic_data_type";
        public static final String sub_type = "sub_type";
        public static final String trade_time_type = "trade_time_type";
        public static final String trade_time_id = "trade_time_id";
        public static final String sym_flag = "sym_flag";
        public static final String spread_table_code = "spread_table_code";
        public static final String min_price_diff = "min_price_diff";
        public static final String currency_code = "currency_code";
        public static final String other_type = "other_type";
        public static final String strike_ratio = "strike_ratio"; /* 行权比率 */
        public static final String expire_date = "expire_date"; /* 到期日 */
        public static final String strike_price = "strike_price"; /* 行权价格 */
        public static final String delisting_date = "delisting_date"; /* 退市日 */ 
        public static final String listing_date = "listing_date"; /* 上市日 */
        public static final String hkats = "hkats"; /* 港股ATS标记 */
    }

    /** 按市场查询参数<br/>
      */
    public static class DZMarketParams extends DZParams {

        /**
         * Describes a page of one market: begin and count select the slice, and desc is sent as an
         * int flag.
         */
        public final int    market_id;
        public final int    begin;
        public final int    count;
        public final int    desc;

        public DZMarketParams(int market_id, int begin, int count, int desc) {
            this.market_id      = market_id;
            this.begin          = begin;
            this.count          = count;
            this.desc           = desc;
        }
    }

    public static class DZTradeCodeParams extends DZParams {

        public final int    big_market_id;
        public final String trade_code;

        public DZTradeCodeParams(int big_market_id, String trade_code) {
            this.big_market_id = big_market_id;
            this.trade_code = trade_code;
        }

        /**
         * Unlike DZMarketParams, which relies on the inherited getBody, this class builds its JSON
         * from its own fields through DZUtils.
         */
        @Override
        public DZJSONParamsWrapper getBody() {
            return DZUtils.getClassBaseTypeFields(this);
        }
    }

    /* ----------------------------------------------------------------------------------------- [ <-
    |                                                                                             |
    |    IMPL INTERFACE / ABSTRACT                                                                |
    |                                                                                             |
    |                                                                                             | */ 

    @Override
    public DZJSONParamsWrapper getBody() {
        // "fields" is written first and in every case, whichever selector follows.
        final DZJSONParamsWrapper packer = new DZJSONParamsWrapper();
        
        packer.put("fields", createFields(this.fields));  

        final JSONArray symbols = createSymbols(this.stocks);
        
        // Symbols take priority: when createSymbols yields an array, the market and trade-code
        // selectors are never consulted. The constructors keep only one selector non-null, so the
        // order matters only if fields are set another way.
        if (symbols != null) {
            packer.put("symbols", symbols);
            return packer;
        }

        if (market != null) {
            // Stored as a nested object taken from the market params wrapper, not as an array.
            packer.put("market", market.getBody().get());
            return packer;
        }

        // If no selector is set, the body carries only "fields".
        if (null != tradeCodes) {
            packer.put("trade_codes", DZUtils.createBodyArray(this.tradeCodes));
        }

        return packer;
    }

    @Override
    public int getSf() {
        return SF_STRUCT_SYMBOLS;
    }

    /* ----------------------------------------------------------------------------------------- [ ->
    |                                                                                             |
    |    IMPL INTERFACE / ABSTRACT                                                                |
    |                                                                                             |
    |                                                                                             | */ 
}
