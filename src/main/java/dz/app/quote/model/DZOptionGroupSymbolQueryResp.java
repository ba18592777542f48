/*
 * Flattens an option chain reply into one DZOptionGroupSymbolQuery. Each element of lines has a
 * strike price with call and put row arrays; each row is decoded with the shared fields header,
 * stamped with that line's strike price and appended to one combined call list or put list. The
 * underlying's market and code come from zg, and expire_date, zg_price and code are copied as
 * strings.
 */
package dz.app.quote.model;

import com.dz.app.main.trade.guide.TradeGuideCallbackDispatcher;

import dz.app.quote.DZResponse;
import dz.app.quote.bean.DZOptionGroupSymbolQuery;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DZOptionGroupSymbolQueryResp extends DZResponse {
    public List<DZOptionGroupSymbolQuery> dataList;


    @Override
    public void parseBody(JSONObject body) {
        JSONArray fieldsArray = body.optJSONArray("fields");
        JSONArray linesArray = body.optJSONArray("lines");
        String zgPrice = body.optString("zg_price");
        String expireDate = body.optString("expire_date");
        JSONArray zgArr = body.optJSONArray("zg");
        String code = "";
        int market = -1;
        // Without a zg array of at least two items, market stays -1 and code keeps its initial
        // value. zg [1, "X"] gives market 1 and code "X".
        if (zgArr != null && zgArr.length() >= 2) {
            market = zgArr.optInt(0);
            code = zgArr.optString(1);
        }

        DZOptionGroupSymbolQuery query = new DZOptionGroupSymbolQuery();
        String optionCode = body.optString("code");
        // When fields or lines is missing, call and put stay unset on the query, yet a one-element
        // dataList is still produced.
        if (fieldsArray != null && linesArray != null) {
            int size = linesArray.length();
            query.call = new ArrayList<>(size);
            query.put = new ArrayList<>(size);

            for (int i = 0; i < size; i++) {
                JSONObject obj = linesArray.optJSONObject(i);
                JSONArray call = obj.optJSONArray("call");
                JSONArray put = obj.optJSONArray("put");

                // optDouble gives NaN when strike_price is absent, and that NaN is then copied
                // onto every row of the line.
                double strikePrice = obj.optDouble("strike_price");
                List<DZOptionGroupSymbolQuery.DZOptionGroupSymbolEx> callEx = parseList(fieldsArray, call, new TradeGuideCallbackDispatcher(24));
                List<DZOptionGroupSymbolQuery.DZOptionGroupSymbolEx> putEx = parseList(fieldsArray, put, new TradeGuideCallbackDispatcher(24));

                // 将 call 和 put 的 strike_price 填充
                if (callEx.size() > 0) {
                    // Rows lose their line grouping once appended, so strike_price is the only
                    // link back to their line. For example, two lines at 10.0 and 12.0 with two
                    // calls each give four calls: the first two stamped 10.0 and the last two
                    // 12.0.
                    for (DZOptionGroupSymbolQuery.DZOptionGroupSymbolEx item : callEx) {
                        item.strike_price = strikePrice;
                    }
                }
                if (putEx.size() > 0) {
                    for (DZOptionGroupSymbolQuery.DZOptionGroupSymbolEx item : putEx) {
                        item.strike_price = strikePrice;
                    }
                }

                // Reassigned on every line, so only the last line's keep_line survives.
                query.keep_line = obj.optInt("keep_line");
                query.call.addAll(callEx);
                query.put.addAll(putEx);
            }
        }

        query.expire_date = expireDate;
        query.zg_price = zgPrice;
        query.market = market;
        query.code = code;
        query.optionCode = optionCode;
        this.dataList = new ArrayList<>(1);
        this.dataList.add(query);
    }
}
