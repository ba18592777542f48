/*
 * Reads the single "trade_times" object of a trade-session reply into a one-element list of
 * DZTradeTime.
 */
package dz.app.quote.model;

import dz.app.quote.DZBaseBean;
import dz.app.quote.DZResponse;
import dz.app.quote.bean.DZTradeTime;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 交易时段查询<br/><p>sf: 4 <br/>
 */
public class DZTradeTimeResp extends DZResponse {

    public List<DZTradeTime> dataList = null;

    @Override
    public void parseBody(JSONObject json) {
        try {
            // The list is assigned before parsing, so an exception during parse leaves dataList
            // empty rather than null.
            dataList = new ArrayList<DZTradeTime>(1);
            // A missing key gives null here, and that null is passed to parse.
            final JSONObject data = json.optJSONObject("trade_times");

            DZBaseBean bean = new DZTradeTime();
            bean.parse(data);

            dataList.add((DZTradeTime)bean);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
