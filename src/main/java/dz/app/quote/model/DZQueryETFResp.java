/*
 * Parses an ETF list reply. parseList maps each row of the symbols array to a DZETF, and a copy of
 * that list becomes dataList.
 */
package dz.app.quote.model;

import dz.app.quote.DZResponse;
import dz.app.quote.bean.DZETF;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 香港ETF列表回复: body {"fields":[…], "symbols":[[row…],…]}
 */
public class DZQueryETFResp extends DZResponse {
    public List<DZETF> dataList;

    @Override
    public void parseBody(JSONObject body) {
        dataList = new ArrayList<>(parseList(body, "symbols", DZETF::new));
    }
}
