/*
 * Checks the quote socket's JSON without a server. A snapshot request is serialized and its mf,
 * sf, req_id and body are read back. A snapshot reply is parsed into rows. A reply without a body
 * becomes an error code with no rows. The plain Application in @Config makes Robolectric run these
 * tests without the manifest's own application class.
 */
package dz.app.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dz.app.quote.model.DZQuoteSnapshotReq;
import dz.app.quote.model.DZQuoteSnapshotResp;
import android.app.Application;

import dz.app.quote.DZRequest.DZStockParams;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The quote socket's messages as the client frames and reads them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuoteMessageTest {

    @Test
    public void snapshotRequestCarriesItsFunctionIdsAndResponseClass() throws Exception {
        DZQuoteSnapshotReq req = new DZQuoteSnapshotReq(null, "7", Arrays.asList("market_id", "code", "now"),
                Collections.singletonList(new DZStockParams(2002, "00700")));
        JSONObject sent = new JSONObject(req.toSendData());
        assertEquals(100, sent.getInt("mf"));
        assertEquals(20, sent.getInt("sf"));
        // req_id joins the caller's id "7" and the response class name with '#'; the reply test
        // below gets "7" back from that form through getUserReqId.
        assertEquals("7#DZQuoteSnapshotResp", sent.getString("req_id"));
        JSONObject body = sent.getJSONObject("body");
        assertEquals("now", body.getJSONArray("fields").getString(2));
        // Each symbol is sent as a [market_id, code] array, not as an object.
        JSONArray symbol = body.getJSONArray("symbols").getJSONArray(0);
        assertEquals(2002, symbol.getInt(0));
        assertEquals("00700", symbol.getString(1));
    }

    @Test
    public void snapshotReplyRowsAreReadAgainstTheirFields() throws Exception {
        DZQuoteSnapshotResp resp = new DZQuoteSnapshotResp();
        resp.parse(new JSONObject("{\"req_id\":\"7#DZQuoteSnapshotResp\",\"mf\":100,\"sf\":20,\"code\":0,"
                + "\"body\":{\"fields\":[\"market_id\",\"code\",\"now\"],\"symbols\":[[2002,\"00700\",388.2]]}}"));
        assertEquals(DZResponse.SUCCESS, resp.code);
        assertEquals("7", resp.getUserReqId());
        assertEquals(1, resp.dataList.size());
        assertEquals("00700", resp.dataList.get(0).code);
        assertEquals(388.2, resp.dataList.get(0).now, 1e-9);
    }

    @Test
    public void replyWithoutBodyIsMarkedAsSuch() throws Exception {
        DZQuoteSnapshotResp resp = new DZQuoteSnapshotResp();
        resp.parse(new JSONObject("{\"req_id\":\"\",\"mf\":100,\"sf\":20}"));
        assertEquals(DZResponse.ERR_NULL_BODY, resp.code);
        // Without a body, dataList stays null rather than becoming an empty list.
        assertTrue(resp.dataList == null);
    }
}
