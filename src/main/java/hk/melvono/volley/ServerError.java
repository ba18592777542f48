/*
 * Error that BasicNetwork throws, without retrying, for non-2xx statuses it does not handle
 * separately, carrying the NetworkResponse.
 */
package hk.melvono.volley;

/**
 * 服务端返回错误状态码。
 */
public class ServerError extends VolleyError {

    public ServerError() {
    }

    public ServerError(NetworkResponse response) {
        super(response);
    }

    public ServerError(String message) {
        super(message);
    }

    public ServerError(Throwable cause) {
        super(cause);
    }
}
