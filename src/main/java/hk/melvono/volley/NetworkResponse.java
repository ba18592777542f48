/*
 * Holds one HTTP result: status code, body bytes, headers, a not-modified flag and elapsed time.
 * Null headers become an empty map, so readers need no null check. The one-argument constructor
 * means status 200, no headers, modified, and zero time.
 */
package hk.melvono.volley;

import java.util.Collections;
import java.util.Map;

/**
 * 一次 HTTP 请求的结果：状态码、响应体与响应头。
 */
public class NetworkResponse {

    public final int statusCode;

    public final byte[] data;

    public final Map<String, String> headers;

    public final boolean notModified;

    public final long networkTimeMs;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers, boolean notModified, long networkTimeMs) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers != null ? headers : Collections.<String, String>emptyMap();
        this.notModified = notModified;
        this.networkTimeMs = networkTimeMs;
    }

    public NetworkResponse(byte[] data) {
        this(200, data, null, false, 0);
    }
}
