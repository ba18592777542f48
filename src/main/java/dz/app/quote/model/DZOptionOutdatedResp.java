/*
 * Reads the expiry date strings from the dates array through parseList and copies them into a new
 * ArrayList stored in dataList.
 */
package dz.app.quote.model;

import dz.app.quote.DZResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 期权到期日回复: body {"dates":["yyyyMMdd",…]}
 */
public class DZOptionOutdatedResp extends DZResponse {
    public List<String> dataList;

    @Override
    public void parseBody(JSONObject body) {
        dataList = new ArrayList<>(parseList(body.optJSONArray("dates")));
    }
}
