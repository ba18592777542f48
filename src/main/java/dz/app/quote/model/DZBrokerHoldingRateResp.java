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

    /**
     * Wraps last_date and hold_list into one DZBrokerHoldingRate, the only element of dataList;
     * last_date becomes "" when absent.
     */
    public final void parseRate(JSONObject jSONObject) {
        // Exceptions are swallowed, and dataList then keeps its previous value.
        try {
            String optString = jSONObject.optString("last_date");
            JSONArray optJSONArray = jSONObject.optJSONArray("hold_list");
            DZBrokerHoldingRate dZBrokerHoldingRate = new DZBrokerHoldingRate();
            dZBrokerHoldingRate.calcDay = optString;
            // Without hold_list the bean's list is left unset, not empty.
            if (optJSONArray != null) {
                dZBrokerHoldingRate.dataList = parseList(optJSONArray, new TradeGuideCallbackDispatcher(19));
            }
            this.dataList = new ArrayList(1);
            this.dataList.add(dZBrokerHoldingRate);
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    public void parseBody(JSONObject jSONObject) {
        parseRate(jSONObject);
    }
}
