/*
 * Base listener that turns a Volley error or a JSON reply into onErrorCode or onSuccessCode,
 * keeping the last status code and message for getCode and getMessage.
 */
package com.velvono.http;

import hk.melvono.volley.VolleyError;

import org.json.JSONObject;

/**
 * @describe 抽象的自定义 httpResponse 监听
 */

public abstract class AbstractResponseListener implements ResponseListener {

    private String message;

    private int code = -1;

    public final int getCode() {
        return code;
    }

    public String[] getKeys() {
        return new String[]{"status", "msg", "data"};
    }

    public final String getMessage() {
        return message;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        code = VolleyUtils.getCodeBy(error);
        this.message = error.toString();
        onErrorCode(code, message);
    }

    @Override
    public void onResponse(JSONObject response) {
        final String[] keys = getKeys();
        String[] arr;
        // A null array, or one with fewer than three names, falls back to status, msg and data;
        // extra names are ignored.
        if (keys != null && keys.length >= 3) {
            arr = keys;
        } else {
            arr = new String[]{"status", "msg", "data"};
        }
        // A missing status reads as -1; onSuccessCode gets null when data is absent or not an
        // object.
        code = response.optInt(arr[0], -1);
        this.message = response.optString(arr[1]);
        if (code == SUCCESS) {
            onSuccessCode(response.optJSONObject(arr[2]));
        } else {
            onErrorCode(code, response.optString(arr[1]));
        }
    }

}
