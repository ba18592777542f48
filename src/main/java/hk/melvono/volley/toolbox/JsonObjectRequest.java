/*
 * Request that sends a JSONObject as its body and parses the reply into a JSONObject, turning
 * unknown charsets and bad JSON into ParseError.
 */
package hk.melvono.volley.toolbox;

import hk.melvono.volley.NetworkResponse;
import hk.melvono.volley.ParseError;
import hk.melvono.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * 请求体和响应都是 JSONObject 的请求。
 */
public class JsonObjectRequest extends JsonRequest<JSONObject> {

    public JsonObjectRequest(int method, String url, JSONObject jsonRequest,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // A null object becomes a null body, so no body is written.
        super(method, url, jsonRequest == null ? null : jsonRequest.toString(), listener, errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Charset comes from Content-Type, else utf-8. An empty body decodes to an empty
            // string, which JSONObject rejects, so it ends as a ParseError.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
