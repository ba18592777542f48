/*
 * Stand-in for BridgeWebView of the JsBridge library (com.github.lzyzsd.jsbridge), which no
 * registry serves. Only the members the app calls. Messages go both ways between the page's
 * JavaScript and the Java handlers: Java to page through javascript: URLs, page to Java through a
 * jsbridge:// navigation that BridgeWebViewClient catches, after which the page's queue is read
 * with evaluateJavascript.
 *
 * The page gets, once it has finished loading, window.WebViewJavascriptBridge with
 * callHandler(name, data, function (answer) {}) and registerHandler(name, function (data, reply) {}),
 * and the event "WebViewJavascriptBridgeReady" on document. Data crosses as strings; an object
 * given by the page arrives in Java as its JSON text.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {

    public interface OnWebViewScrollChangeListener {
        void onWebViewScrollChanged(BridgeWebView webView, int l, int t, int oldl, int oldt);
    }

    static final String SCHEME = "jsbridge://";

    private static final String BRIDGE_JS = "(function () {"
            + "if (window.WebViewJavascriptBridge) return;"
            + "var queue = [], handlers = {}, callbacks = {}, seq = 0;"
            + "var frame = document.createElement('iframe');"
            + "frame.style.display = 'none';"
            + "document.documentElement.appendChild(frame);"
            + "function send(m) { queue.push(m); frame.src = '" + SCHEME + "fetch/' + (++seq); }"
            + "window.WebViewJavascriptBridge = {"
            + " callHandler: function (name, data, callback) {"
            + "  var m = {handlerName: name, data: data};"
            + "  if (callback) { m.callbackId = 'js_' + (++seq); callbacks[m.callbackId] = callback; }"
            + "  send(m); },"
            + " registerHandler: function (name, handler) { handlers[name] = handler; },"
            + " _fetch: function () { var s = JSON.stringify(queue); queue = []; return s; },"
            + " _recv: function (m) {"
            + "  if (m.responseId) { var c = callbacks[m.responseId]; delete callbacks[m.responseId];"
            + "   if (c) c(m.responseData); return; }"
            + "  var h = handlers[m.handlerName];"
            + "  if (h) h(m.data, function (d) {"
            + "   if (m.callbackId) send({responseId: m.callbackId, responseData: d}); }); }"
            + "};"
            + "var e = document.createEvent('Events');"
            + "e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge = window.WebViewJavascriptBridge;"
            + "document.dispatchEvent(e);"
            + "})();";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> mCallbacks = new HashMap<>();
    // Messages for the page wait here until its bridge script is in; null once it is.
    private List<String> mPending = new ArrayList<>();
    private int mCallbackSeq;
    private OnWebViewScrollChangeListener mScrollChangeListener;
    IWebClientInterceptHandler mInterceptHandler;

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        mHandlers.put(handlerName, handler);
    }

    public void callHandler(final String handlerName, final String data, final CallBackFunction callback) {
        runOnMain(() -> {
            String callbackId = null;
            if (callback != null) {
                callbackId = "java_" + (++mCallbackSeq);
                mCallbacks.put(callbackId, callback);
            }
            send(message("handlerName", handlerName, "data", data, "callbackId", callbackId));
        });
    }

    public void setWebClientInterceptHandler(IWebClientInterceptHandler handler) {
        mInterceptHandler = handler;
    }

    public void setOnWebViewScrollChangeListener(OnWebViewScrollChangeListener listener) {
        mScrollChangeListener = listener;
    }

    /**
     * The page reports a touch going on (true) or over (false); while it goes on, the parents
     * leave the gesture to the page.
     */
    public void onWebViewTouch(boolean touching) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(touching);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollChangeListener != null) {
            mScrollChangeListener.onWebViewScrollChanged(this, l, t, oldl, oldt);
        }
    }

    void onPageStarted() {
        if (mPending == null) {
            mPending = new ArrayList<>();
        }
    }

    void onPageFinished() {
        loadUrl("javascript:" + BRIDGE_JS);
        List<String> pending = mPending;
        mPending = null;
        if (pending != null) {
            for (String m : pending) {
                deliver(m);
            }
        }
    }

    /** Reads what the page has queued and hands each message to its handler or callback. */
    void fetchMessages() {
        evaluateJavascript("WebViewJavascriptBridge._fetch()", value -> {
            try {
                // The value is the JSON form of the string the page returned.
                JSONArray messages = new JSONArray(new JSONArray("[" + value + "]").getString(0));
                for (int i = 0; i < messages.length(); i++) {
                    receive(messages.getJSONObject(i));
                }
            } catch (JSONException e) {
                WebLogUtils.webLog(this, "bridge queue unreadable: " + value);
            }
        });
    }

    private void receive(JSONObject m) {
        String responseId = m.optString("responseId");
        if (!responseId.isEmpty()) {
            CallBackFunction callback = mCallbacks.remove(responseId);
            if (callback != null) {
                callback.onCallBack(m.optString("responseData"));
            }
            return;
        }
        final String callbackId = m.optString("callbackId");
        BridgeHandler handler = mHandlers.get(m.optString("handlerName"));
        if (handler != null) {
            handler.handle(m.optString("data"), data -> {
                if (!callbackId.isEmpty()) {
                    runOnMain(() -> send(message("responseId", callbackId, "responseData", data)));
                }
            });
        }
    }

    private void send(JSONObject m) {
        if (mPending != null) {
            mPending.add(m.toString());
        } else {
            deliver(m.toString());
        }
    }

    private void deliver(String json) {
        // loadUrl decodes %xx in javascript: URLs; a % can only stand inside a JSON string here.
        loadUrl("javascript:WebViewJavascriptBridge._recv(" + json.replace("%", "\\u0025") + ");");
    }

    private static JSONObject message(String... pairs) {
        JSONObject m = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                if (pairs[i + 1] != null) {
                    m.put(pairs[i], pairs[i + 1]);
                }
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return m;
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
