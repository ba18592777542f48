/*
 * Turns a JSON reply from the HTTP layer into either onSuccessCode with a normalized result object
 * or onErrorCode with a status code and message, and sends transport failures down the same
 * onErrorCode path. onResponse reads the status through the overridable analyzeCode and stores
 * code and message in fields exposed by getters. It then normalizes the "result" member through
 * analyzeResponseForResult, analyzeResponse and handleOtherObjectType, in that order.
 * onErrorResponse takes its code from VolleyUtils.getCodeBy.
 */
package com.velvono.http;

import android.text.TextUtils;

import com.velvono.log.ILog;
import com.velvono.util.LogUtils;

import hk.melvono.volley.NetworkResponse;
import hk.melvono.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数据返回处理。默认成功码是0。
 */
public abstract class VolleyResponseListener implements ResponseListener {
    /**
     * message and code hold the values from the last reply seen by onResponse; onErrorResponse
     * does not update them.
     */
    private String message = "";
    private int code = 0;
    protected Object tag;

    /**
     * 解析response中的状态码，缺少时为-1。
     * 0表示正确。
     * 可以通过重写此方法来定制自己的正确码。
     *
     * @param jsonObject 在onResponse(JSONObject)中获得的数据。
     */
    public int analyzeCode(JSONObject jsonObject) {
        return jsonObject.optInt("code", -1);
    }

    /**
     * 解析response中的，真正的数据。
     * 如果得到的不是{code, result：jsonobject/jsonarray}
     * 则尝试分析{code result:xxxx/xxxx message}
     *
     * @param jsonObject 在onResponse(JSONObject)中获得的数据。
     */
    public JSONObject analyzeResponseForResult(JSONObject jsonObject) {
        // A "result" that is a JSON object is passed through unchanged; any other shape falls to
        // analyzeResponse.
        JSONObject result = jsonObject.optJSONObject("result");
        if (result == null) {
            return analyzeResponse(jsonObject);
        }

        return result;
    }

    private JSONObject analyzeResponse(JSONObject object) {
        try {
            JSONObject result = new JSONObject();
            JSONArray jsonArray = object.optJSONArray("result");

            if (jsonArray == null) {
                return handleOtherObjectType(object);
            }

            // Wraps an array result so callers always get an object, e.g. {"result":[1,2]} becomes
            // {"data":[1,2]}.
            result.put("data", jsonArray);
            return result;
        } catch (Exception e) {
            LogUtils.ERROR.e(getClass().getSimpleName(), "解析response异常>>" + e.toString());
            return new JSONObject();
        }
    }

    private JSONObject handleOtherObjectType(JSONObject object) {
        // A scalar result becomes a one-element array of its string form, e.g. {"result":"ok"}
        // gives {"data":["ok"]}; a missing result reads as empty and yields an empty object.
        String data = object.optString("result");
        if (!TextUtils.isEmpty(data)) {
            JSONObject result = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(data);
            try {
                result.put("data", jsonArray);
            } catch (Exception e) {
                LogUtils.ERROR.e(getClass().getSimpleName(), "重新封包异常>>" + e.toString());
            }
            return result;
        }

        return new JSONObject();
    }

    @Override
    public void onResponse(JSONObject response) {
        // A null reply is ignored: neither callback runs and the fields keep their old values.
        if (response != null) {

            int sourceCode = analyzeCode(response);
            message = response.optString("message");
            code = sourceCode;
            // The result is normalized even when the code signals an error, though only the
            // success branch passes it on.
            JSONObject result = analyzeResponseForResult(response);

            if (sourceCode == SUCCESS) {
                onSuccessCode(result);
            } else {
                // The field took an empty string when "message" was absent, while the error
                // callback gets "load failed." instead.
                onErrorCode(sourceCode, response.optString("message", "load failed."));
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ILog logger = LogUtils.DEBUG;
        // The message falls back from the error's own message, to the raw response body decoded
        // with the platform default charset, to the error's toString.
        String msg = error.getMessage();
        if (TextUtils.isEmpty(msg)) {
            NetworkResponse networkResponse  = error.networkResponse;
            if (networkResponse != null) {
                msg = new String(networkResponse.data);
            }
        }
        if (TextUtils.isEmpty(msg)) {
            msg = error.toString(); // 如果还得不到消息，那只能退而求其次。
        }
        logger.e("VolleyResponseListener", "", error);
        logger.e("VolleyResponseListener", "request take time: " + error.getNetworkTimeMs());
        onErrorCode(VolleyUtils.getCodeBy(error), msg);
    }

    public final int getCode() {
        return code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final String getMessage() {
        return message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public VolleyResponseListener setTag(Object tag) {
        this.tag = tag;
        return this;
    }
}
