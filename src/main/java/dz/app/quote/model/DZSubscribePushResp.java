/*
 * Decodes a push message into one of three lists, chosen by the sf value held by the DZResponse
 * base. sf 101 fills quote snapshots, 102 fills a single tick and 103 fills broker queues. A list
 * is set only when its JSON key is present and not null. The other lists keep their previous
 * values, which are null on a fresh object.
 */
package dz.app.quote.model;

import dz.app.quote.DZBaseBean;
import dz.app.quote.DZResponse;
import dz.app.quote.bean.DZBrokerQueue;
import dz.app.quote.bean.DZQuotePushSnapshots;
import dz.app.quote.bean.DZQuoteTick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 推送主管理<br/><p>
 *
 * sf = 100   SetPush.
 * sf = 101   Quote, item => DZQuotePushSnapshots
 * sf = 102   Quote Tick, item => DZQuoteTick
 * sf = 103   Broker Queue, item => DZBrokerQueue
 */
public class DZSubscribePushResp extends DZResponse {

    public List<DZQuotePushSnapshots> dataQuoteList;
    public List<DZBrokerQueue>        dataBrokerQueueList;
    public List<DZQuoteTick>          dataTickList;

    @Override
    public void parseBody(JSONObject json) {
        // JSONObject.isNull is true for a missing key as well as an explicit null, so both cases
        // skip parsing.
        if (sf == 101 && !json.isNull("quotes")) {
            JSONArray source = json.optJSONArray("quotes");

            if (source != null) {
                final int size = source.length();
                final List<DZQuotePushSnapshots> list = new ArrayList<DZQuotePushSnapshots>(size);
            
                // One bean is added per array index, so the list length equals the JSON array
                // length. An entry that is not an object is passed to parseSkipNullValue as null.
                for (int i = 0; i < size; ++i) {
                    final JSONObject item = source.optJSONObject(i);
                    final DZQuotePushSnapshots bean = new DZQuotePushSnapshots();
                
                    bean.parseSkipNullValue(item);
                    list.add(bean);
                }

                dataQuoteList = new ArrayList<DZQuotePushSnapshots>(list);
            }
        }
        else if (sf == 102 && !json.isNull("ticks")) {
            // A tick push yields exactly one tick, wrapped in a one-element list so callers can
            // treat every type as a list.
            final DZQuoteTick data = DZQuoteTickResp.readQuoteTick(this, json);
            final List<DZQuoteTick> list = new ArrayList<DZQuoteTick>(1);
            list.add(data);

            dataTickList = list;
        }
        else if (sf == 103 && !json.isNull("bqs")) {
            dataBrokerQueueList = new ArrayList<DZBrokerQueue>();
            dataBrokerQueueList.addAll(DZBrokerQueueResp.readBrokerQueue(json));
        }
    }
}
