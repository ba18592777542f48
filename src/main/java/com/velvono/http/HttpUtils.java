package com.velvono.http;

import app.text.TextUtilsKt;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.velvono.util.LogUtils;
import com.velvono.util.ThreadUtils;

import hk.melvono.volley.AuthFailureError;
import hk.melvono.volley.Request;
import hk.melvono.volley.Response;
import hk.melvono.volley.VolleyError;
import hk.melvono.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: Http 工具类
 * @ClassName: HttpUtils
 */
@SuppressWarnings("all")
public class HttpUtils {
    private static final String DEBUG_TAG = "HttpUtils";
    private static final int RT_DEFAULT = 0;
    private static final int RT_KEEP_ALIVE = 2;
    /**
     * One shared instance with the default retry policy, handed to every call that takes the
     * default parameters.
     */
    private static final HttpOtherParams DEFAULT_PARAMS = new HttpOtherParams();
    /**
     * Built once, so every request that uses the default headers sends the same Request-ID.
     * getDefaultHeaders hands out this same map instance, so a change made through it reaches
     * every later default request.
     */
    private static final Map<String, String> DEFAULT_HEADER_MAP = createDefaultHeaderMap();

    public static Map getDefaultHeaders() {
        return DEFAULT_HEADER_MAP;
    }

    public static HttpOtherParams getDefaultParams() {
        return DEFAULT_PARAMS;
    }

    /**
     * Each call builds a new map with a fresh Request-ID.
     */
    public static Map<String, String> createDefaultHeaderMap() {
        Map<String, String> mapHeader = new HashMap<>();
        mapHeader.put("Accept", HttpUtilsFactory.ContentType.JSON);
        mapHeader.put("Request-ID", UUID.randomUUID().toString());
        return mapHeader;
    }

    /**
     * 请求方式：GetStringRequest（get 格式化处理）
     *
     * @param url         请求链接 非空
     * @param param       请求参数1 允许为空
     * @param contentType Content-Type
     * @param headerMap   请求header信息
     * @param listener    请求结果的回调监听
     */
    private static GetStringRequest createGetStringRequest(final String url, final String param, final String contentType, final Map<String, String> headerMap, final ResponseListener listener) {
        // 初始化数据
        return new GetStringRequest(mergeGetParam(url, param), null, new hk.melvono.volley.Response.Listener<String>() {
            @Override
            public void onResponse(java.lang.String stringResult) {
                ResponseListenerAdapter adapter = new ResponseListenerAdapter(listener);
                JSONObject res;
                try {
                    // A body that is not a JSON object reaches the listener through the error
                    // path.
                    res = new JSONObject(stringResult);
                } catch (JSONException e) {
                    adapter.error(url, headerMap, new VolleyError(e), param);
                    return;
                }
                adapter.response(url, headerMap, param, res);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ResponseListenerAdapter adapter = new ResponseListenerAdapter(listener);
                adapter.error(url, headerMap, volleyError, param);
            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // A non-empty headerMap replaces Volley's headers entirely. A null or empty map
                // falls back to Volley's defaults.
                if (headerMap != null && headerMap.size() > 0) {
                    return headerMap;
                }
                return super.getHeaders();
            }

            @Override
            public String getBodyContentType() {
                // A null or empty contentType falls back to Volley's default body type.
                if (!TextUtils.isEmpty(contentType)) {
                    return contentType;
                }
                return super.getBodyContentType();
            }
        };
    }

    /**
     * 请求方式：JsonObjectRequest
     *
     * @param url       请求链接 非空
     * @param obj       请求参数1 允许为空
     * @param headerMap 请求header信息
     * @param typeCode  请求方式
     * @param listener  请求结果的回调监听
     */

    private static JsonObjectRequest createJsonObjectRequest(final String url, final JSONObject obj, final Map<String, String> headerMap, final int typeCode, final ResponseListener listener) {
        // 初始化数据
        return new JsonObjectRequest(JsonObjectRequest.Method.POST, url, obj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        ResponseListenerAdapter adapter = new ResponseListenerAdapter(listener);
                        // The listener gets the request body echoed as a string, or "" when obj is
                        // null.
                        adapter.response(url, headerMap, obj != null ? obj.toString() : "", response);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                ResponseListenerAdapter adapter = new ResponseListenerAdapter(listener);
                adapter.error(url, headerMap, volleyError, obj != null ? obj.toString() : "");

            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // A non-empty headerMap wins over typeCode. typeCode only decides the headers when
                // headerMap is null or empty. The method is always POST whatever typeCode holds.
                if (headerMap != null && headerMap.size() > 0) {
                    return headerMap;
                }
                // RT_KEEP_ALIVE adds a Connection header. RT_DEFAULT keeps Volley's headers. Any
                // other value, for example 1, gets the JSON headers. Both built maps get a new
                // Request-ID on every getHeaders call.
                switch (typeCode) {
                    case RT_KEEP_ALIVE: {
                        Map<String, String> map = new HashMap<>();
                        map.put("Content-Type", HttpUtilsFactory.ContentType.JSON);
                        map.put("Accept", HttpUtilsFactory.ContentType.JSON);
                        map.put("Request-ID", UUID.randomUUID().toString());
                        map.put("Connection", "Keep-Alive");
                        return map;
                    }
                    case RT_DEFAULT: {
                        return super.getHeaders();
                    }
                    default: {
                        Map<String, String> map = new HashMap<>();
                        map.put("Content-Type", HttpUtilsFactory.ContentType.JSON);
                        map.put("Accept", HttpUtilsFactory.ContentType.JSON);
                        map.put("Request-ID", UUID.randomUUID().toString());
                        return map;
                    }
                }
            }
        };
    }

