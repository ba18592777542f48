/*
 * Base error for transport failures, extended by NoConnectionError; its constructors forward their
 * argument to VolleyError.
 */
package hk.melvono.volley;

/**
 * 网络错误。
 */
public class NetworkError extends VolleyError {

    public NetworkError() {
    }

    public NetworkError(NetworkResponse response) {
        super(response);
    }

    public NetworkError(String message) {
        super(message);
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }
}
