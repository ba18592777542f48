/*
 * POST request that builds a multipart/form-data body from paramMap and uploadFiles, which callers
 * fill through the getters before the body is requested. It parses the reply as JSON and passes it
 * to the listener. getBody collects the opening delimiter and parameter parts as text in a
 * StringBuffer. For each file, addFile flushes that text plus the file header to the byte stream,
 * then the file bytes. The trailing delimiter is finally swapped for the closing one.
 */
package hk.melvono.volley.extra;

import hk.melvono.volley.AuthFailureError;
import hk.melvono.volley.NetworkResponse;
import hk.melvono.volley.ParseError;
import hk.melvono.volley.Request;
import hk.melvono.volley.Response;
import hk.melvono.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UploadRequest extends Request<JSONObject> {

    /**
     * Used in every part delimiter and in the Content-Type header, so both must use this same
     * value.
     */
    private String BOUNDARY = "no-meaning-divide-line";

    /**
     * Computed once at construction from BOUNDARY, which is initialised first.
     */
    private String END_BOUNDARY = "--" + this.BOUNDARY + "--\r\n";

    private String MULTIPART_FORM_DATA = "multipart/form-data";

    private Response.Listener<JSONObject> mListener;

    private Map<String, String> paramMap;

    private Map<String, File> uploadFiles;

    public UploadRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.mListener = listener;
        // Responses to uploads are not stored in the cache.
        setShouldCache(false);
        this.paramMap = new HashMap<>();
        this.uploadFiles = new HashMap<>();
    }

    /**
     * Writes the whole item text, including any parameter parts already appended, then the file
     * bytes, and leaves only the next part delimiter in the item.
     */
    private void addFile(ByteArrayOutputStream byteStream, StringBuffer item, String fileName, File file) {
        // The filename sent is the absolute path, for example /data/x.png, not just the base name.
        item.append("Content-Disposition: form-data;");
        item.append(" name=\"");
        item.append(fileName);
        item.append("\"");
        item.append("; filename=\"");
        item.append(file.getAbsolutePath());
        item.append("\"");
        item.append("\r\n");
        item.append("Content-Type: ");
        item.append("application/octet-stream");
        item.append("\r\n");
        item.append("\r\n");
        try {
            byteStream.write(item.toString().getBytes("utf-8"));
            // getBytes returns null when the file cannot be read. The part then has a header, no
            // content and the trailing CRLF.
            byte[] bytes = getBytes(file);
            if (bytes != null) {
                byteStream.write(bytes);
            }
            byteStream.write("\r\n".getBytes("utf-8"));
            // Clearing the buffer stops text already written from being written again. Only the
            // next delimiter remains.
            item.setLength(0);
            item.append("--").append(BOUNDARY).append("\r\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Text only; nothing reaches the byte stream until a file is added or getBody ends. For
     * example, key "a" and value "1" append a name header, a blank line, 1, CRLF and the next
     * delimiter.
     */
    private void addParam(StringBuffer item, String key, String value) {
        item.append("Content-Disposition: form-data; name=\"");
        item.append(key);
        item.append("\"");
        item.append("\r\n");
        item.append("\r\n");
        item.append(value);
        item.append("\r\n");
        item.append("--");
        item.append(BOUNDARY);
        item.append("\r\n");
    }

    private byte[] getBytes(File file) {
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            ByteArrayOutputStream byteBufferOutStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // Copies in 1024-byte chunks until read reports end of stream with -1.
            while ((len = fileInputStream.read(buffer)) != -1) {
                byteBufferOutStream.write(buffer, 0, len);
            }
            fileInputStream.close();
            byteBufferOutStream.close();
            return byteBufferOutStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // With no files and no params, the base class body is sent instead of a multipart one.
        if (this.uploadFiles.size() == 0 && (this.paramMap == null || this.paramMap.size() == 0)) {
            return super.getBody();
        }
        ByteArrayOutputStream byteBufferOutStream = new ByteArrayOutputStream();
        StringBuffer tempBuffer = new StringBuffer();
        // Opening delimiter. Each part then ends by appending the delimiter for the next one.
        tempBuffer.append("--").append(this.BOUNDARY).append("\r\n");
        if (this.paramMap != null && this.paramMap.size() > 0) {
            for (Map.Entry<String, String> entry : this.paramMap.entrySet()) {
                addParam(tempBuffer, entry.getKey(), entry.getValue());
            }
        }
        if (this.uploadFiles != null && this.uploadFiles.size() > 0) {
            // Files follow all params. Within each map, the order is HashMap iteration order, not
            // insertion order.
            for (Map.Entry<String, File> entry : this.uploadFiles.entrySet()) {
                addFile(byteBufferOutStream, tempBuffer, entry.getKey(), entry.getValue());
            }
        }
        // The delimiter left at the end of tempBuffer becomes the closing delimiter.
        tempBuffer.setLength(tempBuffer.length() - ("--" + this.BOUNDARY + "\r\n").length());
        // The open delimiter "--no-meaning-divide-line\r\n" is 26 characters, so 26 are cut. With
        // one param a=1, the text ends "1\r\n" and then gets "--no-meaning-divide-line--\r\n".
        tempBuffer.append(END_BOUNDARY);
        try {
            // Written after any file bytes. With files only, this is just the closing delimiter.
            byteBufferOutStream.write(tempBuffer.toString().getBytes("utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return byteBufferOutStream.toByteArray();
    }

    @Override
    public String getBodyContentType() {
        // Gives "multipart/form-data; boundary=no-meaning-divide-line", which must match the
        // delimiters in the body.
        return this.MULTIPART_FORM_DATA + "; boundary=" + this.BOUNDARY;
    }

    public Map<String, String> getParamMap() {
        return this.paramMap;
    }

    public Map<String, File> getUploadFiles() {
        return this.uploadFiles;
    }

    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the response headers. A JSON parse failure lands in the
            // generic catch and becomes a ParseError too.
            return Response.success(new JSONObject(new String(response.data, HttpHeaderParser.parseCharset(response.headers))), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Caught before the generic Exception because it is the more specific type.
            return Response.error(new ParseError(e));
        } catch (Exception e) {
            e.printStackTrace();
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public void deliverResponse(JSONObject response) {
        this.mListener.onResponse(response);
    }
}
