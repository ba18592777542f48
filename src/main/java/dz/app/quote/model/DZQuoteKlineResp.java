/*
 * Reads a K-line reply into one DZQuoteKline per object in the symbols array. Each one first
 * parses its own header, then takes its rows from that object's klines array through a
 * QuoteBeanFactory built with 0. A missing symbols array leaves dataList empty rather than null,
 * and entries that are not objects are skipped.
 */
package dz.app.quote.model;

import dz.app.quote.DZResponse;
import dz.app.quote.bean.DZQuoteKline;
import app.quote.factory.QuoteBeanFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * K线回复: body {"symbols":[{"market_id","code","fields":[…],"klines":[[row…],…]},…]}
 */
public class DZQuoteKlineResp extends DZResponse {
    public List<DZQuoteKline> dataList;

    @Override
    public void parseBody(JSONObject body) {
        dataList = new ArrayList<>();
        JSONArray symbols = body.optJSONArray("symbols");
        if (symbols != null) {
            for (int i = 0; i < symbols.length(); i++) {
                JSONObject item = symbols.optJSONObject(i);
                if (item != null) {
                    DZQuoteKline kline = new DZQuoteKline();
                    kline.parse(item);
                    kline.dataList = parseList(item, "klines", new QuoteBeanFactory(0));
                    dataList.add(kline);
                }
            }
        }
    }
}
