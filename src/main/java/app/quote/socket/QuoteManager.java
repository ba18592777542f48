/*
 * Sends quote requests over a network layer and routes each reply to the listeners waiting for it.
 * Incoming text is parsed into a response object whose class comes from the reply's req_id. It is
 * then handed to each registered listener whose request id matches, and finally to the global
 * listener. Connection events arrive through ForwardingStateCallback, which updates the manager
 * before passing them to the caller's callback. A read timeout is timed on the main looper: each
 * successful send arms timeoutRunnable, and any received message or open clears it. If it fires,
 * the connection is dropped and the following close is reported once as a timeout.
 */
package app.quote.socket;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import dz.app.quote.DZCancelableResponseListener;
import dz.app.quote.DZRequest;
import dz.app.quote.DZResponse;
import dz.app.quote.DZResponseListener;
import dz.app.quote.DZStateResponseListener;
import dz.app.quote.DZUnknownResp;
import dz.app.quote.DZUtils;
import dz.app.quote.model.DZResultResp;
import dz.app.quote.model.DZSubscribePushResp;
import dz.app.quote.network.DZNetWork;
import dz.app.quote.network.DZNetWorkFactory;
import dz.app.quote.network.DZNetWorkOptions;
import dz.app.quote.network.DZQuotationManager;
import dz.app.quote.network.DZStateCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行情管理者.
 *
 */
public class QuoteManager implements DZQuotationManager {

    //读取超时后在后台断开连接
    public final Runnable timeoutRunnable = this::disconnectInBackground;

    /**
     * Built by the factory from createNetWorkFactory, and this manager registers itself as its
     * data observer.
     */
    public final DZNetWork netWork; //网络层接口
    public final DZNetWorkOptions options; //行情相关配置
    public final Handler handler; //主线程Handler
    /**
     * Copy-on-write list, so dispatch loops iterate a snapshot and callbacks may bind or unbind
     * listeners without breaking the loop in progress.
     */
    public final CopyOnWriteArrayList<DZResponseListener> listeners = new CopyOnWriteArrayList<>(); //数据监听器
    /**
     * Receives every dispatched response after the per-request listeners, whatever its request id.
     */
    public DZResponseListener globalListener;

    private static final int CALLBACK_TYPE_OPEN = 0;
    private static final int CALLBACK_TYPE_CLOSE = 1;
    private static final int CALLBACK_TYPE_ERROR = 2;

    /**
     * Set when the read timeout fires and cleared by any received message or open; onClose uses it
     * to decide whether the close means a timeout.
     */
    public boolean waitingForResponse; //标识当前是否正在等待响应
    /**
     * Keeps a timeout from being reported more than once while waitingForResponse stays true.
     */
    public boolean timeoutReported; //标识超时情况是否已经上报

    /**
     * Starts with no downstream callback; connect installs the caller's callback as nextCallback.
     */
    public final ForwardingStateCallback callbackHolder = new ForwardingStateCallback(null);

    @Override
    public DZNetWorkFactory createNetWorkFactory() {
        // Called from the constructor before options and handler are assigned, so an override must
        // not read those fields.
        return new NetWorkFactory();
    }

    public QuoteManager(DZNetWorkOptions options) {
        DZNetWorkFactory factory = createNetWorkFactory();
        this.netWork = factory.createNetWork();
        // Makes the network layer deliver raw incoming text to onDataReceived.
        this.netWork.addObserver(QuoteManager.this);
        this.options = options == null ? DZNetWorkOptions.DEFAULT_OPTIONS : options;
        this.handler = new Handler(Looper.getMainLooper());

        this.waitingForResponse = false;
    }

