/*
 * Volley error for an unusable request address; each constructor forwards its argument unchanged
 * to VolleyError.
 */
package hk.melvono.volley;

/**
 * 请求地址不合法。
 */
public class BadURLError extends VolleyError {

    public BadURLError() {
    }

    public BadURLError(NetworkResponse response) {
        super(response);
    }

    public BadURLError(String message) {
        super(message);
    }

    public BadURLError(Throwable cause) {
        super(cause);
    }
}
