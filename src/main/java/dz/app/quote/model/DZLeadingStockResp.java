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

    public final void parseLeadingStocks(JSONObject jSONObject) {
        JSONArray optJSONArray = jSONObject.optJSONArray("fields");
        JSONArray optJSONArray2;
        // Rows come from the first non-null key, in the same order the request checks: symbols,
        // markets, blocks. isNull is also true for an absent key.
        if (!jSONObject.isNull("symbols")) {
            optJSONArray2 = jSONObject.optJSONArray("symbols");
        } else if (!jSONObject.isNull("markets")) {
            optJSONArray2 = jSONObject.optJSONArray("markets");
        } else if (!jSONObject.isNull("blocks")) {
            optJSONArray2 = jSONObject.optJSONArray("blocks");
        } else {
            optJSONArray2 = null;
        }
        // Without fields or a row array, dataList stays null, not empty; a key that holds a
        // non-array value also ends here as null.
        if (optJSONArray != null && optJSONArray2 != null) {
            List<DZLeadingStock> parseList = parseList(optJSONArray, optJSONArray2, new TradeGuideCallbackDispatcher(21));
            this.dataList = new ArrayList(parseList.size());
            this.dataList.addAll(parseList);
        }
    }

    @Override
    public void parseBody(JSONObject jSONObject) {
        parseLeadingStocks(jSONObject);
    }
}
