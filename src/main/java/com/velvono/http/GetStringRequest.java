/*
 * A string request sent with GET that can still carry a body. Query parameters are expected to be
 * in the url already, and getBody encodes mBody with the request's params encoding.
 */
package com.velvono.http;

import hk.melvono.volley.Response;
import hk.melvono.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

/**
 * GET 请求，参数已拼在 url 上；body 不为 null 时作为请求体发送。
 */
public class GetStringRequest extends StringRequest {

    private final String mBody;

    public GetStringRequest(String url, String body, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, listener, errorListener);
        this.mBody = body;
    }

    @Override
    public byte[] getBody() {
        try {
            // A null body and an unsupported encoding both make getBody return null, so neither
            // case throws.
            return mBody == null ? null : mBody.getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
