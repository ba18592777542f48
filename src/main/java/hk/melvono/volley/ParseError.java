/*
 * Volley error for a reply whose data cannot be parsed; the constructors forward their argument to
 * VolleyError.
 */
package hk.melvono.volley;

/**
 * 返回数据无法解析。
 */
public class ParseError extends VolleyError {

    public ParseError() {
    }

    public ParseError(NetworkResponse response) {
        super(response);
    }

    public ParseError(String message) {
        super(message);
    }

    public ParseError(Throwable cause) {
        super(cause);
    }
}
