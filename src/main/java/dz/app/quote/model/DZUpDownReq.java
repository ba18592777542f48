/*
 * Builds the body of an up/down count query, selecting by securities, markets or blocks. Each
 * constructor leaves exactly one selector non-null. getBody sends the first non-null one, in the
 * order stocks, markets, blocks. getRespClass names DZUpDownResp as the class that parses the
 * reply.
 */
package dz.app.quote.model;

import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

import java.util.List;

import org.json.JSONArray;

/**
 * 涨跌家数<br/><p>
 *
 * sf: 41<br/>
 */
public class DZUpDownReq extends DZRequest {

    public final int[]                     markets;
    public final int[]                     blocks;

    public final List<DZStockParams>        stocks;

    public DZUpDownReq(String module, String action, List<DZStockParams> stocks) {
        super(module, action);

        this.stocks   = stocks;
        this.markets = null;
        this.blocks  = null;
    }

    /**
     * The same id array becomes either the block list or the market list depending on isBlock,
     * never both.
     */
    public DZUpDownReq(String module, String action, int[] ids, boolean isBlock) {
        super(module, action);

        this.stocks    = null;
        this.markets = isBlock ? null : ids;
        this.blocks  = isBlock ? ids : null;
    }

    @Override
    public int getSf() {
        return SF_OTHER_UP_DOWN;
    }

    @Override
    public String getRespClass() {
        return DZUpDownResp.class.getName();
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        final DZJSONParamsWrapper packer = new DZJSONParamsWrapper();

        if (stocks != null) {
            final JSONArray list = createSymbols(stocks);
            packer.put("symbols", list);
            return packer;
        }

        // Reached only when stocks is null. Markets are checked before blocks.
        if (markets != null) {
            packer.put("markets", createFields(markets));
            return packer;
        }

        if (blocks != null) {
            packer.put("blocks", createFields(blocks));
        }

        return packer;
    }
}
