package dz.app.quote.model;

import dz.app.quote.DZResponse;
import dz.app.quote.DZUtils;
import dz.app.quote.bean.DZBrokerQueue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DZBrokerQueueResp extends DZResponse {
    public List<DZBrokerQueue> dataList = null;

    /**
     * Appends one parsed DZBroker per map to list2, in order; list2 must be non-null and is not
     * cleared first.
     */
    public static void fillBrokers(List<Map<String, Object>> list, List<DZBrokerQueue.DZBroker> list2) {
        for (Map map : list) {
            DZBrokerQueue.DZBroker dZBroker = new DZBrokerQueue.DZBroker();
            dZBroker.parse(map);
            list2.add(dZBroker);
        }
    }

    /**
     * Returns an immutable empty list for a null body or a missing or null bqs; otherwise one
     * DZBrokerQueue per bqs entry, in order.
     */
    public static List<DZBrokerQueue> readBrokerQueue(JSONObject jSONObject) {
        if (jSONObject == null || jSONObject.isNull("bqs")) {
            return Collections.emptyList();
        }
        ArrayList arrayList = new ArrayList();
        JSONArray optJSONArray = jSONObject.optJSONArray("bqs");
        if (optJSONArray != null) {
            int length = optJSONArray.length();
            for (int i = 0; i < length; i++) {
                // Each bqs entry must be a JSON object; any other value gives null here and the
                // next line throws.
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                DZBrokerQueue dZBrokerQueue = new DZBrokerQueue();
                dZBrokerQueue.code = optJSONObject.optString("code");
                dZBrokerQueue.market_id = optJSONObject.optInt("market_id");
                JSONArray optJSONArray2 = optJSONObject.optJSONArray("bq_fields");
                JSONArray optJSONArray3 = optJSONObject.optJSONArray("buys");
                JSONArray optJSONArray4 = optJSONObject.optJSONArray("sells");
                // buys and sells share the one bq_fields header, so both are decoded with the same
                // column names.
                List<String> readFields = DZUtils.readFields(optJSONArray2);
                List<Map<String, Object>> readContents = DZUtils.readContents(readFields, optJSONArray3);
                List<Map<String, Object>> readContents2 = DZUtils.readContents(readFields, optJSONArray4);
                // Sized to the decoded row counts so the fills below do not grow the lists.
                dZBrokerQueue.buys = new ArrayList(readContents.size());
                dZBrokerQueue.sells = new ArrayList(readContents2.size());
                fillBrokers(readContents, dZBrokerQueue.buys);
                fillBrokers(readContents2, dZBrokerQueue.sells);
                arrayList.add(dZBrokerQueue);
            }
        }
        return arrayList;
    }

    @Override
    public void parseBody(JSONObject jSONObject) {
        // The copy makes dataList a mutable ArrayList even when readBrokerQueue returns the
        // immutable empty list.
        this.dataList = new ArrayList(readBrokerQueue(jSONObject));
    }
}
