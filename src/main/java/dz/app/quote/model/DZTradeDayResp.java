/*
 * Reads the "days" array of a trade-day reply and stores each day as the decimal string of its
 * long value. For example, 123 becomes "123".
 */
package dz.app.quote.model;

import dz.app.quote.DZResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 交易日详细信息查询<br/><p>sf: 3 <br/>
 */
public class DZTradeDayResp extends DZResponse {

    public List<String> dataList = null;

    @Override
    public void parseBody(JSONObject json) {
        try {
            final JSONArray list = json.optJSONArray("days");

            // A missing "days" key leaves dataList null, and an empty array yields an empty list.
            // optLong returns 0 for entries that are not numbers.
            if (list != null) {
                final int size = list.length();
                dataList = new ArrayList<String>(size);

                for (int i = 0; i < size; ++i)
                    dataList.add(String.valueOf(list.optLong(i)));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
