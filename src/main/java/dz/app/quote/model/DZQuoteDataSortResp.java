/*
 * Turns a sort reply body into one DZQuoteDataSort per row of the symbols array, using the shared
 * parseList helper with the bean constructor as the row factory.
 */
package dz.app.quote.model;

import dz.app.quote.DZResponse;
import dz.app.quote.bean.DZQuoteDataSort;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 快照排序回复: body {"fields":[…], "symbols":[[row…],…]}
 */
public class DZQuoteDataSortResp extends DZResponse {
    public List<DZQuoteDataSort> dataList;

    @Override
    public void parseBody(JSONObject body) {
        // The copy gives dataList a mutable list owned by this response.
        dataList = new ArrayList<>(parseList(body, "symbols", DZQuoteDataSort::new));
    }
}
