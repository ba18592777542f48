/*
 * Holds one shared request queue and turns request failures into numeric codes. initTrustAllCerts
 * must run before getRequestQueue, which throws IllegalStateException while the static queue is
 * unset. VolleyResponseListener.onErrorResponse passes each error through getCodeBy before calling
 * onErrorCode.
 */
package com.velvono.http;

import android.content.Context;

import hk.melvono.volley.AuthFailureError;
import hk.melvono.volley.BadURLError;
import hk.melvono.volley.NetworkResponse;
import hk.melvono.volley.NoConnectionError;
import hk.melvono.volley.ParseError;
import hk.melvono.volley.RequestQueue;
import hk.melvono.volley.ServerError;
import hk.melvono.volley.TimeoutError;
import hk.melvono.volley.VolleyError;
import hk.melvono.volley.toolbox.HurlStack;
import hk.melvono.volley.toolbox.Volley;

import java.net.SocketException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class VolleyUtils {

    /**
     * Set only by initTrustAllCerts; each successful call replaces the previous queue.
     */
    private static RequestQueue mRequestQueue;

    public static RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            throw new IllegalStateException("RequestQueue not initialized");
        } else {
            return mRequestQueue;
        }
    }

    public static void initTrustAllCerts(final Context context, SSLSocketFactory factory) {
        try {
            // With no factory given, a TLS context initialized with null key and trust managers
            // uses the platform defaults for certificate checks.
            if (factory == null) {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // 使用系统默认的证书校验
                sslContext.init(null, null, new SecureRandom());
                factory = sslContext.getSocketFactory();
            }
            mRequestQueue = Volley.newRequestQueue(context, new HurlStack(null, factory));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getCodeBy(VolleyError error) {
        // The checks run in this order and the first matching error type decides the code.
        if (error instanceof ServerError)
            return ResponseListener.ERR_SERVER;
        if (error instanceof NoConnectionError)
            return ResponseListener.ERR_NO_CONNECTION;
        if (error instanceof TimeoutError)
            return ResponseListener.ERR_TIMEOUT;
        if (error instanceof BadURLError)
            return ResponseListener.ERR_BAD_URL;
        if (error instanceof ParseError)
            return ResponseListener.ERR_PARSE;
        if (error instanceof AuthFailureError)
            return ResponseListener.ERR_AUTH_FAILURE;
        if (error.getCause() instanceof SocketException) {
            return ResponseListener.ERR_SOCKET;
        }

        NetworkResponse response = error.networkResponse;
        // Otherwise the HTTP status is returned as is, e.g. a 404 reply gives 404; with no
        // response at all ERR_RESPONSE is used.
        return response != null ? response.statusCode : ResponseListener.ERR_RESPONSE;
    }
}
