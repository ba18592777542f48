/*
 * Parses a reply that groups quotes across markets into one DZQueryAh. It holds the total count,
 * the exchange symbol pair from exch_sym, and three quote lists under a, hk and ah, each decoded
 * from that section's own fields and quotes arrays.
 */
package dz.app.quote.model;

import com.dz.app.main.trade.guide.TradeGuideCallbackDispatcher;

import dz.app.quote.DZBaseBean;
import dz.app.quote.DZBeanFactory;
import dz.app.quote.DZResponse;
import dz.app.quote.bean.DZQueryAh;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DZQueryAhResp extends DZResponse {
    public List<DZQueryAh> dataList; // 数据列表

    /**
     * Decodes one fields/quotes pair with the given factory. A null parent yields an immutable
     * empty list rather than null.
     */
    public final <T extends DZBaseBean> List<T> parseQuotes(JSONObject parent, DZBeanFactory<T> factory) {
        if (parent != null) {
            JSONArray fields = parent.optJSONArray("fields");
            JSONArray quotes = parent.optJSONArray("quotes");
            return parseList(fields, quotes, factory);
        }
        return Collections.emptyList();
    }

    @Override
    public void parseBody(JSONObject body) {
        DZQueryAh queryAh = new DZQueryAh();

        queryAh.totalCount = body.optInt("total_count");

        JSONArray exchSymArr = body.optJSONArray("exch_sym");
        // exch_sym is read as [market, code]; an array shorter than two leaves both fields at
        // their defaults.
        if (exchSymArr != null && exchSymArr.length() >= 2) {
            queryAh.exchangeMarket = exchSymArr.optInt(0);
            queryAh.exchangeCode = exchSymArr.optString(1);
        }

        // A missing or null section leaves its list unset. A value that is not an object reaches
        // parseQuotes as null and gives an empty list.
        if (!body.isNull("a")) {
            JSONObject a = body.optJSONObject("a");
            queryAh.dataListA = parseQuotes(a, new TradeGuideCallbackDispatcher(25));
        }


        if (!body.isNull("hk")) {
            JSONObject hk = body.optJSONObject("hk");
            queryAh.dataListHK = parseQuotes(hk, new TradeGuideCallbackDispatcher(25));
        }

        if (!body.isNull("ah")) {
            JSONObject ah = body.optJSONObject("ah");
            // The ah section is decoded with factory 26, while a and hk share factory 25.
            queryAh.dataListAH = parseQuotes(ah, new TradeGuideCallbackDispatcher(26));
        }

        this.dataList = new ArrayList<>(1);
        this.dataList.add(queryAh);
    }
}
