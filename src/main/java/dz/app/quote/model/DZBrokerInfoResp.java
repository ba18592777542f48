/*
 * Parses a broker directory reply in which the fields array names the columns and the brokers
 * array holds the rows, producing DZBrokerInfo beans.
 */
package dz.app.quote.model;

import com.dz.app.main.trade.guide.TradeGuideCallbackDispatcher;

import dz.app.quote.DZResponse;
import dz.app.quote.bean.DZBrokerInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DZBrokerInfoResp extends DZResponse {
    public List<DZBrokerInfo> dataList;

    @Override
    public void parseBody(JSONObject jSONObject) {
        // Decodes with the factory numbered 20 and copies the result into a new ArrayList, so
        // dataList is always a mutable list.
        this.dataList = new ArrayList(parseList(jSONObject.optJSONArray("fields"), jSONObject.optJSONArray("brokers"), new TradeGuideCallbackDispatcher(20)));
    }
}
