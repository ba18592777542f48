/*
 * Base for outgoing requests: a subclass supplies sf and a body, and toSendData joins a header of
 * mf, sf, req_id and session with that body into one JSON string, which toString also returns. The
 * constructor fixes reqid and className once, and getNewReqId appends className after a '#' so the
 * reply can be parsed into that class and traced back to the caller's id.
 */
package dz.app.quote;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import dz.app.quote.model.DZReqResp;
import dz.app.quote.model.DZResultResp;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 请求基类
 */
public abstract class DZRequest extends DZBaseReqResp implements DZGetBody {

    private final String targetUrl;
    public String className;

    public DZRequest() {
        this(null);
    }

    public DZRequest(String targetUrl) {
        this(targetUrl, null);
    }

    /**
     * getMf, getSf and getRespClass run here before subclass field initializers, so overrides must
     * not read subclass instance fields. Without requestId, reqid is sf as text, e.g. sf 23 gives
     * "23".
     */
    public DZRequest(String targetUrl, String requestId) {
        this.targetUrl = targetUrl;
        mf = getMf();
        sf = getSf();
        reqid = TextUtils.isEmpty(requestId) ? String.valueOf(sf) : requestId;
        className = getRespClass();
    }

    /**
     * @return 子功能号sf
     */
    public abstract int getSf();

    public int getMf() {
        return MF_QUOTATION;
    }

    private DZJSONParamsWrapper createHeaderWrapper() {
        DZJSONParamsWrapper wrapper = new DZJSONParamsWrapper();
        wrapper.put("mf", getMf2());
        wrapper.put("sf", getSf2());
        wrapper.put("req_id", getNewReqId());
        wrapper.put("session", getSession());
        return wrapper;
    }

    /**
     * 回复的类名（发请求时带在req_id中，回复时据此选择解析的类）
     */
    public String getRespClass() {
        return DZReqResp.getRespClassName(getClass().getSimpleName());
    }

    public String getNewReqId() {
        // E.g. reqid "23" with className "a.B" yields "23#a.B"; an empty className falls back to
        // DZResultResp's full class name. DZResponse.parseBaseData later splits at the first '#'
        // to recover "23".
        return reqid + "#" + (TextUtils.isEmpty(className) ? DZResultResp.class.getName() : className);
    }

    public final String getRespClassName() {
        return getRespClass();
    }

    public final String getTargetUrl() {
        return targetUrl;
    }

    @NonNull
    @Override
    public String toString() {
        return toSendData();
    }

    @NonNull
    public String getBodyKey() {
        return "body";
    }

    @NonNull
    public String toSendData() {
        DZJSONParamsWrapper wrapper = createHeaderWrapper();
        DZJSONParamsWrapper body = getBody();
        String bodyKey = getBodyKey();
        // A null body becomes an empty object so the body key is present either way, e.g.
        // {"mf":100,"sf":20,"req_id":"20#...","session":"","body":{}}.
        if (body != null) {
            wrapper.put(bodyKey, body.get());
        } else {
            wrapper.put(bodyKey, new JSONObject());
        }
        return wrapper.get().toString();
    }

    @Override
    public abstract DZJSONParamsWrapper getBody();

    public <T> JSONArray createFields(List<T> arrays) {
        return DZUtils.createFields(arrays);
    }

    public JSONArray createFields(int[] fields) {
        return DZUtils.createFields(fields);
    }

    public JSONArray createSymbols(List<DZStockParams> symbols) {
        return DZUtils.createSymbols(symbols);
    }

    // 空内容
    @Override
    public JSONArray getArrayBody() {
        return new JSONArray();
    }

    public static class DZParams implements DZGetBody {

        @Override
        public DZJSONParamsWrapper getBody() {
            return DZUtils.getClassBaseTypeFields(this);
        }

        @Override
        public JSONArray getArrayBody() {
            return new JSONArray();
        }
    }

    public static class DZStockParams extends DZParams {
        public final int market_id;
        public final String code;

        public DZStockParams(int market_id, String code) {
            this.market_id = market_id;
            this.code = code;
        }

        @Override
        public JSONArray getArrayBody() {
            // Encodes the symbol as a two-element array [market_id, code], e.g. [1, "X"].
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(market_id);
            jsonArray.put(code);
            return jsonArray;
        }
    }
}