    @Override
    public boolean send(DZRequest request, DZResponseListener responseListener) {
        // The listener is registered before sending so that a reply handled on the executor thread
        // can find it. A null listener is still added, because findListener never matches null;
        // dispatchResponse drops it on the next dispatch.
        if (findListener(responseListener) == null) {
            listeners.add(responseListener);
        }
        final String sendData = request.toSendData();
        // With WebSocketNetWork this may also start a connection attempt when no socket exists or
        // the write fails, while still returning false.
        boolean success = netWork.send(sendData);
        try {
            // Exceptions from the caller's callback are caught so they cannot stop the failure
            // handling or timeout arming that follows.
            if (callbackHolder.nextCallback != null) {
                callbackHolder.nextCallback.onMessageSent(sendData, success);
            }
        } catch (Exception e) {
            Log.e("行情库", "onMessageSent()回调抛出异常：" + e.toString());
        }

        if (!success) {
            if (responseListener != null) {
                if (responseListener instanceof DZCancelableResponseListener) {
                    // A one-shot cancelable listener is unregistered here, because the failed
                    // request will never produce a reply that could remove it.
                    if (((DZCancelableResponseListener) responseListener).isUsingOnce()) {
                        DZResponseListener listener = findListener(responseListener);
                        if (listener != null) {
                            listeners.remove(listener);
                        }
                    }
                }
                //处理请求失败
                dispatchFailedRequest(request, sendData, responseListener);
            }

            // Reconnects only when the connection was not closed on purpose and no connection is
            // already up or being opened.
            if (!netWork.isDisconnectWithoutRetry() && !netWork.isConnected() && !netWork.isConnecting()) {
                Log.e("行情库", "reconnect because of connection lost.");
                netWork.reconnect();
            }
        } else {
            // Each successful send posts the same runnable, and onDataReceived or onOpen removes
            // every pending copy at once.
            handler.postDelayed(timeoutRunnable, options.getReadTimeOut());
        }

        if (DZUtils.isDebug()) {

        }

        return success;
    }

    @Override
    public void connect(String address, DZStateCallback stateCallback) {
        if (DZUtils.isDebug()) {

        }
        // Must be set before the network connects, so that the forwarding callback has a target
        // for the first open or error.
        callbackHolder.nextCallback = stateCallback;
        netWork.connect(address, options, callbackHolder);
    }

    @Override
    public void reconnect() {
        netWork.reconnect();
    }

    @Override
    public void reset() {
        netWork.reset();
    }

    @Override
    public void disconnect() {
        // Listeners are dropped before closing, so the close that follows reaches only state
        // listeners bound later and the global listener.
        listeners.clear();
        netWork.disconnectWithoutRetry();
    }

    @Override
    public boolean isConnected() {
        return netWork.isConnected();
    }

    @Override
    public boolean isConnecting() {
        return netWork.isConnecting();
    }

    @Override
    public void bindListener(DZResponseListener listener) {
        // Identity check keeps a listener from being registered twice.
        if (findListener(listener) == null) {
            listeners.add(listener);
        }
    }

    @Override
    public void bindGlobalListener(DZResponseListener listener) {
        this.globalListener = listener;
    }

    @Override
    public void unbindAllListeners() {
        listeners.clear();
    }

    @Override
    public void unbindListener(DZResponseListener listener) {
        DZResponseListener listenerToRemove = findListener(listener);
        if (listenerToRemove != null) {
            listeners.remove(listenerToRemove);
        }
    }

