/*
 * Turns a broker buy/sell volume body into one DZBrokerBuySellVolume held as the only element of
 * dataList. parseBody forwards to parseVolume, which reads the day count and last date and then
 * decodes buy_list and sell_list through the inherited parseList with the factory numbered 18.
 */
package dz.app.quote.model;

import com.dz.app.main.trade.guide.TradeGuideCallbackDispatcher;

import dz.app.quote.DZResponse;
import dz.app.quote.DZUtils;
import dz.app.quote.bean.DZBrokerBuySellVolume;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DZBrokerBuySellVolumeResp extends DZResponse {
    public List<DZBrokerBuySellVolume> dataList = null;

    public final void parseVolume(JSONObject body) {
        try {
            DZBrokerBuySellVolume dzBrokerBuySellVolume = new DZBrokerBuySellVolume();
            dzBrokerBuySellVolume.days = body.optInt("days");
            dzBrokerBuySellVolume.lastDate = body.optLong("last_date");
            JSONArray buyArray = body.optJSONArray("buy_list");
            JSONArray sellArray = body.optJSONArray("sell_list");
            // A missing buy_list or sell_list leaves that list unassigned here rather than set to
            // an empty list.
            if (buyArray != null) {
                dzBrokerBuySellVolume.dataListBuy = parseList(buyArray, new TradeGuideCallbackDispatcher(18));
            }
            if (sellArray != null) {
                dzBrokerBuySellVolume.dataListSell = parseList(sellArray, new TradeGuideCallbackDispatcher(18));
            }
            // Replaced on every call, so parsing a second body discards the earlier result.
            this.dataList = new ArrayList(1);
            this.dataList.add(dzBrokerBuySellVolume);
            if (DZUtils.isDebug()) {
                dzBrokerBuySellVolume.toString();
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    public void parseBody(JSONObject body) {
        parseVolume(body);
    }
}