    /**
     * 请求方式：PostStringRequest
     *
     * @param url         请求链接 非空
     * @param param       请求参数1 允许为空
     * @param contentType Content-Type
     * @param headerMap   请求header信息
     * @param listener    请求结果的回调监听
     */
    private static PostStringRequest createPostStringRequest(final String url, final String param, final String contentType, final Map<String, String> headerMap, final ResponseListener listener) {
        return new PostStringRequest(url, param,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(java.lang.String response) {
                        ResponseListenerAdapter adapter = new ResponseListenerAdapter(listener);
                        JSONObject res;
                        try {
                            // 特殊处理JSONArray
                            boolean isArray = response.startsWith("[") && response.endsWith("]");
                            if (isArray) {
                                JSONArray array = new JSONArray(response);
                                res = new JSONObject();
                                res.put("data", array);
                            } else {
                                res = new JSONObject(response);
                            }
                        } catch (JSONException e) {
                            // A parse failure, from either branch, reaches the listener through
                            // the error path.
                            adapter.error(url, headerMap, new VolleyError(e), param);
                            return;
                        }
                        adapter.response(url, headerMap, param, res);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ResponseListenerAdapter adapter = new ResponseListenerAdapter(listener);
                adapter.error(url, headerMap, volleyError, param);
            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                if (headerMap != null && headerMap.size() > 0) {
                    return headerMap;
                }
                return super.getHeaders();
            }

            @Override
            public String getBodyContentType() {
                if (!TextUtils.isEmpty(contentType)) {
                    return contentType;
                }
                return super.getBodyContentType();
            }
        };
    }

