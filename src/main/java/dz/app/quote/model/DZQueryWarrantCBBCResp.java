/*
 * Parses a warrant and CBBC list reply. parseList maps each row of the symbols array to a
 * DZWarrantCBBC, and a copy of that list is kept in dataList.
 */
package dz.app.quote.model;

import dz.app.quote.DZResponse;
import dz.app.quote.bean.DZWarrantCBBC;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 窝轮牛熊证列表回复: body {"fields":[…], "symbols":[[row…],…]}
 */
public class DZQueryWarrantCBBCResp extends DZResponse {
    public List<DZWarrantCBBC> dataList;

    @Override
    public void parseBody(JSONObject body) {
        dataList = new ArrayList<>(parseList(body, "symbols", DZWarrantCBBC::new));
    }
}
