/*
 * Performs one request and returns its raw result, or throws a VolleyError.
 */
package hk.melvono.volley;

/**
 * 执行请求的网络层。
 */
public interface Network {

    NetworkResponse performRequest(Request<?> request) throws VolleyError;
}
