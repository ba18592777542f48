/*
 * Base for parsed replies: parse first fills the common header through parseBaseData, then takes
 * the body under getBodyKey() and hands it to the subclass's parseBody as a JSONObject, wrapping
 * arrays and other values in one. code starts at ERR_INIT and keeps it unless the reply carries a
 * "code", which is how parse tells a missing body from a server error. The parseList helpers
 * delegate to DZUtils for subclasses.
 */
package dz.app.quote;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 回调基类
 */
public abstract class DZResponse extends DZBaseReqResp {

    /*----------------异常编码----------------*/
    public static final int SUCCESS = 0; // 成功
    // 本地异常
    public static final int ERR_INIT = 202100;
    public static final int ERR_UNKNOWN = 202101;
    // 本地异常2
    public static final int ERR_INSTANTIATION = 202102;
    public static final int ERR_ILLEGAL_ACCESS = 202103;
    public static final int ERR_ClASS_NOT_FOUND = 202104;
    public static final int ERR_JSON_PARSE = 202105;
    public static final int ERR_NULL_BODY = 202106;
    public static final int ERR_SEND = 202107;
    public static final int ERR_CONNECTION_EXCEPTION = 202108;
    public static final int ERR_READ_TIMEOUT = 202109;
    public static final int ERR_REOPEN = 202203;
    public static final int ERR_EMPTY_URL = 202204;

    // 返回码
    public int code;
    public String message;

    public DZResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public DZResponse() {
        this(ERR_INIT, "");
    }

    /**
     * Copies header and result fields only, not subclass body data; DZResponseAdapter uses it to
     * turn a generic reply into an instance of its expected type. A null argument leaves this
     * unchanged.
     */
    public void copy(DZResponse response) {
        if (response != null) {
            code = response.code;
            message = response.message;
            session = response.session;
            reqid = response.reqid;
            mf = response.getMf2();
            sf = response.getSf2();
            setUserReqId(response.getUserReqId());
        }
    }

    /**
     * 一共回复有两部分: 固定部分 + 变动部分, 固定部分是本类的默认字段, 如session,code,reqid,message是服务端回复的处理结果情况码, 变动部分是每个子类不同的实现, 由子类自行解析
     */
    public void parse(JSONObject response) {
        // response must be non-null: parseBaseData tolerates null, but opt below would throw.
        parseBaseData(response);
        Object body = response.opt(getBodyKey());
        if (body instanceof JSONObject) {
            parseBody((JSONObject) body);
        } else if (body instanceof JSONArray) {
            DZJSONParamsWrapper wrapper = new DZJSONParamsWrapper();
            wrapper.put("array", body);
            parseBody(wrapper.get());
        } else if (body != null) {
            DZJSONParamsWrapper wrapper = new DZJSONParamsWrapper();
            wrapper.put("data", body);
            parseBody(wrapper.get());
        } else {
            // A reply with a real code but no body keeps that code and message.
            if (this.code == ERR_INIT) { // code仍为初始值时标记为body为空
                this.code = ERR_NULL_BODY;
                this.message = "body is null";
            }
        }
    }

    /**
     * @return bodyKey
     */
    @NonNull
    public String getBodyKey() {
        return "body";
    }

    public void parseBaseData(JSONObject response) {
        if (response != null) {
            reqid = response.optString("req_id");
            mf = response.optInt("mf");
            sf = response.optInt("sf");
            session = response.optString("session");
            // A missing code defaults to ERR_INIT, a missing mf or sf to 0, and a missing msg to
            // "".
            code = response.optInt("code", ERR_INIT);
            message = response.optString("msg", "");

            // 将消息id中"#"前的用户请求id记录下来
            if (!TextUtils.isEmpty(reqid)) {
                // E.g. "23#a.B" gives userReqId "23" and "abc" stays "abc"; an empty req_id clears
                // it to null, so an id from an earlier parse is not kept.
                int indexOf = reqid.indexOf("#");
                if (indexOf != -1) {
                    setUserReqId(reqid.substring(0, indexOf));
                } else {
                    setUserReqId(reqid);
                }
            } else {
                setUserReqId(null);
            }
        }
    }

    public abstract void parseBody(JSONObject body);

    public final <T extends DZBaseBean> List<T> parseList(JSONObject data, String listKey, DZBeanFactory<T> factory) {
        // Uses "fields" as the field-name key; the other overloads take keys or arrays explicitly.
        return parseList(data, "fields", listKey, factory);
    }

    public final <T extends DZBaseBean> List<T> parseList(JSONObject data, String fieldKey, String listKey, DZBeanFactory<T> factory) {
        return DZUtils.parseList(data, fieldKey, listKey, factory);
    }

    public final <T extends DZBaseBean> List<T> parseList(JSONArray fields, JSONArray datas, DZBeanFactory<T> factory) {
        return DZUtils.parseList(fields, datas, factory);
    }

    public final <T extends DZBaseBean> List<T> parseList(JSONArray jsonArray, DZBeanFactory<T> factory) {
        return DZUtils.parseList(jsonArray, factory);
    }

    public final List<String> parseList(JSONArray jsonArray) {
        return DZUtils.readFields(jsonArray);
    }
}
