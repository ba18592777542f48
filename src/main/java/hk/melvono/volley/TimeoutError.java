/*
 * Error that BasicNetwork hands to the retry policy when a socket times out, with the
 * SocketTimeoutException as its cause.
 */
package hk.melvono.volley;

/**
 * 连接或读取超时。
 */
public class TimeoutError extends VolleyError {

    public TimeoutError() {
    }

    public TimeoutError(NetworkResponse response) {
        super(response);
    }

    public TimeoutError(String message) {
        super(message);
    }

    public TimeoutError(Throwable cause) {
        super(cause);
    }
}