    /**
     * From the main thread the runnable goes to ThreadUtils.requestSync. From any other thread it
     * runs inline on the caller's thread. Either way, no request object is returned to the caller.
     */
    private static void doSync(Runnable runnable) {
        /**
         * 测试线程是否为主线程
         */
        Thread tMain = Thread.currentThread();
        String sThreadName = tMain.getName();
        long nThreadId = tMain.getId();

        // Only the main-thread check picks the path. The thread name and id read above do not
        // affect it.
        if (ThreadUtils.isMainThread()) {
            // 把主线程的任务加入到同步队列里面
            ThreadUtils.requestSync(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * 发起请求：GetStringRequest（get 格式化处理）
     *
     * @param url       请求链接 非空
     * @param param     请求参数1 允许为空
     * @param headerMap 请求header信息
     * @param listener  请求结果的回调监听
     */
    public static void get(final String url, final String param, final Map<String, String> headerMap, final ResponseListener listener) {
        // The content type is always form-urlencoded, there is no tag, and the shared default
        // retry parameters are used.
        doSync(new Runnable() {
            @Override
            public void run() {
                get(url, param, HttpUtilsFactory.ContentType.TEXT_X_WWW_FORM_URLENCODED, headerMap, listener, null, getDefaultParams());
            }
        });
    }

    /**
     * Joins url, "?" and param in that order. For example, "/a" and "x=1" give "/a?x=1".
     */
    private static String mergeGetParam(String url, final String param) {
        return TextUtilsKt.concatThree(url, "?", param);
    }

    /**
     * 发起请求：JsonObjectRequest
     *
     * @param url      请求链接 非空
     * @param obj      请求参数1 允许为空
     * @param listener 请求结果的回调监听
     */
    public static void post(final String url, final JSONObject obj, final ResponseListener listener) {
        doSync(new Runnable() {
            @Override
            public void run() {
                // The default header map is non-empty, so the RT_DEFAULT branch in getHeaders is
                // not reached here and the shared default headers are sent.
                post(url, obj, getDefaultHeaders(), RT_DEFAULT, listener, null, getDefaultParams());
            }
        });
    }

    /**
     * 发起请求：PostStringRequest
     *
     * @param url      请求链接 非空
     * @param param    请求参数1 允许为空
     * @param listener 请求结果的回调监听
     */
    public static void postJson(final String url, final String param, final ResponseListener listener) {
        doSync(new Runnable() {
            @Override
            public void run() {
                // The string is sent as-is with a JSON content type. It is not parsed on the
                // client.
                post(url, param, HttpUtilsFactory.ContentType.JSON, getDefaultHeaders(), listener, null, getDefaultParams());
            }
        });
    }

    /**
     * 发起请求：JsonObjectRequest（返回请求对象）
     *
     * @param url      请求链接 非空
     * @param obj      请求参数1 允许为空
     * @param listener 请求结果的回调监听
     */
    @Nullable
    public static JsonObjectRequest postResult(final String url, final JSONObject obj, final ResponseListener listener) {
        // Runs on the caller's thread without doSync, so it can return the request. It returns
        // null when obj is null.
        return post(url, obj, DEFAULT_HEADER_MAP, RT_DEFAULT, listener, null, DEFAULT_PARAMS);
    }

    /**
     * The tag is set only when non-null. A null otherParams gets a fresh default retry policy.
     */
    private static void queue(Object tag, Request postReq, HttpOtherParams otherParams) {
        if (tag != null) {
            postReq.setTag(tag);
        }
        postReq.setRetryPolicy(otherParams != null ? otherParams.getRetryPolicy() : new HttpRetryPolicy());
        VolleyUtils.getRequestQueue().add(postReq);
    }

    /**
     * 发起请求：GetStringRequest（get 格式化处理）
     *
     * @param url         请求链接 非空
     * @param param       请求参数1 允许为空
     * @param contentType Content-Type
     * @param headerMap   请求header信息
     * @param listener    请求结果的回调监听
     * @param tag         tag
     * @param otherParams 其他参数
     */
    public static GetStringRequest get(final String url, final String param, final String contentType, final Map<String, String> headerMap, final ResponseListener listener, final Object tag, final HttpOtherParams otherParams) {
        // Queued on the caller's thread. The returned request can be used to cancel by tag.
        GetStringRequest req = createGetStringRequest(url, param, contentType, headerMap, listener);
        queue(tag, req, otherParams);
        return req;
    }

    /**
     * 发起请求：JsonObjectRequest
     *
     * @param url       请求链接 非空
     * @param obj       请求参数1 允许为空
     * @param headerMap 请求header信息
     * @param listener  请求结果的回调监听
     */
    public static void post(final String url, final JSONObject obj, final Map<String, String> headerMap, final ResponseListener listener) {
        // Runs through doSync with the shared default retry parameters.
        post(url, obj, headerMap, getDefaultParams(), listener);
    }

    /**
     * 发起请求：JsonObjectRequest
     *
     * @param url         请求链接 非空
     * @param obj         请求参数1 允许为空
     * @param headerMap   请求header信息
     * @param otherParams 其他参数
     * @param listener    请求结果的回调监听
     */
    public static void post(final String url, final JSONObject obj, final Map<String, String> headerMap, final HttpOtherParams otherParams, final ResponseListener listener) {
        // Runs through doSync, so the created request is not returned to the caller.
        doSync(new Runnable() {
            @Override
            public void run() {
                post(url, obj, headerMap, RT_DEFAULT, listener, null, otherParams);
            }
        });
    }

    /**
     * 请求方式：JsonObjectRequest
     *
     * @param url         请求链接 非空
     * @param obj         请求参数1 允许为空
     * @param headerMap   请求header信息
     * @param typeCode    请求方式
     * @param listener    请求结果的回调监听
     * @param tag         tag
     * @param otherParams 其他参数
     */

    @Nullable
    public static JsonObjectRequest post(final String url, final JSONObject obj, final Map<String, String> headerMap, final int typeCode, final ResponseListener listener, final Object tag, final HttpOtherParams otherParams) {
        // With a null obj nothing is queued and the listener is never called. Only a debug log
        // records it.
        if (obj == null) {
            LogUtils.DEBUG.d(DEBUG_TAG, "post obj param is null");
            return null;
        }

        // 初始化数据
        JsonObjectRequest postReq = createJsonObjectRequest(
                url, obj, headerMap, typeCode, listener);
        queue(tag, postReq, otherParams);
        return postReq;
    }


    /**
     * 发起请求：PostStringRequest
     *
     * @param url      请求链接 非空
     * @param param    请求参数1 允许为空
     * @param listener 请求结果的回调监听
     */
    public static void post(final String url, final String param, final ResponseListener listener) {
        // The string body is sent form-urlencoded with the shared default headers.
        doSync(new Runnable() {
            @Override
            public void run() {
                post(url, param, HttpUtilsFactory.ContentType.TEXT_X_WWW_FORM_URLENCODED, getDefaultHeaders(), listener, null, getDefaultParams());
            }
        });
    }

    /**
     * 发起请求：PostStringRequest
     *
     * @param url         请求链接 非空
     * @param param       请求参数1 允许为空
     * @param headerMap   请求header信息
     * @param otherParams 其他参数
     * @param listener    请求结果的回调监听
     */
    public static void post(final String url, final String param, final Map<String, String> headerMap, final HttpOtherParams otherParams, final ResponseListener listener) {
        doSync(new Runnable() {
            @Override
            public void run() {
                // The content type is fixed to form-urlencoded, whatever headerMap holds.
                post(url, param, HttpUtilsFactory.ContentType.TEXT_X_WWW_FORM_URLENCODED, headerMap, listener, null, otherParams);
            }
        });
    }

    /**
     * 发起请求：PostStringRequest
     *
     * @param url       请求链接 非空
     * @param param     请求参数1 允许为空
     * @param headerMap 请求header信息
     * @param listener  请求结果的回调监听
     */
    public static void post(final String url, final String param, final Map<String, String> headerMap, final ResponseListener listener) {
        doSync(new Runnable() {
            @Override
            public void run() {
                post(url, param, HttpUtilsFactory.ContentType.TEXT_X_WWW_FORM_URLENCODED, headerMap, listener, null, getDefaultParams());
            }
        });
    }


    /**
     * 发起请求：PostStringRequest
     *
     * @param url         请求链接 非空
     * @param param       请求参数1 允许为空
     * @param contentType Content-Type
     * @param listener    请求结果的回调监听
     */
    public static void post(final String url, final String param, final String contentType, final ResponseListener listener) {
        doSync(new Runnable() {
            @Override
            public void run() {
                // The caller picks the content type. The shared default headers still apply.
                post(url, param, contentType, getDefaultHeaders(), listener, null, getDefaultParams());
            }
        });
    }

    /**
     * 发起请求：PostStringRequest
     *
     * @param url         请求链接 非空
     * @param param       请求参数1 允许为空
     * @param contentType Content-Type
     * @param headerMap   请求header信息
     * @param listener    请求结果的回调监听
     * @param tag         tag
     * @param otherParams 其他参数
     */
    public static PostStringRequest post(final String url, final String param, final String contentType, final Map<String, String> headerMap, final ResponseListener listener, final Object tag, final HttpOtherParams otherParams) {
        // A null param means nothing is queued and the listener is never called. An empty string
        // is still sent.
        if (param == null) {
            LogUtils.DEBUG.d(DEBUG_TAG, "post obj param is null");
            return null;
        }
        // 初始化数据
        PostStringRequest postReq = createPostStringRequest(
                url, param, contentType, headerMap, listener);
        queue(tag, postReq, otherParams);
        return postReq;
    }


}
