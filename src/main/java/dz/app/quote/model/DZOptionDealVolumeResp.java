/*
 * Parses an option call/put deal volume reply. parseList maps each row of data to a
 * DZOptionDealVolume, and the result is copied into a new ArrayList held in dataList.
 */
package dz.app.quote.model;

import dz.app.quote.DZResponse;
import dz.app.quote.bean.DZOptionDealVolume;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 期权CALL/PUT成交张数回复: body {"fields":[…], "data":[[row…],…]}
 */
public class DZOptionDealVolumeResp extends DZResponse {
    public List<DZOptionDealVolume> dataList;

    @Override
    public void parseBody(JSONObject body) {
        dataList = new ArrayList<>(parseList(body, "data", DZOptionDealVolume::new));
    }
}
