/*
 * Base ResponseListener that sends non-null bodies to onSuccessCode and every other outcome to
 * onErrorCode, with a readable message. The code and message fields are plain holders written
 * through the final setters.
 */
package com.velvono.http;

import android.text.TextUtils;

import com.velvono.util.LogUtils;

import hk.melvono.volley.VolleyError;

import org.json.JSONObject;

public abstract class VolleyCompleteListener implements ResponseListener {

    protected Object tag;

    public VolleyCompleteListener setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    private String message = "";
    private int code = 0;

    public final int getCode() {
        return this.code;
    }

    public final String getMessage() {
        return this.message;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String msg = error.getMessage();
        // Message fallback order: the error's message, then the raw response bytes decoded with
        // the platform charset, then error.toString().
        if (TextUtils.isEmpty(msg) && error.networkResponse != null) {
            msg = new String(error.networkResponse.data);
        }
        if (TextUtils.isEmpty(msg)) {
            msg = error.toString();
        }
        LogUtils.DEBUG.e("VolleyResponseListener", "", error);
        LogUtils.DEBUG.e("VolleyResponseListener", "request take time: " + error.getNetworkTimeMs());
        // The numeric code comes from VolleyUtils.getCodeBy for this error.
        onErrorCode(VolleyUtils.getCodeBy(error), msg);
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response != null) {
            onSuccessCode(response);
        } else {
            onErrorCode(ERR_RESPONSE, "response is null");
        }
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

}
