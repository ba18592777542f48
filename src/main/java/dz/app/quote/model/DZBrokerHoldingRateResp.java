/*
 * Parses a broker holding-rate body into one DZBrokerHoldingRate, stored as the only element of
 * dataList. parseBody just forwards to parseRate.
 */
package dz.app.quote.model;

import com.dz.app.main.trade.guide.TradeGuideCallbackDispatcher;

import dz.app.quote.DZResponse;
import dz.app.quote.bean.DZBrokerHoldingRate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DZBrokerHoldingRateResp extends DZResponse {
    public List<DZBrokerHoldingRate> dataList = null;

    public final void parseRate(JSONObject body) {
        try {
            // optString does not return null when last_date is absent, so calcDay is never null.
            String lastDate = body.optString("last_date");
            JSONArray holdArray = body.optJSONArray("hold_list");
            DZBrokerHoldingRate holdingRate = new DZBrokerHoldingRate();
            holdingRate.calcDay = lastDate;
            if (holdArray != null) {
                // Rows are decoded with the factory numbered 19. Without a hold_list array, the
                // holding rate's own dataList is left unset.
                holdingRate.dataList = parseList(holdArray, new TradeGuideCallbackDispatcher(19));
            }
            this.dataList = new ArrayList(1);
            this.dataList.add(holdingRate);
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    public void parseBody(JSONObject body) {
        parseRate(body);
    }
}
