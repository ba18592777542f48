/*
 * Parses a multi-day trend reply into a list that always holds exactly one DZQuoteTrend. The trend
 * reads its header from the body, then gets one day item per object in days, each with its day
 * value, previous close and trend rows. The rows of every day are decoded against the one
 * top-level fields array.
 */
package dz.app.quote.model;

import dz.app.quote.DZResponse;
import dz.app.quote.bean.DZQuoteTrend;
import app.quote.factory.QuoteBeanFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * N日分时回复: body {"market_id","code","prev_close","prev_settle","prev_refer_price","time","fields":[…],"days":[{"day","prev_close","trends":[[row…],…]},…]}
 */
public class DZQuoteTrendResp extends DZResponse {
    public List<DZQuoteTrend> dataList;

    @Override
    public void parseBody(JSONObject body) {
        DZQuoteTrend trend = new DZQuoteTrend();
        trend.parse(body);
        trend.dataList = new ArrayList<>();
        // Read once here and passed to parseList explicitly, because all days share this top-level
        // fields list.
        JSONArray fields = body.optJSONArray("fields");
        JSONArray days = body.optJSONArray("days");
        if (days != null) {
            for (int i = 0; i < days.length(); i++) {
                JSONObject day = days.optJSONObject(i);
                if (day != null) {
                    DZQuoteTrend.DZQuoteTrendDayItem item = new DZQuoteTrend.DZQuoteTrendDayItem();
                    // optLong gives 0 when day is missing or not a number.
                    item.day = day.optLong("day");
                    // NaN marks a missing or non-numeric prev_close, so it cannot be mistaken for
                    // a real price of 0.
                    item.prevClose = day.optDouble("prev_close", Double.NaN);
                    item.dataList = parseList(fields, day.optJSONArray("trends"), new QuoteBeanFactory(2));
                    trend.dataList.add(item);
                }
            }
        }
        dataList = new ArrayList<>(1);
        dataList.add(trend);
    }
}