    /**
     * 处理请求失败
     *
     * @param clientReq 请求体（用于生成默认Response和获取userReqId）
     * @param sendData  最终发送的数据（用于解析出响应的userReqId）
     * @param listener  侦听器
     */
    public final void dispatchFailedRequest(DZRequest clientReq, String sendData, DZResponseListener listener) {
        // The synthetic failure result carries code 202107; the branches below choose which
        // response type delivers it.
        DZResultResp resultResp = new DZResultResp(202107, "Send return false. Connection maybe lost or connecting.");
        resultResp.setUserReqId(clientReq.getReqIdByServer());

        String clientRespClz = clientReq.getRespClassName();
        DZResponse response = null;
        try {
            // A bare class name gets the model package prefix, so "QuoteResp" becomes
            // "dz.app.quote.model.QuoteResp", while a name containing a dot is used as given.
            Object clz = Class.forName(!clientRespClz.contains(".") ? "dz.app.quote.model." + clientRespClz
                    : clientRespClz).newInstance();
            if (clz instanceof DZResponse) {
                response = (DZResponse) clz;
            }
        } catch (IllegalAccessException | InstantiationException | ClassNotFoundException e) {
            Log.e("行情库", "映射" + clientRespClz + "失败，原因是：" + e);
        }

        if (response != null) {
            response.code = resultResp.code;
            response.message = resultResp.message;
            response.setUserReqId(clientReq.getReqIdByServer());
            final DZResponse failedResponse = response;
            // Delivered only to this listener, on the network's executor, so other listeners and
            // globalListener do not see send failures.
            netWork.execute(() -> listener.onDataReceived(failedResponse));
            return;
        }

        // This is a plain text check; if sendData is not valid JSON, the request's own user id is
        // kept. If it is JSON without ReqID, optInt gives "0".
        if (sendData.contains("ReqID")) {
            //按自定义请求处理
            String userReqId = clientReq.getUserReqId();
            try {
                userReqId = String.valueOf(new JSONObject(sendData).optInt("ReqID"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DZUnknownResp tempResponse = new DZUnknownResp();
            tempResponse.setUserReqId(userReqId);
            netWork.execute(() -> listener.onDataReceived(tempResponse));
        } else {
            // Fallback when the response class cannot be built and the data has no ReqID: the
            // listener gets the bare 202107 result.
            netWork.execute(() -> listener.onDataReceived(resultResp));
        }
    }

    /**
     * 解析Response数据
     *
     * @param json json数据
     * @return 返回DZResponse
     * @throws JSONException 解析异常
     */
    public final DZResponse parseResponse(String json) throws JSONException {
        DZResponse response;
        JSONObject jsonObj = new JSONObject(json);
        // Both fields are read with optString, so a missing key yields an empty string and falls
        // into the unknown-response branch.
        String reqId = jsonObj.optString("req_id");
        String sf = jsonObj.optString("sf");
        try {
            int service_func = DZUtils.toInt(sf);
            // Push messages with sf 101, 102 or 103 are recognised before req_id is checked, so
            // they need no req_id.
            if (101 == service_func || 102 == service_func || 103 == service_func) {
                //推送消息
                response = new DZSubscribePushResp();
            } else if (TextUtils.isEmpty(reqId) || TextUtils.isEmpty(sf)) {
                //req_id或sf为空时按未知响应处理
                response = new DZUnknownResp(jsonObj);
            } else {
                // For example, req_id "12#QuoteResp" splits into "12" and "QuoteResp", and the
                // last segment names the class. A req_id without '#' gives a DZResultResp.
                String[] splitArr = reqId.split("\\#");
                if (splitArr.length > 1) {
                    //req_id最后一段为响应类名
                    String respClz = splitArr[splitArr.length - 1];
                    if (!respClz.contains(".")) {
                        respClz = "dz.app.quote.model." + respClz;
                    }
                    // asSubclass throws ClassCastException for a class that is not a DZResponse;
                    // it is not caught here and reaches onDataReceived's general catch as code
                    // 202101.
                    Class<? extends DZResponse> respType = Class.forName(respClz, false,
                            QuoteManager.class.getClassLoader()).asSubclass(DZResponse.class);
                    response = respType.newInstance();
                } else {
                    response = new DZResultResp();
                }
            }

            //解析数据
            response.parse(jsonObj);

            //处理状态码和message
            if (response.code == 202100) {
                // 202100 from the server is normalised to 0.
                response.code = 0;
            }
            if (TextUtils.isEmpty(response.message)) {
                response.message = "success";
            }
        } catch (InstantiationException e) {
            // Reflection failures replace the response and skip parse: 202102 for instantiation,
            // 202103 for access, 202104 for a missing class.
            response = new DZResultResp(202102, e.toString());
        } catch (IllegalAccessException e) {
            response = new DZResultResp(202103, e.toString());
        } catch (ClassNotFoundException e) {
            response = new DZResultResp(202104, e.toString());
        }
        return response;
    }

    @Override
    public void onDataReceived(final String response) {
        try {
            if (DZUtils.isDebug() && (response.contains("quote_push_id") || response.contains("\"sf\":" + 101 + ",")
                    || response.contains("\"sf\":" + 103 + ",") || response.contains("\"sf\":" + 102 + ","))) {
                DZUtils.isPushDebug();
            }
            try {
                if (callbackHolder.nextCallback != null) {
                    callbackHolder.nextCallback.onMessageReceived(response);
                }
            } catch (Exception e) {
                Log.e("行情库", "onMessageReceived()回调抛出异常：" + e.toString());
            }

            //当前请求已经收到响应，不再需要等待
            waitingForResponse = false;
            //超时情况未上报
            timeoutReported = false;

            // Cancels every pending read-timeout post, since a reply has arrived.
            handler.removeCallbacksAndMessages(null);

            final DZResponse dzResponse = parseResponse(response);
            // A JSON error from parseResponse becomes code 202105, and any other exception becomes
            // 202101, so listeners always get a response.
            dispatchResponse(dzResponse);
        } catch (JSONException e) {
            dispatchResponse(new DZResultResp(202105, "JSONException"));
            Log.e("行情库", "JSONException：" + e.toString());
        } catch (Exception e) {
            dispatchResponse(new DZResultResp(202101, e.toString()));
            Log.e("行情库", "Other Exception：" + e.toString());
        } finally {
            // Without keep-alive the connection is closed after every message, including failed
            // parses, and all listeners are cleared.
            if (!options.isKeepAlive()) {
                disconnect();
            }
        }
    }

    /**
     * Matches by identity and skips null entries, so a null argument always yields null.
     */
    public final DZResponseListener findListener(DZResponseListener listener) {
        for (DZResponseListener l : listeners) {
            if (l == null) {
                continue;
            }
            if (listener == l) {
                return l;
            }
        }
        return null;
    }

    public final void dispatchResponse(final DZResponse response) {
        if (DZUtils.isDebug() && DZUtils.isPushDebug()) {
            Objects.toString(response);
        }
        final List<DZResponseListener> removeQueue = new ArrayList<>(listeners.size());
        // Iterates a snapshot of the listeners, so a listener bound during this pass is not called
        // until the next dispatch.
        for (DZResponseListener listener : listeners) {
            if (listener == null) {
                // Null entries are queued for removal and cleared after the loop.
                removeQueue.add(null);
                continue;
            }
            boolean hasDeal;
            if (listener instanceof DZCancelableResponseListener) {
                String userReqId = response.getUserReqId();
                String clientReqId = ((DZCancelableResponseListener) listener).getReqId();
                if (!TextUtils.isEmpty(clientReqId)) {
                    // A cancelable listener with request id "7" gets a response whose user id is
                    // "7" but not one with "8". The id "*" matches any response, and an empty id
                    // also receives everything.
                    if (TextUtils.equals(userReqId, clientReqId) || "*".equals(clientReqId)) {
                        hasDeal = listener.onDataReceived(response);
                    } else {
                        continue;
                    }
                } else {
                    hasDeal = listener.onDataReceived(response);
                }
            } else {
                hasDeal = listener.onDataReceived(response);
            }
            // Only a one-shot cancelable listener that reports it handled the response is removed;
            // returning false keeps it waiting.
            if (hasDeal && listener instanceof DZCancelableResponseListener && ((DZCancelableResponseListener) listener).isUsingOnce()) {
                removeQueue.add(listener);
            }
        }
        // Removal happens after the loop so the snapshot being iterated is unaffected.
        listeners.removeAll(removeQueue);
        if (globalListener != null) {
            globalListener.onDataReceived(response);
        }
    }

    /**
     * 连接监听
     * 有关网络连接、接收信息、关闭连接的回调
     */
    public class ForwardingStateCallback implements DZStateCallback {

        public DZStateCallback nextCallback;

        public ForwardingStateCallback(DZStateCallback nextCallback) {
            this.nextCallback = nextCallback;
        }

        @Override
        public void onOpen(String tcpInfo) {
            QuoteManager.this.onOpen(tcpInfo);
            if (nextCallback != null) {
                nextCallback.onOpen(tcpInfo);
            }
        }

        @Override
        public void onMessageSent(String messageReq, boolean isSuccess) {
            if (nextCallback != null) {
                nextCallback.onMessageSent(messageReq, isSuccess);
            }
        }

        @Override
        public void onMessageReceived(String messageResp) {
            if (nextCallback != null) {
                nextCallback.onMessageReceived(messageResp);
            }
        }

        @Override
        public void onClose(String tcpInfo, int code, String reason) {
            QuoteManager.this.onClose(tcpInfo, code, reason);
            if (nextCallback != null) {
                nextCallback.onClose(tcpInfo, code, reason);
            }
        }

        @Override
        public void onError(String tcpInfo, Exception error) {
            QuoteManager.this.onError(tcpInfo, error);
            if (nextCallback != null) {
                nextCallback.onError(tcpInfo, error);
            }
        }
    }

    /**
     * 连接成功
     *
     * @param tcpInfo 连接地址
     */
    private void onOpen(String tcpInfo) {
        //不再需要等待
        waitingForResponse = false;
        //超时情况未上报
        timeoutReported = false;
        // A successful open also cancels any pending read timeout.
        handler.removeCallbacksAndMessages(null);
        //连接成功后，移除所有可取消的监听器
        ArrayList<DZResponseListener> removeQueue = new ArrayList<>();
        // Every cancelable listener is dropped on open. Those that are also state listeners get
        // onOpen here because, once removed, notifyStateListeners below no longer reaches them.
        for (DZResponseListener listener : listeners) {
            if (listener instanceof DZCancelableResponseListener) {
                removeQueue.add(listener);
            }
            if (listener instanceof DZCancelableResponseListener && listener instanceof DZStateResponseListener) {
                ((DZStateResponseListener) listener).onOpen(tcpInfo);
            }
        }
        if (removeQueue.size() > 0) {
            listeners.removeAll(removeQueue);
        }
        notifyStateListeners(tcpInfo, 0, "", null, CALLBACK_TYPE_OPEN);
    }

    /**
     * 连接断开
     *
     * @param tcpInfo 连接地址
     * @param code    退出码
     * @param reason  退出原因
     */
    private void onClose(String tcpInfo, int code, String reason) {
        notifyStateListeners(tcpInfo, code, reason, null, CALLBACK_TYPE_CLOSE);
        // For example, after a timeout sets waitingForResponse, the first close yields code 202109
        // "timeout" and sets timeoutReported. Later closes in the same wait get the close code and
        // reason, as does any close when no timeout is pending.
        DZResultResp resultResp = waitingForResponse ?
                (!timeoutReported ? new DZResultResp(202109, "timeout") : null) :
                new DZResultResp(code, reason);
        //超时只上报一次
        if (waitingForResponse) {
            timeoutReported = true;
        }
        dispatchResponse(null == resultResp ? new DZResultResp(code, reason) : resultResp);
    }

    /**
     * 连接出错
     *
     * @param tcpInfo 连接地址
     * @param e       错误封装类
     */
    private void onError(String tcpInfo, Exception e) {
        notifyStateListeners(tcpInfo, 202108, "", e, CALLBACK_TYPE_ERROR);
        // Listeners receive a 202108 result carrying the exception text.
        dispatchResponse(new DZResultResp(202108, e.toString()));
    }

    /**
     * 通知所有状态监听器连接状态变化
     *
     * @param tcpInfo  连接地址
     * @param code     退出码
     * @param reason   退出原因
     * @param e        错误封装类
     * @param callBack 回调类型，取值有CALLBACK_TYPE_OPEN、CALLBACK_TYPE_CLOSE、CALLBACK_TYPE_ERROR
     */
    public final void notifyStateListeners(String tcpInfo, int code, String reason, Exception e, int callBack) {
        // Only listeners that are also DZStateResponseListener are notified; an unknown callBack
        // value notifies no one.
        for (DZResponseListener listener : listeners) {
            if (listener instanceof DZStateResponseListener) {
                DZStateResponseListener stateListener = (DZStateResponseListener) listener;
                switch (callBack) {
                    case CALLBACK_TYPE_OPEN: {
                        stateListener.onOpen(tcpInfo);
                        break;
                    }
                    case CALLBACK_TYPE_CLOSE: {
                        stateListener.onClose(tcpInfo, code, reason);
                        break;
                    }
                    case CALLBACK_TYPE_ERROR: {
                        stateListener.onError(tcpInfo, e);
                        break;
                    }
                }
            }
        }

    }

    /**
     * Runs on the main looper when the read timeout fires. Only the first firing per wait acts,
     * because later ones find waitingForResponse already true.
     */
    public final void disconnectInBackground() {
        if (!waitingForResponse) {
            // Set before disconnecting, so the close that follows is reported as a timeout by
            // onClose.
            waitingForResponse = true;
            new Thread() {
                @Override
                public void run() {
                    // Uses the retry-allowed disconnect on a separate thread, so automatic
                    // reconnect may follow depending on the options.
                    netWork.disconnect();
                }
            }.start();
        }
    }

    /**
     * Delivery steps run on the network executor for a failed send (see dispatchFailedRequest).
     */
    public static void deliverResponse(DZResponseListener listener, DZResponse response) {
        listener.onDataReceived(response);
    }

    public static void deliverUnknownResponse(DZResponseListener listener, DZUnknownResp response) {
        listener.onDataReceived(response);
    }

    public static void deliverResultResponse(DZResponseListener listener, DZResultResp response) {
        listener.onDataReceived(response);
    }

    public static final class NetWorkFactory implements DZNetWorkFactory {

        @Override
        public DZNetWork createNetWork() {
            // Each call creates a new WebSocket-based network.
            return new WebSocketNetWork();
        }
    }
}
