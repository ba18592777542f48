/*
 * Parses a US trend reply into one DZQuoteUSTrend per object in ranges. Each trend parses its own
 * header, then gets three reference prices and its trend rows through a QuoteBeanFactory built
 * with 0. A missing ranges array gives an empty list, and entries that are not objects are
 * skipped.
 */
package dz.app.quote.model;

import dz.app.quote.DZResponse;
import dz.app.quote.bean.DZQuoteUSTrend;
import app.quote.factory.QuoteBeanFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 美股分时回复: body {"ranges":[{"market_id","code","range","day","time","prev_close","prev_settle","prev_refer_price","fields":[…],"trends":[[row…],…]},…]}
 */
public class DZQuoteUSTrendResp extends DZResponse {
    public List<DZQuoteUSTrend> dataList;

    @Override
    public void parseBody(JSONObject body) {
        dataList = new ArrayList<>();
        JSONArray ranges = body.optJSONArray("ranges");
        if (ranges != null) {
            for (int i = 0; i < ranges.length(); i++) {
                JSONObject item = ranges.optJSONObject(i);
                if (item != null) {
                    DZQuoteUSTrend trend = new DZQuoteUSTrend();
                    trend.parse(item);
                    // Set after parse, so these values, with NaN for a missing or non-numeric
                    // price, are what the bean keeps, whatever parse assigned.
                    trend.prevClose = item.optDouble("prev_close", Double.NaN);
                    trend.prevSettle = item.optDouble("prev_settle", Double.NaN);
                    trend.prevReferPrice = item.optDouble("prev_refer_price", Double.NaN);
                    trend.dataList = parseList(item, "trends", new QuoteBeanFactory(0));
                    dataList.add(trend);
                }
            }
        }
    }
}
