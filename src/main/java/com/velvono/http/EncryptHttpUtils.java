/*
 * Sends POST requests through a shared OkHttp client, encrypting bodies with
 * EncryptUtil.encryptByAes under a key negotiated per server public key. keyMap and tokenMap cache
 * that key and its token under the server public key. The post overloads send at once when both
 * are cached; otherwise they run initKey first, which posts a parameter from encryptFixedByRSA,
 * stores the key and returned token, then resends. With both cached, postEncryption encrypts the
 * body and puts the token into the shared headers. postImpl decrypts flagged replies, parses them
 * to JSON and passes them to the listener, repeating the handshake on reply code 9902 or 9901.
 */
package com.velvono.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.velvono.util.EncryptUtil;
import com.velvono.util.PreferencesUtils;

import hk.melvono.volley.VolleyError;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安全通讯工具类
 * <p>
 */
public class  EncryptHttpUtils {
    /**
     * Built once in the static block with LoggingInterceptor and without connection-failure
     * retries; every request of this class goes through it.
     */
    private final static OkHttpClient client;

    private static final String KEY_KEY = "key";
    private static final String TOKEN_KEY = "token";
    private static final String SHARE_KEY = "share_key";

    /**
     * Headers here go on every request this class sends, whatever its URL; setLanguage,
     * setSessionCode and postEncryption write to it.
     */
    private static final Map<String, String> headerMap = Collections.synchronizedMap(new HashMap<>());
    public static Map getKeyMap() {
        return keyMap;
    }
    private static void addHeaders(final Request.Builder builder) {
        // Iterating a synchronizedMap's key set needs the map's own lock, or a concurrent put
        // could throw ConcurrentModificationException.
        synchronized (headerMap) {
            for (String key : headerMap.keySet()) {
                builder.header(key, headerMap.get(key));
            }
        }
    }
    /**
     * Applied after the shared headers; builder.header replaces an earlier value, so a temporary
     * header wins over a shared one of the same name.
     */
    private static void addTempHeaders(final Request.Builder builder, final Map<String, String> tempHeaderMap) {
        for (String key : tempHeaderMap.keySet()) {
            builder.header(key, tempHeaderMap.get(key));
        }
    }
    public static Map getTokenMap() {
        return tokenMap;
    }
    public static void requestKey(String url, String clientPublicKey, String serverPublicKey, SimpleCallback callback) {
        EncryptHttpUtils.initKey(url, clientPublicKey, serverPublicKey, callback);
    }

