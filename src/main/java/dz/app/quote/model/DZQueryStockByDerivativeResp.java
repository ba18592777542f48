/*
 * Parses the underlying stocks for a derivative. parseList turns each row of the symbols array
 * into a DZSymbol, and a copy of that list is kept in dataList.
 */
package dz.app.quote.model;

import dz.app.quote.DZResponse;
import dz.app.quote.bean.DZSymbol;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 衍生品查正股回复: body {"fields":["market_id","code"], "symbols":[[row…],…]}
 */
public class DZQueryStockByDerivativeResp extends DZResponse {
    public List<DZSymbol> dataList;

    @Override
    public void parseBody(JSONObject body) {
        dataList = new ArrayList<>(parseList(body, "symbols", DZSymbol::new));
    }
}
