/*
 * Reads the markets array of the reply into DZMarketInfo beans through the inherited parseList,
 * using the factory numbered 22.
 */
package dz.app.quote.model;

import com.dz.app.main.trade.guide.TradeGuideCallbackDispatcher;

import dz.app.quote.DZResponse;
import dz.app.quote.bean.DZMarketInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DZMarketInfoResp extends DZResponse {
    public List<DZMarketInfo> dataList;

    @Override
    public void parseBody(JSONObject body) {
        // Copied into a new ArrayList so that dataList is a mutable list whatever parseList
        // returns.
        List<DZMarketInfo> list = parseList(body, "markets", new TradeGuideCallbackDispatcher(22));
        this.dataList = new ArrayList<>(list);
    }
}
