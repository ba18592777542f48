/*
 * Forwards the callbacks built in HttpUtils to a ResponseListener and drops them when the listener
 * is null.
 */
package com.velvono.http;

import hk.melvono.volley.VolleyError;

import java.util.Map;

import org.json.JSONObject;

/**
 * @Description: ResponseListener Adapter
 * @ClassName: ResponseListenerAdapter
 */
public class ResponseListenerAdapter {
    private static final String DEBUG_TAG = "HttpUtils>>ResponseListenerAdapter";
    private final ResponseListener mListener;

    public ResponseListenerAdapter(ResponseListener listener) {
        this.mListener = listener;
    }

    /**
     * HttpUtils also routes local JSON parse failures here, wrapped in a VolleyError, so
     * onErrorResponse sees both network and parse errors.
     */
    public void error(final String url, final Map<String, String> mapHeader, final VolleyError error, final String param) {
        if (mListener != null) {
            mListener.onErrorResponse(error);
        }
    }

    /**
     * The object is passed on as is; VolleyCompleteListener turns a null into ERR_RESPONSE.
     */
    public void response(String url, final Map<String, String> mapHeader, final String param, final JSONObject obj) {
        if (mListener != null) {
            mListener.onResponse(obj);
        }
    }
}
