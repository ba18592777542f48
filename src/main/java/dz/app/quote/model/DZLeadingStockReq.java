/*
 * Builds a request for the top N leading stocks within one of three scopes: explicit symbols,
 * market ids or block ids. Each constructor fills one scope slot and sets the others to null, and
 * getBody sends the field list, top_n and whichever scope is present.
 */
package dz.app.quote.model;

import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

import java.util.List;

public class DZLeadingStockReq extends DZRequest {

    /**
     * Adds block_id to the field names inherited from the snapshot request's DZField.
     */
    public static class DZField extends DZQuoteSnapshotReq.DZField {
        public static final String block_id = "block_id";
    }

    public final List<String> fields;

    public final List<DZStockParams> symbols;

    /**
     * 市场 ids
     */
    public final int[] markets;

    /**
     * 板块 ids
     */
    public final int[] blocks;

    public final int topN;


    /**
     * 构造函数
     * @param cmdName 命令名
     * @param fields 字段名
     * @param symbols symbol 列表
     */
    public DZLeadingStockReq(String cmdName, String respClass, List<String> fields, List<DZStockParams> symbols,int topN) {
        super(cmdName, respClass);
        this.fields = fields;
        this.symbols = symbols;
        this.markets = null;
        this.blocks = null;
        // Counts of zero or less are raised to 1, so top_n is at least 1. For example 0 or -5
        // becomes 1, while 10 stays 10.
        this.topN = topN <= 0 ? 1 : topN;
    }

    /**
     * 构造函数
     * @param cmdName 命令名
     * @param fields 字段名
     * @param ids 市场 ids 或板块 ids
     * @param ofBlock true 表示 ids 为板块 ids，false 表示市场 ids
     */
    public DZLeadingStockReq(String cmdName, String respClass, List<String> fields, int[] ids, boolean ofBlock,int topN) {
        super(cmdName, respClass);
        this.fields = fields;
        this.symbols = null;
        // ofBlock chooses the slot. With ids {1, 2} and ofBlock true, blocks is {1, 2} and markets
        // is null.
        this.markets = ofBlock ? null : ids;
        this.blocks = ofBlock ? ids : null;
        this.topN = topN <= 0 ? 1 : topN;
    }


    @Override
    public int getSf() {
        return SF_OTHER_LEADING_STOCK;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        DZJSONParamsWrapper body = new DZJSONParamsWrapper();
        body.put("fields", createFields(fields));
        body.put("top_n", this.topN);

        // Checked in priority order, so at most one of symbols, markets and blocks is sent. When
        // all three are null the body carries only fields and top_n.
        if (symbols != null) {
            body.put("symbols", createSymbols(symbols));
        } else if (markets != null) {
            body.put("markets", createFields(markets));
        } else if (blocks != null) {
            body.put("blocks", createFields(blocks));
        }
        return body;

    }
}
