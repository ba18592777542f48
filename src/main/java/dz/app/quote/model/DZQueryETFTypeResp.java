/*
 * Collects the ETF filter choices into one DZETFTypes bean, which is the only item in dataList.
 * Each of the five filter arrays is read with optJSONArray, which gives null for a missing key,
 * and parseList maps it into DZETFItem entries for the matching list.
 */
package dz.app.quote.model;

import dz.app.quote.DZResponse;
import dz.app.quote.bean.DZETFTypes;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 香港ETF筛选条件回复: body {"types","publishers","invest_areas","invest_directions","asset_types"}, each [{"code","name_si","name_tr"},…]
 */
public class DZQueryETFTypeResp extends DZResponse {
    public List<DZETFTypes> dataList;

    @Override
    public void parseBody(JSONObject body) {
        DZETFTypes types = new DZETFTypes();
        types.typeList = parseList(body.optJSONArray("types"), DZETFTypes.DZETFItem::new);
        types.publisherList = parseList(body.optJSONArray("publishers"), DZETFTypes.DZETFItem::new);
        types.investAreaList = parseList(body.optJSONArray("invest_areas"), DZETFTypes.DZETFItem::new);
        types.investDirectionList = parseList(body.optJSONArray("invest_directions"), DZETFTypes.DZETFItem::new);
        types.assetTypeList = parseList(body.optJSONArray("asset_types"), DZETFTypes.DZETFItem::new);
        dataList = new ArrayList<>(1);
        dataList.add(types);
    }
}
