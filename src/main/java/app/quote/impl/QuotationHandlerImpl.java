/*
 * Keeps at most one DZQuotationManager per url in a shared map, and every read or change of that
 * map happens inside a block synchronized on it. bindListener and send create and connect a
 * manager on first use, using the stored options or the defaults, while the disconnect and remove
 * methods drop map entries. A request sent to a url with no manager is held by SendOnOpenCallback
 * and sent only once that connection opens. Network options and the state callback are read only
 * when a manager is created, so they must be set before the first bindListener or send for a url
 * to take effect on its connection.
 */
package app.quote.impl;

import android.text.TextUtils;
import android.util.Log;

import dz.app.quote.DZRequest;
import dz.app.quote.DZResponseListener;
import dz.app.quote.DZUtils;
import dz.app.quote.QuotationReceiverHandler;
import dz.app.quote.model.DZResultResp;
import dz.app.quote.network.DZNetWorkOptions;
import dz.app.quote.network.DZQuotationManager;
import dz.app.quote.network.DZQuotationManagerFactory;
import dz.app.quote.network.DZSimpleStateCallback;
import dz.app.quote.network.DZStateCallback;

import java.util.HashMap;

public class QuotationHandlerImpl implements QuotationReceiverHandler {

    /**
     * The key is the exact url string, so two spellings of the same address get two separate
     * connections.
     */
    public final HashMap<String, DZQuotationManager> managers = new HashMap<>();

    /**
     * Applied to a manager when it is created; send reapplies it to existing managers, but
     * bindListener does not.
     */
    public DZResponseListener globalListener;
    public DZNetWorkOptions networkOptions;
    public DZStateCallback stateCallback;

    @Override
    public void bindGlobalListener(DZResponseListener listener) {
        this.globalListener = listener;
    }

    @Override
    public void bindListener(String url, DZResponseListener listener) {
        // A null or empty url is ignored, and no manager is created for it.
        if (TextUtils.isEmpty(url)) return;
        synchronized (managers) {
            DZQuotationManager manager = managers.get(url);
            if (manager == null) {
                //创建一个新的Manager，一个url，一个Manager
                DZStateCallback callback = stateCallback == null ? new DZSimpleStateCallback() : stateCallback;
                manager = new DZQuotationManagerFactory().createQuotationManager(networkOptions == null ? DZNetWorkOptions.DEFAULT_OPTIONS : networkOptions);
                // When it is non-null, the global listener is bound here as an ordinary listener,
                // and then again below as the global listener.
                if (globalListener != null) manager.bindListener(globalListener);
                //链接
                manager.connect(url, callback);
                manager.bindGlobalListener(globalListener);
                managers.put(url, manager);
            }
            // Runs for both new and existing managers, so repeated calls for one url add listeners
            // to a single shared connection.
            manager.bindListener(listener);
        }
    }

    @Override
    public void disconnect(String url) {
        synchronized (managers) {
            //根据url判断制定的数据行情
            DZQuotationManager manager = managers.get(url);
            if (manager != null) {
                // An unknown url does nothing; unlike disconnectAll, the manager's listeners are
                // not unbound first.
                manager.disconnect();
                managers.remove(url);
            }
        }
    }

    @Override
    public void disconnectAll() {
        synchronized (managers) {
            //循环断开连接
            for (String k : managers.keySet()) {
                DZQuotationManager manager = managers.get(k);
                if (manager != null) {
                    manager.unbindAllListeners();
                    manager.disconnect();
                    if (DZUtils.isDebug()) Log.e("行情库", "数据>连接实例 url=" + k + ", obj=" + manager);
                }
            }

            managers.clear();
        }
    }

    @Override
    public DZQuotationManager getQuotationManager(String url) {
        synchronized (managers) {
            return managers.get(url);
        }
    }

    @Override
    public boolean isConnected(String url) {
        synchronized (managers) {
            DZQuotationManager manager = managers.get(url);
            return manager != null && manager.isConnected();
        }
    }

    @Override
    public boolean isConnecting(String url) {
        synchronized (managers) {
            DZQuotationManager manager = managers.get(url);
            return manager != null && manager.isConnecting();
        }

    }

    @Override
    public void logExistedConnection(String tag, String msg) {
        synchronized (managers) {
            for (String k : managers.keySet()) {
                DZQuotationManager manager = managers.get(k);
                if (manager != null) {
                    if (DZUtils.isDebug()) Log.e(tag, msg + " url=" + k + ", obj=" + manager);
                }
            }
        }

    }

