/*
 * A NetworkError for when no connection to the server can be made; the constructors only forward
 * their argument.
 */
package hk.melvono.volley;

/**
 * 连不上服务器。
 */
public class NoConnectionError extends NetworkError {

    public NoConnectionError() {
    }

    public NoConnectionError(NetworkResponse response) {
        super(response);
    }

    public NoConnectionError(String message) {
        super(message);
    }

    public NoConnectionError(Throwable cause) {
        super(cause);
    }
}
