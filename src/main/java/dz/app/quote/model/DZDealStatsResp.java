/*
 * Turns a deal statistics reply into one DZDealStats for each symbol object. dataList is replaced
 * by a new list on every parse, so a body without symbols gives an empty list, and null entries in
 * the array are skipped.
 */
package dz.app.quote.model;

import dz.app.quote.DZResponse;
import dz.app.quote.bean.DZDealStats;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 成交统计回复: body {"symbols":[{"market_id","code","fields":[…],"deal_count":[[row…],…]},…]}
 */
public class DZDealStatsResp extends DZResponse {
    public List<DZDealStats> dataList;

    @Override
    public void parseBody(JSONObject body) {
        dataList = new ArrayList<>();
        JSONArray symbols = body.optJSONArray("symbols");
        if (symbols != null) {
            for (int i = 0; i < symbols.length(); i++) {
                JSONObject item = symbols.optJSONObject(i);
                if (item != null) {
                    DZDealStats stats = new DZDealStats();
                    stats.parse(item);
                    // Assigned after stats.parse, so this row list is the deal_count value the
                    // bean keeps.
                    stats.deal_count = parseList(item, "deal_count", DZDealStats.DZDealStatsItem::new);
                    dataList.add(stats);
                }
            }
        }
    }
}
