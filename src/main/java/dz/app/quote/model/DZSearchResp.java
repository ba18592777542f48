/*
 * Parses a search reply into one DZSearch per row of the symbols array through the shared
 * parseList helper, and copies the result into a new mutable list.
 */
package dz.app.quote.model;

import dz.app.quote.DZResponse;
import dz.app.quote.bean.DZSearch;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 搜索回复: body {"fields":[…], "symbols":[[row…],…]}
 */
public class DZSearchResp extends DZResponse {
    public List<DZSearch> dataList;

    @Override
    public void parseBody(JSONObject body) {
        dataList = new ArrayList<>(parseList(body, "symbols", DZSearch::new));
    }
}
