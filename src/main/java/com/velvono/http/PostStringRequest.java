/*
 * Sends mBody as the body of a POST request whose response is delivered as a string, encoded with
 * the request's params encoding.
 */
package com.velvono.http;

import hk.melvono.volley.Response;
import hk.melvono.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

/**
 * POST 请求，body 原样作为请求体发送，响应为字符串。
 */
public class PostStringRequest extends StringRequest {

    private final String mBody;

    public PostStringRequest(String url, String body, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.mBody = body;
    }

    @Override
    public byte[] getBody() {
        try {
            // A null body, or an encoding the platform does not support, gives a null body instead
            // of an exception.
            return mBody == null ? null : mBody.getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
