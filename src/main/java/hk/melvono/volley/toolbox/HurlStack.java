/*
 * Performs one HTTP exchange per executeRequest call over HttpURLConnection and returns the
 * status, the first value of each header and the body bytes. The request's headers are merged with
 * extra ones, and the URL may be rewritten or blocked. openConnection then applies timeouts and
 * TLS settings, setConnectionParametersForRequest picks the method and writes any body, and the
 * reply is read before the connection is disconnected. Nothing is retried or mapped to VolleyError
 * here; IOExceptions go to the caller.
 */
package hk.melvono.volley.toolbox;

import hk.melvono.volley.AuthFailureError;
import hk.melvono.volley.Request;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * 基于 HttpURLConnection 的 HTTP 执行器。
 */
public class HurlStack {

    /**
     * Lower bound of the 1xx range, whose responses hasResponseBody treats as having no body.
     */
    private static final int HTTP_CONTINUE = 100;

    /**
     * 发送前改写请求地址；返回 null 表示不发送该请求。
     */
    public interface UrlRewriter {
        /**
         * executeRequest turns a null result into an IOException, which BasicNetwork retries as a
         * connection failure.
         */
        String rewriteUrl(String originalUrl);
    }

    /**
     * 一次 HTTP 往返的原始结果。
     */
    public static class HttpResponse {
        public final int statusCode;
        public final Map<String, String> headers;
        /**
         * Never null when built by executeRequest: a missing body becomes an empty array.
         */
        public final byte[] content;

        public HttpResponse(int statusCode, Map<String, String> headers, byte[] content) {
            this.statusCode = statusCode;
            this.headers = headers;
            this.content = content;
        }
    }

    private final UrlRewriter mUrlRewriter;
    private final SSLSocketFactory mSslSocketFactory;

    public HurlStack() {
        this(null, null);
    }

    public HurlStack(UrlRewriter urlRewriter, SSLSocketFactory sslSocketFactory) {
        mUrlRewriter = urlRewriter;
        mSslSocketFactory = sslSocketFactory;
    }

    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        String url = request.getUrl();
        // A new map, so merging additionalHeaders, which replace entries with exactly the same
        // key, leaves the request's own header map untouched.
        Map<String, String> map = new HashMap<>(request.getHeaders());
        if (additionalHeaders != null) {
            map.putAll(additionalHeaders);
        }
        if (mUrlRewriter != null) {
            String rewritten = mUrlRewriter.rewriteUrl(url);
            if (rewritten == null) {
                throw new IOException("URL blocked by rewriter: " + url);
            }
            url = rewritten;
        }
        HttpURLConnection connection = openConnection(new URL(url), request);
        try {
            // Headers are set before the method and body so that addBody can see a caller-supplied
            // Content-Type and keep it. They must also come before getOutputStream connects, after
            // which request properties can no longer be set.
            for (Map.Entry<String, String> header : map.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            setConnectionParametersForRequest(connection, request);
            // Sends the request, whose body is already written, and blocks for the status; -1
            // means the reply was not valid HTTP.
            int responseCode = connection.getResponseCode();
            if (responseCode == -1) {
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
                // The null key is the status line. Only the first value of a repeated header is
                // kept, so of two Set-Cookie lines one is lost.
                if (entry.getKey() != null && entry.getValue() != null && !entry.getValue().isEmpty()) {
                    headers.put(entry.getKey(), entry.getValue().get(0));
                }
            }
            byte[] content = null;
            if (hasResponseBody(request.getMethod(), responseCode)) {
                // A status of 400 or more is read from the error stream, which may be null; that
                // null, like a bodyless reply, becomes an empty array below.
                content = readStream(responseCode >= 400 ? connection.getErrorStream() : connection.getInputStream());
            }
            return new HttpResponse(responseCode, headers, content != null ? content : new byte[0]);
        } finally {
            // Runs on every path, including exceptions, so each call releases its connection.
            connection.disconnect();
        }
    }

    /**
     * False for HEAD requests and for 1xx, 204 and 304 replies, so those always return an empty
     * content array.
     */
    private static boolean hasResponseBody(int requestMethod, int responseCode) {
        return requestMethod != Request.Method.HEAD
                && !(HTTP_CONTINUE <= responseCode && responseCode < HttpURLConnection.HTTP_OK)
                && responseCode != HttpURLConnection.HTTP_NO_CONTENT
                && responseCode != HttpURLConnection.HTTP_NOT_MODIFIED;
    }

    /**
     * Reads to end of stream in 4096-byte chunks and closes the stream even when a read fails; a
     * null stream gives null.
     */
    private static byte[] readStream(InputStream in) throws IOException {
        if (in == null) return null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * Protected, so a subclass can supply its own connection; the request's single timeout value
     * serves as both the connect and the read timeout.
     */
    protected HttpURLConnection openConnection(URL url, Request<?> request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        int timeoutMs = request.getTimeoutMs();
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        // The cast is reached only for https URLs and only when a factory was given; other
        // connections keep default socket handling.
        if ("https".equals(url.getProtocol()) && mSslSocketFactory != null) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(mSslSocketFactory);
        }
        return connection;
    }

    private static void setConnectionParametersForRequest(HttpURLConnection connection, Request<?> request)
            throws IOException, AuthFailureError {
        switch (request.getMethod()) {
            // With a body, this legacy kind becomes POST; without one, no method is set and
            // HttpURLConnection's default GET is used.
            case Request.Method.DEPRECATED_GET_OR_POST:
                byte[] postBody = request.getBody();
                if (postBody != null) {
                    connection.setRequestMethod("POST");
                    addBody(connection, request, postBody);
                }
                break;
            case Request.Method.GET:
                connection.setRequestMethod("GET");
                break;
            case Request.Method.DELETE:
                connection.setRequestMethod("DELETE");
                break;
            case Request.Method.POST:
                connection.setRequestMethod("POST");
                addBodyIfExists(connection, request);
                break;
            case Request.Method.PUT:
                connection.setRequestMethod("PUT");
                addBodyIfExists(connection, request);
                break;
            case Request.Method.HEAD:
                connection.setRequestMethod("HEAD");
                break;
            case Request.Method.OPTIONS:
                connection.setRequestMethod("OPTIONS");
                break;
            case Request.Method.TRACE:
                connection.setRequestMethod("TRACE");
                break;
            case Request.Method.PATCH:
                connection.setRequestMethod("PATCH");
                addBodyIfExists(connection, request);
                break;
            default:
                // Unchecked, so it escapes BasicNetwork's IOException handlers and ends the call
                // without a retry.
                throw new IllegalStateException("Unknown method type.");
        }
    }

    /**
     * Sends nothing when getBody returns null, for example for a JsonObjectRequest built with a
     * null JSONObject.
     */
    private static void addBodyIfExists(HttpURLConnection connection, Request<?> request)
            throws IOException, AuthFailureError {
        byte[] body = request.getBody();
        if (body != null) {
            addBody(connection, request, body);
        }
    }

    /**
     * setDoOutput must come before getOutputStream. The Content-Type from getBodyContentType is
     * added only when the request headers did not already set one. Closing the stream finishes the
     * body before executeRequest calls getResponseCode.
     */
    private static void addBody(HttpURLConnection connection, Request<?> request, byte[] body) throws IOException {
        connection.setDoOutput(true);
        if (!connection.getRequestProperties().containsKey("Content-Type")) {
            connection.setRequestProperty("Content-Type", request.getBodyContentType());
        }
        DataOutputStream out = new DataOutputStream(connection.getOutputStream());
        out.write(body);
        out.close();
    }
}
