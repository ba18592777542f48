/*
 * Volley error for authentication failures; each constructor passes its argument, or none,
 * straight to VolleyError.
 */
package hk.melvono.volley;

/**
 * 请求需要认证，或服务端返回 401/403。
 */
public class AuthFailureError extends VolleyError {

    public AuthFailureError() {
    }

    public AuthFailureError(NetworkResponse response) {
        super(response);
    }

    public AuthFailureError(String message) {
        super(message);
    }

    public AuthFailureError(Throwable cause) {
        super(cause);
    }
}