    @Override
    public boolean removeQuotationManager(String url) {
        synchronized (managers) {
            // Only drops the map entry; the removed manager is not disconnected. Returns whether
            // an entry existed.
            DZQuotationManager manager = managers.remove(url);
            return manager != null;
        }

    }

    /**
     * 发送信息到服务器
     */
    @Override
    public void send(DZRequest request, DZResponseListener listener) {
        final String url = request.getTargetUrl();

        String targetUrl = request.getTargetUrl();
        if (TextUtils.isEmpty(targetUrl) || targetUrl.startsWith("ws:///socket") || targetUrl.startsWith("wss:///socket")) {
            //如果targetUrl为空或者targetUrl等于ws:///socket或者wss:///socket
            if (listener != null) {
                DZResultResp response = new DZResultResp(202204, "url is empty!");
                response.reqid = request.reqid;
                listener.onDataReceived(response);
            }
            return;
        }

        synchronized (managers) {

            DZQuotationManager manager = managers.get(url);

            // The request is not sent yet; it is given to SendOnOpenCallback, which sends it when
            // the connection opens and also forwards open, close and error events to the handler's
            // stateCallback.
            if (manager == null) {
                //Manager工厂，创建一个医包含数据连接管理
                manager = new DZQuotationManagerFactory().createQuotationManager(networkOptions == null ? DZNetWorkOptions.DEFAULT_OPTIONS : networkOptions);

                //要到onOpen才send中
                manager.connect(url, new SendOnOpenCallback(this, manager, request, listener));
                manager.bindGlobalListener(globalListener);
                managers.put(url, manager);
            } else {
                manager.bindGlobalListener(globalListener);
                manager.send(request, listener);
            }
        }

    }

    /**
     * 给Manager添加网络配置选项
     */
    @Override
    public void setNetworkOptions(DZNetWorkOptions options) {
        // Only managers created after this call use these options; existing connections keep what
        // they were built with.
        this.networkOptions = options;
    }

    @Override
    public void setStateCallback(DZStateCallback stateCallback) {
        this.stateCallback = stateCallback;
    }

    @Override
    public void unbindAllListener(String url) {
        synchronized (managers) {
            DZQuotationManager manager = managers.get(url);
            if (manager != null) {
                manager.unbindAllListeners();
            }
        }

    }

    @Override
    public void unbindAllListeners() {
        synchronized (managers) {
            for (String k : managers.keySet()) {
                DZQuotationManager manager = managers.get(k);
                if (manager != null) {
                    manager.unbindAllListeners();
                }
            }
        }

    }

    @Override
    public void unbindListener(String url, DZResponseListener listener) {
        synchronized (managers) {
            DZQuotationManager manager = managers.get(url);
            if (manager != null) {
                manager.unbindListener(listener);
            }
        }

    }

    /**
     * Connection callback for a manager created by send, carrying the first request until the
     * socket opens.
     */
    public static class SendOnOpenCallback extends DZSimpleStateCallback {

        private final QuotationHandlerImpl handler;
        private final DZQuotationManager manager;
        private final DZRequest request;
        private final DZResponseListener listener;

        /**
         * Makes sure the held request is sent only on the first onOpen; if onOpen fires again,
         * only the forward to the state callback happens.
         */
        private boolean firstSend = true;

        public SendOnOpenCallback(QuotationHandlerImpl handler, DZQuotationManager manager, DZRequest request, DZResponseListener listener) {
            super();
            this.handler = handler;
            this.manager = manager;
            this.request = request;
            this.listener = listener;
        }

        @Override
        public void onClose(String url, int code, String reason) {
            super.onClose(url, code, reason);
            // The handler's field is read when the event arrives, so a state callback set after
            // send still receives it.
            if (handler.stateCallback != null) {
                handler.stateCallback.onClose(url, code, reason);
            }
        }

        @Override
        public void onError(String url, Exception ex) {
            super.onError(url, ex);
            if (handler.stateCallback != null) {
                handler.stateCallback.onError(url, ex);
            }
        }

        @Override
        public void onOpen(String url) {
            // The request is sent before the state callback hears of the open, so the callback
            // already sees the first request on its way.
            if (firstSend) {
                firstSend = false;
                manager.send(request, listener);
            }

            if (handler.stateCallback != null) {
                handler.stateCallback.onOpen(url);
            }
        }
    }

}
