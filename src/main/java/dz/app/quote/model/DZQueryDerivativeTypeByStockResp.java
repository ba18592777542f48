/*
 * Reports which derivative kinds exist for a stock as one DZDerivativeType. Warrant details are
 * parsed by the bean itself, and the future and option code lists come from the codes array under
 * futures and under options.
 */
package dz.app.quote.model;

import dz.app.quote.DZResponse;
import dz.app.quote.DZUtils;
import dz.app.quote.bean.DZDerivativeType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DZQueryDerivativeTypeByStockResp extends DZResponse {
    public List<DZDerivativeType> dataList = null;

    /**
     * Returns a mutable copy of the list DZUtils.readFields builds from key.codes. It returns an
     * immutable empty list when the key is null, is not an object, or has no codes array.
     */
    public final List<String> readCodes(JSONObject body, String key) {
        if (!body.isNull(key)) {
            JSONObject keyJson = body.optJSONObject(key);
            if (keyJson != null) {
                JSONArray codesArr = keyJson.optJSONArray("codes");
                if (codesArr != null) {
                    List<String> codes = DZUtils.readFields(codesArr);
                    return new ArrayList<>(codes);
                }
            }
        }
        return Collections.emptyList();
    }

    @Override
    public void parseBody(JSONObject body) {
        this.dataList = new ArrayList<>(1);

        DZDerivativeType type = new DZDerivativeType();
        // warrants stays null when the key is missing or holds JSON null.
        if (!body.isNull("warrants")) {
            JSONObject warrantsJson = body.optJSONObject("warrants");
            type.warrants = new DZDerivativeType.DZDerivativeWarrantCBBCType();
            type.warrants.parse(warrantsJson);
        }

        // futures and options are never null after this, because readCodes falls back to an empty
        // list.
        type.futures = readCodes(body, "futures");
        type.options = readCodes(body, "options");

        this.dataList.add(type);
    }
}
