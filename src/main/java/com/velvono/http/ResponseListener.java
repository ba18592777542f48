/*
 * Defines the listener contract used by this HTTP layer: one object is both the Volley success and
 * error listener. It adds onSuccessCode and onErrorCode, plus the shared result codes that
 * implementations report.
 */
package com.velvono.http;

import hk.melvono.volley.Response;

import org.json.JSONObject;

/**
 * HTTP接口对象
 */
public interface ResponseListener extends Response.Listener<JSONObject>, Response.ErrorListener {
    /**
     * VolleyCompleteListener reports ERR_RESPONSE for a null response body. The response adapters
     * send ERROR when bean conversion throws and EMPTY when there is no data.
     */
    int ERR_RESPONSE = -1;
    int ERROR = -2018;
    String ERROR_MSG = "error parse";
    int EMPTY = 2018;
    String EMPTY_MSG = "empty data";
    int SUCCESS = 0;
    String SUCCESS_MSG = "Success";

    /**
     * 当json解析错误时的回调，一定要检查这个返回码
     */
    int ERR_PARSE = -102024;
    /**
     * 身份认证失败
     */
    int ERR_AUTH_FAILURE = -102025;

    /**
     * 服务器的响应错误
     */
    int ERR_SERVER = -102026;
    /**
     * json在解析的过程中发生异常，包括组装成json和解析json
     */
    int ERR_PARSE_EXCEPTION = -102027;
    /**
     * Socket的通信错误
     */
    int ERR_SOCKET = -102028;

    int ERR_PARAMS = -102029;

    /**
     * 连接服务器问题
     */
    int ERR_BAD_URL = -102021;
    int ERR_NO_CONNECTION = -102022;
    int ERR_TIMEOUT = -102023;

    /**
     * VolleyCompleteListener calls this only with a non-null response.
     */
    void onSuccessCode(JSONObject response);

    /**
     * 可能的错误码分类包括：
     * ERR_PARSE：当json解析错误时的回调，一定要检查这个返回码，但是这种错误通常是服务器返回如{"error":"..."}的错误，
     * 或者服务器无响应等
     * <p>
     * ERR_AUTH_FAILURE ： 用户登录失败，服务器返回认证错误等
     * ERR_SERVER：服务器的响应错误，即{"code":x,"msg":"ssdfg"},当code非零的时候，代表服务器错误，
     * 服务器的回复错误类型在msg中
     * ERROR:在json解析的过程中发生异常，包括组装成json和解析json
     * ERR_SOCKET:Socket的通信错误
     * <p>
     * ERR_PARAMS:传参错误
     */
    void onErrorCode(int code, String msg);
}