    /**
     * Skips the cache check of post: postEncryption encrypts only if a key and token are already
     * cached, and otherwise sends the plain text.
     */
    public static void sendEncrypted(String url, String key, String passText, String serverPublicKey, String bodyType, Map tempHeader, ResponseListener listener) {
        EncryptHttpUtils.postEncryption(url, key, passText,serverPublicKey, bodyType, tempHeader, listener);
    }
    /**
     * Reads each response body fully into a string and swaps in a new body with the same content
     * type, since an OkHttp body can be consumed only once.
     */
    public static class LoggingInterceptor implements Interceptor {
        private static final String TAG = LoggingInterceptor.class.getSimpleName();
        @NonNull
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            //这个chain里面包含了request和response，所以你要什么都可以从这里拿
            Request request = chain.request();
            String url = request.url().toString();
            Response response = chain.proceed(request);
            ResponseBody body = response.body();
            //将返回值的string传递出去，以便与对字符串进行处理
            String string = "";
            MediaType contentType = null;
            if (body != null) {
                contentType = body.contentType();
                string = body.string();
            }
            body = ResponseBody.create(contentType, string);
            //将处理后的结果返回
            response = response.newBuilder().body(body).build();
            return response;
        }

    }
    /**
     * success gets the new key and token; failed gets the form body that was posted plus the code
     * and message.
     */
    public interface SimpleCallback{
        void success(String key, String token);
        void failed(String send, int code, String msg);
    }

    /*获取key*/
    public static String getKey(Context context) {
        // Null and empty stored values both come back as null, so callers need only a null check.
        String toKen = PreferencesUtils.getString(context,SHARE_KEY,KEY_KEY);
        if(TextUtils.isEmpty(toKen)){
            toKen = null;
        }
        return toKen;
    }

    public static String getToken(Context context) {
        String toKen = PreferencesUtils.getString(context,SHARE_KEY,TOKEN_KEY);
        if(TextUtils.isEmpty(toKen)){
            toKen = null;
        }
        return toKen;
    }

    static {
        client = new OkHttpClient.Builder().addInterceptor(new LoggingInterceptor())
                .retryOnConnectionFailure(false)
                .build();
    }

    /**
     * The pair's first value becomes the cached key and its second is posted as the form field
     * paramKey; url is also passed as postImpl's key argument, which is only used if the reply
     * asks for a new handshake.
     */
    private static void initKey(String url, String originText,  String serverPublicKey, SimpleCallback callback) {
        Pair<String, String> pair = EncryptUtil.encryptFixedByRSA(serverPublicKey);
        String key = pair.first;
        String paramKey = pair.second;

        HttpFormParams formParam = new HttpFormParams();
        formParam.put("paramKey", paramKey);
        postImpl(url, url, formParam.build(), originText, serverPublicKey, "application/x-www-form-urlencoded; charset=utf-8", null,
                new VolleyCompleteListener() {
                    @Override
                    public void onSuccessCode(JSONObject response) {
                        int status = response.optInt("code");
                        String msg = response.optString("msg");
                        // Key and token are cached only when the reply's own code field is 0; the
                        // result field, or null if absent, becomes the token.
                        if (status == 0) {
                            String result = response.optString("result", null);
                            keyMap.put(serverPublicKey, key);
                            tokenMap.put(serverPublicKey, result);
                            if (callback != null) {
                                callback.success(key, result);
                            }
                        }
                    }

                    @Override
                    public void onErrorCode(int code, String message) {
                        if (callback != null) {
                            callback.failed(formParam.build(), code, message);
                        }
                    }
                }
        );
    }

    /**
     * Form-encoded by default; the JSONObject overload sends its text as JSON, or an empty body
     * for null. Only the last overload passes temporary headers.
     */
    public static void post(String url, String key, String passText, String serverPublicKey,ResponseListener listener){
        EncryptHttpUtils.postEncryptionInitKey(url, key,passText,serverPublicKey,"application/x-www-form-urlencoded; charset=utf-8",null, listener);
    }

    public static void post(String url, String key, JSONObject jsonObject,String serverPublicKey, ResponseListener listener){
        EncryptHttpUtils.postEncryptionInitKey(url, key,jsonObject != null ?jsonObject.toString():"", serverPublicKey,"application/json; charset=utf-8",null, listener);
    }

    public static void post(String url, String key, String passText, String serverPublicKey,String bodyType ,ResponseListener listener){
        EncryptHttpUtils.postEncryptionInitKey(url, key,passText, serverPublicKey,bodyType,null, listener);
    }

    public static void post(String url, String key, String passText, String serverPublicKey,String bodyType,Map tempHeader,ResponseListener listener){
        EncryptHttpUtils.postEncryptionInitKey(url, key,passText, serverPublicKey,bodyType,tempHeader, listener);
    }

    private static void postEncryption(String url,  String key , String originText, String serverPublicKey,String bodyType,Map<String, String> tempHeaderMap, ResponseListener listener) {
        String guid = keyMap.get(serverPublicKey);
        String token = tokenMap.get(serverPublicKey);
        String passwordText = originText;
        // Encrypts only when both key and token are cached; otherwise originText goes out
        // unchanged with its original content type.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(guid)) {
            // Only that exact form type string is switched; JSON and other types keep their value.
            if("application/x-www-form-urlencoded; charset=utf-8".equals(bodyType)){
                bodyType = "application/text";
            }
            // The token goes into the shared header map, so later requests to any URL also carry
            // it until it is replaced.
            headerMap.put(TOKEN_KEY, token);
            // The cached key is split after 16 characters into the two values encryptByAes takes;
            // a key shorter than 16 characters makes substring throw.
            passwordText = EncryptUtil.encryptByAes(originText, guid.substring(0,16),guid.substring(16));
        }
        postImpl(url, key, passwordText, originText, serverPublicKey, bodyType,tempHeaderMap, listener);
    }

    /**
     * Entry point for every post overload: sends at once if key and token are cached, and
     * otherwise runs the handshake first.
     */
    private static void postEncryptionInitKey(String url,  String key , String originText, String serverPublicKey,String bodyType,Map<String, String> tempHeaderMap, ResponseListener listener) {
        String guid = keyMap.get(serverPublicKey);
        String token = tokenMap.get(serverPublicKey);
        if (!TextUtils.isEmpty(guid) && !TextUtils.isEmpty(token)) {
            postEncryption(url, key,originText, serverPublicKey, bodyType,tempHeaderMap,listener);
        } else {
            // The handshake is posted to the key argument, not to url; on success the original
            // text is sent to url with the new key.
            initKey(key, originText, serverPublicKey,new SimpleCallback() {
                @Override
                public void success(String guid, String token) {
                    sendEncrypted(url, key,originText,serverPublicKey, bodyType,tempHeaderMap, listener);
                }

                @Override
                public void failed(String sendMsg, int code, String msg) {
                    ResponseListenerAdapter adapter = new ResponseListenerAdapter(listener);
                    adapter.error( key,tempHeaderMap,new VolleyError("code:" + code + ", msg:" + msg),sendMsg);
                }
            });
        }
    }

    /**
     * Synchronized because OkHttp runs the callbacks that read and write these maps on its own
     * threads.
     */
    private static final Map<String,String> keyMap = Collections.synchronizedMap(new HashMap<>(2));

    private static final Map<String,String> tokenMap = Collections.synchronizedMap(new HashMap<>(2));

    /**
     * url is where the body goes; key is only the handshake URL for a retry; passText is the body
     * actually sent and originText the plain text kept for a resend.
     */
    private static void postImpl(final String url,  final String key , final String passText, final String originText, String serverPublicKey,String bodyType,Map<String, String> tempHeaderMap, final ResponseListener listener) {
        RequestBody requestBody = RequestBody.create(MediaType.parse(bodyType), passText);
        final Request.Builder builder = new Request.Builder().url(url).post(requestBody);
        addHeaders(builder);
        if (tempHeaderMap != null) {
            addTempHeaders(builder,tempHeaderMap);
        }
        Request request = builder.build();
        // enqueue returns at once; both callbacks run later on an OkHttp thread, where the adapter
        // is created and called.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                ResponseListenerAdapter adapter = new ResponseListenerAdapter(listener);
                adapter.error(url, tempHeaderMap, new VolleyError(e), passText);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                ResponseListenerAdapter adapter = new ResponseListenerAdapter(listener);
                try {
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        adapter.error(url, tempHeaderMap, new VolleyError("response body is null"), passText);
                        return;
                    }
                    String s = responseBody.string();
                    String contentEncrypt = response.header("content-encrypt");
                    String enc = response.header("_enc");
                    // parseBoolean is true only for "true" in any letter case, so a missing header
                    // counts as false.
                    boolean needDecrypt = Boolean.parseBoolean(contentEncrypt);
                    boolean _enc = Boolean.parseBoolean(enc);
                    if (needDecrypt || _enc) {
                        String guid = (String) getKeyMap().get(serverPublicKey);
                        s = EncryptUtil.decryptByAes(s, guid.substring(0,16),guid.substring(16));
                    }
                    JSONObject remote;
                    if (!TextUtils.isEmpty(s)) {
                        // A top-level array is wrapped as an object under data, so listeners
                        // always get an object: [1,2] becomes {"data":[1,2]}.
                        if (s.startsWith("[") && s.endsWith("]")) {
                            HttpContentParams params = new HttpContentParams();
                            params.put("data", new JSONArray(s));
                            remote = params.get();
                        } else {
                            remote = new JSONObject(s);
                        }
                    } else {
                        remote = new JSONObject();
                    }
                    int code = remote.optInt("code");
                    // For these two codes the cached key and token are cleared and a new handshake
                    // is posted to key. On success, post runs again with originText and now finds
                    // the new key in the cache.
                    if (code == 9902 || code == 9901) {
                        getKeyMap().put(serverPublicKey, null);
                        getTokenMap().put(serverPublicKey, null);
                        requestKey(key, originText, serverPublicKey,new SimpleCallback(){
                            @Override
                            public void failed(String sendMsg, int code, String msg) {
                                ResponseListenerAdapter adapter = new ResponseListenerAdapter(listener);
                                adapter.error( key,tempHeaderMap,new VolleyError("code:" + code + ", msg:" + msg),sendMsg);
                            }

                            @Override
                            public void success(String guid, String token) {
                                // Resend the unencrypted text; it is encrypted again with the new key
                                post(url, key, originText, serverPublicKey, bodyType, tempHeaderMap, listener);
                            }
                        });
                    } else {
                        // Every other code, error codes included, is passed on as a response for
                        // the listener to judge.
                        adapter.response(url, tempHeaderMap, passText, remote);
                    }
                } catch (JSONException e) {
                    adapter.error(url, tempHeaderMap, new VolleyError(e), passText);
                }
            }
        });
    }
    public static void setLanguage(String language) {
        headerMap.put("Accept-Language",language);
    }
    public static void setSessionCode(String sessionCode) {
        headerMap.put("sessionCode", sessionCode);
    }
    public static void setCustomKeyToken(String serverPublicKey, String key, String token) {
        // Seeds the cache so the next post encrypts at once without a handshake; the key needs at
        // least 16 characters for the split.
        keyMap.put(serverPublicKey, key);
        tokenMap.put(serverPublicKey, token);
    }
}
