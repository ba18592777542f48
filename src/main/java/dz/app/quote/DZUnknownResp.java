package dz.app.quote;

import org.json.JSONObject;

/**
 * A reply without req_id or sf, such as a plugin reply ({"ReqType","ReqID","Status","Data"}). The
 * whole message is kept in sourceObject; ReqID becomes the user request id.
 */
public class DZUnknownResp extends DZResponse {

    public JSONObject sourceObject;

    public DZUnknownResp() {
    }

    public DZUnknownResp(JSONObject sourceObject) {
        this.sourceObject = sourceObject;
    }

    @Override
    public void parse(JSONObject response) {
        // The body is left to the receiver, so a missing body is not an error here.
        sourceObject = response;
        parseBaseData(response);
    }

    @Override
    public void parseBaseData(JSONObject response) {
        super.parseBaseData(response);
        if (getUserReqId() == null && response != null && response.has("ReqID")) {
            setUserReqId(String.valueOf(response.optInt("ReqID")));
        }
    }

    @Override
    public void parseBody(JSONObject body) {
    }
}
