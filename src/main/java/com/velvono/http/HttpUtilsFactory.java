/*
 * Picks, per subclass, between an encrypted and a plain transport for POST calls. Each post
 * overload asks needEncryption() and forwards either to EncryptHttpUtils, with the stored public
 * key and key URL, or to HttpUtils. When encryption is off, the key fields stay null.
 */
package com.velvono.http;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * @Description:是否需要加密的上下文共同类
 * @ClassName: HttpUtilsFactory
 */
public abstract class HttpUtilsFactory {
    public interface ContentType {
        String JSON = "application/json; charset=utf-8";
        String TEXT = "application/text";
        String TEXT_X_WWW_FORM_URLENCODED = "application/x-www-form-urlencoded; charset=utf-8";
    }

    /**
     * needEncryption() runs inside this constructor, before a subclass's own fields are set, so
     * its answer must not depend on them.
     */
    public HttpUtilsFactory(String publicKey, String privateKeyUrl) {
        if (needEncryption()) {
            this.publicKey = publicKey;
            this.privateKeyUrl = privateKeyUrl;
        }
    }

    abstract public boolean needEncryption();

    //公钥
    private String publicKey;
    //私钥接口
    private String privateKeyUrl;

    /**
     * post数据
     */
    public void post(String url, String params, ResponseListener responseListener) {
        if (needEncryption()) {
            EncryptHttpUtils.post(url, privateKeyUrl, params, publicKey, responseListener);
        } else {
            HttpUtils.post(url, params, responseListener);
        }
    }

    /**
     * post数据
     */
    public void post(String url, JSONObject params, ResponseListener responseListener) {
        if (needEncryption()) {
            EncryptHttpUtils.post(url, privateKeyUrl, params, publicKey, responseListener);
        } else {
            HttpUtils.post(url, params, responseListener);
        }
    }


    /**
     * post数据
     */

    public void post(String url, String params, String contentType, ResponseListener responseListener) {
        if (needEncryption()) {
            EncryptHttpUtils.post(url, privateKeyUrl, params, publicKey, contentType, null, responseListener);
        } else {
            try {
                // With the JSON content type the text is parsed into a JSONObject and sent through
                // the JSON request path with default headers. Any other type goes out as a string
                // body.
                if (HttpUtilsFactory.ContentType.JSON.equals(contentType)) {
                    HttpUtils.post(url, new JSONObject(params), responseListener);
                } else {
                    // Null headers and null otherParams fall back to the request's own headers and
                    // a new HttpRetryPolicy. This overload queues on the calling thread, unlike
                    // the doSync-wrapped JSON branch. A null params value sends nothing.
                    HttpUtils.post(url, params, contentType, null, responseListener, null, null);
                }
            } catch (Exception e) {
                // A JSONException from parsing params lands here and is only printed, and the
                // listener gets no callback.
                e.printStackTrace();
            }
        }
    }

    public void post(String url, String params, String contentType, HashMap<String, String> headMaps, ResponseListener responseListener) {
        if (needEncryption()) {
            EncryptHttpUtils.post(url, privateKeyUrl, params, publicKey, contentType, headMaps, responseListener);
        } else {
            try {
                if (HttpUtilsFactory.ContentType.JSON.equals(contentType)) {
                    // Passes the caller's headers with the default params and the default request
                    // type.
                    HttpUtils.post(url, new JSONObject(params), headMaps, responseListener);
                } else {
                    HttpUtils.post(url, params, contentType, headMaps, responseListener, null, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
