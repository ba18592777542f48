/*
 * Reads the common reply envelope (status, request type, request id, message, server time) into
 * fields before dispatching. A status of 0 goes to onSuccessCode with the whole JSON, and any
 * other status goes to onErrorCode with the status and message. Volley failures are turned into a
 * code by VolleyUtils.getCodeBy and also go to onErrorCode, so subclasses handle both error paths
 * in one place.
 */
package com.velvono.quote;

import com.velvono.http.ResponseListener;
import com.velvono.http.VolleyUtils;

import hk.melvono.volley.VolleyError;

import org.json.JSONObject;

public abstract class QuotationResponseListener implements ResponseListener {

  private final String mUrl;

  /* 服务器返回的状态码 */
  private int status;
  /* 服务器返回的请求类型 */
  private int requestType;
  /* 服务器返回的请求id */
  private int requestId;
  /* 返回提示消息 */
  private String message;
  /* 服务器当前时间 */
  private String serverTime;

  public String getMessage() {
    return message;
  }

  public int getRequestId() {
    return requestId;
  }

  public int getRequestType() {
    return requestType;
  }

  public String getServerTime() {
    return serverTime;
  }

  public int getStatus() {
    return status;
  }

  public QuotationResponseListener(String url) {
    mUrl = url;
  }

  @Override
  public final void onErrorResponse(VolleyError error) {
    int code = VolleyUtils.getCodeBy(error);
    onErrorCode(code, error.toString());
  }

  @Override
  public final void onResponse(JSONObject response) {
    // A missing or non-integer field reads as -2018, so a reply without a status goes to
    // onErrorCode with code -2018.
    status = response.optInt("status", -2018);
    requestType = response.optInt("reqtype", -2018);
    requestId = response.optInt("reqid", -2018);
    message = response.optString("msg");
    serverTime = response.optString("servertime");
    if (status == 0) {
      onSuccessCode(response);
    } else {
      onErrorCode(status, message);
    }
  }
}
