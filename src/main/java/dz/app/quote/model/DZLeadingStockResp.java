/*
 * Parses the leading-stock reply. Its rows arrive under symbols, markets or blocks, depending on
 * how the request was scoped, and are decoded with the fields header into DZLeadingStock beans
 * using the factory numbered 21.
 */
package dz.app.quote.model;

import com.dz.app.main.trade.guide.TradeGuideCallbackDispatcher;

import dz.app.quote.DZResponse;
import dz.app.quote.bean.DZLeadingStock;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DZLeadingStockResp extends DZResponse {
    public List<DZLeadingStock> dataList = null;

    public final void parseLeadingStocks(JSONObject body) {
        JSONArray fieldsArray = body.optJSONArray("fields");
        JSONArray rowsArray;
        // The first non-null key wins, in the same order the request checks them, so a body
        // holding both symbols and blocks is read from symbols.
        if (!body.isNull("symbols")) {
            rowsArray = body.optJSONArray("symbols");
        } else if (!body.isNull("markets")) {
            rowsArray = body.optJSONArray("markets");
        } else if (!body.isNull("blocks")) {
            rowsArray = body.optJSONArray("blocks");
        } else {
            rowsArray = null;
        }
        // Without both a header and rows, dataList stays null rather than empty, so readers must
        // check for null.
        if (fieldsArray != null && rowsArray != null) {
            List<DZLeadingStock> stocks = parseList(fieldsArray, rowsArray, new TradeGuideCallbackDispatcher(21));
            this.dataList = new ArrayList(stocks.size());
            this.dataList.addAll(stocks);
        }
    }

    @Override
    public void parseBody(JSONObject body) {
        parseLeadingStocks(body);
    }
}
