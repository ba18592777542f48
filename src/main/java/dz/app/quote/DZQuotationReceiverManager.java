/*
 * Keeps one DZQuotationManager per URL in core.managers and routes listener binding and sends to
 * it, creating and connecting a manager the first time a URL is used. Every access to that map
 * here is synchronized on the map itself. networkOptions and stateCallback are read only when a
 * manager is created, so they must be set before a URL's first bindListener or send to apply to
 * it. The global listener is also re-bound on each send to an existing manager.
 */
package dz.app.quote;

import app.quote.impl.QuotationHandlerImpl;
import app.quote.impl.QuotationHandlerImpl.SendOnOpenCallback;

import android.text.TextUtils;
import android.util.Log;

import dz.app.quote.model.DZResultResp;
import dz.app.quote.network.DZNetWorkOptions;
import dz.app.quote.network.DZQuotationManager;
import dz.app.quote.network.DZQuotationManagerFactory;
import dz.app.quote.network.DZSimpleStateCallback;
import dz.app.quote.network.DZStateCallback;

/**
 * 网络接口代理类，按url管理连接，映射请求和回调
 */
public class DZQuotationReceiverManager implements QuotationReceiverHandler {

    public final QuotationHandlerImpl core = new QuotationHandlerImpl();

    @Override
    public boolean removeQuotationManager(String url) {
        return core.removeQuotationManager(url);
    }

    /**
     * 主动断开连接
     */
    @Override
    public void disconnect(String url) {
        // Disconnecting and removing under one lock means the next bindListener or send for this
        // URL builds a fresh manager instead of reusing a closed one.
        synchronized (core.managers) {
            DZQuotationManager manager = core.managers.get(url);
            if (manager != null) {
                manager.disconnect();
                core.managers.remove(url);
            }
        }
    }

    /**
     * 断开所有连接
     */
    @Override
    public void disconnectAll() {
        // Listeners are unbound before each disconnect, and the map is cleared only after the
        // loop, so the key set is not modified while it is iterated.
        synchronized (core.managers) {
            for (String url : core.managers.keySet()) {
                DZQuotationManager manager = core.managers.get(url);
                if (manager != null) {
                    manager.unbindAllListeners();
                    manager.disconnect();
                    if (DZUtils.isDebug()) {
                        Log.e("\u884c\u60c5\u5e93",
                                "\u6570\u636e>\u8fde\u63a5\u5b9e\u4f8b url=" + url + ", obj=" + manager);
                    }
                }
            }
            core.managers.clear();
        }
    }

    @Override
    public boolean isConnected(String url) {
        return core.isConnected(url);
    }

    @Override
    public boolean isConnecting(String url) {
        return core.isConnecting(url);
    }

    @Override
    public DZQuotationManager getQuotationManager(String url) {
        synchronized (core.managers) {
            return core.managers.get(url);
        }
    }

    @Override
    public void bindGlobalListener(DZResponseListener responseListener) {
        // Stored without locking; it reaches managers created later and existing ones on their
        // next send, but bindListener leaves an existing manager's global listener as it was.
        core.globalListener = responseListener;
    }

    @Override
    public void bindListener(String url, DZResponseListener listener) {
        // An empty or null url is ignored: no manager is created and the listener is not bound.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        synchronized (core.managers) {
            DZQuotationManager manager = core.managers.get(url);
            // First use of this URL: fall back to DZSimpleStateCallback and DEFAULT_OPTIONS when
            // none were set, register the global listener as an ordinary listener before connect
            // and as the global one after, then store the manager for reuse.
            if (manager == null) {
                DZStateCallback callback = core.stateCallback;
                if (callback == null) {
                    callback = new DZSimpleStateCallback();
                }
                DZQuotationManagerFactory factory = new DZQuotationManagerFactory();
                DZNetWorkOptions options = core.networkOptions;
                manager = factory.createQuotationManager(options == null ? DZNetWorkOptions.DEFAULT_OPTIONS : options);
                DZResponseListener globalListener = core.globalListener;
                if (globalListener != null) {
                    manager.bindListener(globalListener);
                }
                manager.connect(url, callback);
                manager.bindGlobalListener(core.globalListener);
                core.managers.put(url, manager);
            }
            // Runs whether or not the manager was just created.
            manager.bindListener(listener);
        }
    }

    @Override
    public void unbindAllListener(String url) {
        synchronized (core.managers) {
            DZQuotationManager manager = core.managers.get(url);
            if (manager != null) {
                manager.unbindAllListeners();
            }
        }
    }

    @Override
    public void unbindAllListeners() {
        synchronized (core.managers) {
            for (String url : core.managers.keySet()) {
                DZQuotationManager manager = core.managers.get(url);
                if (manager != null) {
                    manager.unbindAllListeners();
                }
            }
        }
    }

    @Override
    public void unbindListener(String url, DZResponseListener listener) {
        synchronized (core.managers) {
            DZQuotationManager manager = core.managers.get(url);
            if (manager != null) {
                manager.unbindListener(listener);
            }
        }
    }

    /**
     * 以websocket发送请求, 未连接时先建立连接, 连接后再发送
     */
    @Override
    public void send(DZRequest request, DZResponseListener listener) {
        String targetUrl = request.getTargetUrl();
        if (!TextUtils.isEmpty(targetUrl) && !targetUrl.startsWith("ws:///socket")
                && !targetUrl.startsWith("wss:///socket")) {
            synchronized (core.managers) {
                DZQuotationManager manager = core.managers.get(targetUrl);
                if (manager == null) {
                    DZQuotationManagerFactory factory = new DZQuotationManagerFactory();
                    DZNetWorkOptions options = core.networkOptions;
                    DZQuotationManager newManager = factory.createQuotationManager(options == null
                            ? DZNetWorkOptions.DEFAULT_OPTIONS : options);
                    // The new manager connects with a SendOnOpenCallback holding core, the
                    // manager, the request and listener instead of sending now; the stored
                    // stateCallback is not used for managers created here.
                    newManager.connect(targetUrl, new SendOnOpenCallback(core, newManager, request, listener));
                    newManager.bindGlobalListener(core.globalListener);
                    core.managers.put(targetUrl, newManager);
                } else {
                    manager.bindGlobalListener(core.globalListener);
                    manager.send(request, listener);
                }
            }
            return;
        }
        // With a null listener nothing is reported; otherwise the DZResultResp carries the
        // request's reqid so the reply can be matched.
        if (listener != null) {
            DZResultResp resp = new DZResultResp(DZResponse.ERR_EMPTY_URL, "url is empty!");
            resp.reqid = request.reqid;
            listener.onDataReceived(resp);
        }
    }

    @Override
    public void setNetworkOptions(DZNetWorkOptions options) {
        core.networkOptions = options;
    }

    @Override
    public void setStateCallback(DZStateCallback callback) {
        core.stateCallback = callback;
    }

    @Override
    public void logExistedConnection(String tag, String prefix) {
        synchronized (core.managers) {
            for (String url : core.managers.keySet()) {
                DZQuotationManager manager = core.managers.get(url);
                if (manager != null && DZUtils.isDebug()) {
                    Log.e(tag, prefix + " url=" + url + ", obj=" + manager);
                }
            }
        }
    }

    /**
     * Holder idiom: Instance is initialized on the first call, and the JVM runs that class
     * initialization once even under concurrent calls.
     */
    public static DZQuotationReceiverManager get() {
        return Instance.instance;
    }

    public static class Instance {
        public static final DZQuotationReceiverManager instance = new DZQuotationReceiverManager();
    }
}
