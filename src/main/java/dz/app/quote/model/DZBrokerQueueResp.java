/*
 * Decodes broker queues. For each entry of bqs it reads the symbol, turns the buys and sells rows
 * into column maps using that entry's bq_fields header, and then turns each map into a DZBroker.
 * readBrokerQueue does the decoding and is static, so it needs no response instance; parseBody
 * copies its result into dataList.
 */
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
     * Appends one parsed DZBroker per map to brokers, in order; brokers must be non-null and is
     * not cleared first.
     */
    public static void fillBrokers(List<Map<String, Object>> rows, List<DZBrokerQueue.DZBroker> brokers) {
        for (Map map : rows) {
            DZBrokerQueue.DZBroker broker = new DZBrokerQueue.DZBroker();
            broker.parse(map);
            brokers.add(broker);
        }
    }

    /**
     * Returns an immutable empty list when body is null or bqs is missing or null. Otherwise it
     * returns a new list with one DZBrokerQueue per bqs element, kept in order.
     */
    public static List<DZBrokerQueue> readBrokerQueue(JSONObject body) {
        // isNull is true both for a missing key and for an explicit JSON null.
        if (body == null || body.isNull("bqs")) {
            return Collections.emptyList();
        }
        ArrayList queues = new ArrayList();
        JSONArray bqsArray = body.optJSONArray("bqs");
        // If bqs is present but is not an array, no queues are read and the new, empty, mutable
        // list is returned.
        if (bqsArray != null) {
            int length = bqsArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject queueJson = bqsArray.optJSONObject(i);
                DZBrokerQueue queue = new DZBrokerQueue();
                queue.code = queueJson.optString("code");
                queue.market_id = queueJson.optInt("market_id");
                JSONArray fieldsArray = queueJson.optJSONArray("bq_fields");
                JSONArray buysArray = queueJson.optJSONArray("buys");
                JSONArray sellsArray = queueJson.optJSONArray("sells");
                // One header decodes both sides, so buy rows and sell rows must use the same
                // column layout.
                List<String> fields = DZUtils.readFields(fieldsArray);
                List<Map<String, Object>> buyRows = DZUtils.readContents(fields, buysArray);
                List<Map<String, Object>> sellRows = DZUtils.readContents(fields, sellsArray);
                // Sized to the number of row maps, because fillBrokers appends exactly one broker
                // per map.
                queue.buys = new ArrayList(buyRows.size());
                queue.sells = new ArrayList(sellRows.size());
                fillBrokers(buyRows, queue.buys);
                fillBrokers(sellRows, queue.sells);
                queues.add(queue);
            }
        }
        return queues;
    }

    @Override
    public void parseBody(JSONObject body) {
        // Copied into a new ArrayList because readBrokerQueue can return the immutable
        // Collections.emptyList().
        this.dataList = new ArrayList(readBrokerQueue(body));
    }
}
