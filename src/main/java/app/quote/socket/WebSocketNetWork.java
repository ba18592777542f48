/*
 * Carries quote traffic over a single WebSocket manager, created on the first connect attempt from
 * the stored address and options. It remembers the last address, options and state callback so
 * that send, reconnect and the automatic retry after a close can reopen with the same settings.
 * Text and binary frames are decoded as UTF-8 and handed to the registered receiver, in order, on
 * one executor thread. The lock guards the socket manager and the no-retry flag, which stops
 * automatic reopening until reconnect or reset clears it.
 */
package app.quote.socket;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import dz.app.quote.network.DZBasicWebSocketSecureManager;
import dz.app.quote.network.DZNetWork;
import dz.app.quote.network.DZNetWorkOptions;
import dz.app.quote.network.DZStateCallback;
import dz.app.quote.network.DZWebSocketCallback;
import dz.app.quote.network.DZWebSocketManager;
import dz.app.quote.network.IDataReceiver;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;

public class WebSocketNetWork implements DZNetWork {

    public final Handler mainHandler;
    public final Executor executor;
    /**
     * Guards webSocketManager and disconnectedWithoutRetry across the main, executor and socket
     * threads.
     */
    public final Object lock;

    public String address;
    public DZNetWorkOptions options;
    public DZStateCallback stateCallback;
    /**
     * When true, send and onClose do not reopen the connection; only disconnectWithoutRetry sets
     * it.
     */
    public boolean disconnectedWithoutRetry;

    public IDataReceiver dataReceiver;

    public DZWebSocketManager webSocketManager = null;
    public final WebSocketCallbackAdapter webSocketCallback;

    public WebSocketNetWork() {
        mainHandler = new Handler(Looper.getMainLooper());
        // Tasks run one at a time on a single thread, so incoming messages and failure callbacks
        // are handled in the order they arrive.
        executor = Executors.newSingleThreadExecutor();
        lock = new Object();
        disconnectedWithoutRetry = false;
        webSocketCallback = new WebSocketCallbackAdapter(this);
    }

    @Override
    public void addObserver(IDataReceiver dataReceiver) {
        // Only one receiver is kept; a later call replaces the earlier one.
        this.dataReceiver = dataReceiver;
    }

    @Override
    public void connect(String address, DZNetWorkOptions networkOptions, DZStateCallback stateCallback) {
        openConnection(address, networkOptions, stateCallback);
    }

    @Override
    public boolean send(String data) {
        boolean success;
        synchronized (lock) {
            // With no socket manager yet, this starts a connection from the stored settings unless
            // retry is stopped, and reports the send as failed.
            if (webSocketManager == null) {
                if (!disconnectedWithoutRetry) {
                    openConnection(address, options, stateCallback);
                }
                return false;
            }
            success = webSocketManager.sendTextMessage(data);
            // A failed write also triggers a reopen attempt; openConnection returns early if the
            // socket is still connected or connecting.
            if (!success && !disconnectedWithoutRetry) {
                openConnection(address, options, stateCallback);
            }
        }
        return success;
    }

    @Override
    public void disconnect() {
        synchronized (lock) {
            disconnectedWithoutRetry = false;
            // Cancels a pending automatic reconnect, though onClose may schedule another, since
            // retry stays allowed here.
            mainHandler.removeCallbacksAndMessages(null);
            if (webSocketManager != null) {
                webSocketManager.disconnect();
            }
        }
    }

    @Override
    public void disconnectWithoutRetry() {
        synchronized (lock) {
            disconnectedWithoutRetry = true;
            // Setting the flag before closing makes onClose skip scheduling a reconnect.
            mainHandler.removeCallbacksAndMessages(null);
            if (webSocketManager != null) {
                webSocketManager.disconnect();
            }
        }
    }

    @Override
    public void reset() {
        synchronized (lock) {
            disconnectedWithoutRetry = false;
        }
    }

    @Override
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    @Override
    public void reconnect() {
        synchronized (lock) {
            disconnectedWithoutRetry = false;
        }
        // Nothing happens if no address has ever been stored by a connect attempt.
        if (address != null) {
            openConnection(address, options, stateCallback);
        }
    }

    @Override
    public boolean isConnected() {
        synchronized (lock) {
            if (webSocketManager == null) {
                return false;
            }
            return webSocketManager.isConnected();
        }
    }

    @Override
    public boolean isConnecting() {
        synchronized (lock) {
            if (webSocketManager == null) {
                return false;
            }
            return webSocketManager.isConnecting();
        }
    }

    @Override
    public boolean isDisconnectWithoutRetry() {
        synchronized (lock) {
            return disconnectedWithoutRetry;
        }
    }

    @Override
    public void onOpen() {
        String tcpInfo = address;
        if (stateCallback != null) {
            stateCallback.onOpen(tcpInfo);
        }
    }

    @Override
    public void onClose(int code, String reason) {
        String tcpInfo = address;
        if (stateCallback != null) {
            stateCallback.onClose(tcpInfo, code, reason);
        }
        synchronized (lock) {
            if (disconnectedWithoutRetry) {
                return;
            }
            // Null options count as auto-reconnect enabled, with a 3000 ms delay.
            if (options == null || options.isAutoReconnectEnable()) {
                mainHandler.postDelayed(this::reconnectLast,
                        options != null ? options.getRetryConnectDelay() : 3000L);
            }
        }
    }

    @Override
    public void onError(Exception exception) {
        exception.toString();
        String tcpInfo = address;
        if (stateCallback != null) {
            stateCallback.onError(tcpInfo, exception);
        }
    }

    /**
     * The arguments are stored before validation, so later reconnects reuse them even when this
     * call fails.
     */
    public final void openConnection(String address, DZNetWorkOptions options, DZStateCallback stateCallback) {
        this.address = address;
        this.options = options;
        this.stateCallback = stateCallback;
        if (TextUtils.isEmpty(address)) {
            if (this.stateCallback != null) {
                // An empty or null address is reported through onError rather than thrown.
                this.stateCallback.onError(this.address, new NullPointerException("address is null!"));
            }
            return;
        }
        synchronized (lock) {
            // The socket manager is built only on the first call; later calls reuse it with the
            // address it was created with.
            if (webSocketManager == null) {
                SSLContext sslContext = options != null ? options.getSSLContext() : null;
                webSocketManager = new DZBasicWebSocketSecureManager(address, sslContext, webSocketCallback);
            }
            if (webSocketManager.isConnected() || webSocketManager.isConnecting()) {
                return;
            }
            DZNetWorkOptions opts = options == null ? DZNetWorkOptions.DEFAULT_OPTIONS : options;
            // Payload length comes from the given options or from the defaults when none were
            // given.
            webSocketManager.connect(opts.getPayloadLength());
        }
    }

    private void reconnectLast() {
        openConnection(address, options, stateCallback);
    }

    public final void onRawMessage(String payload) {
        // Messages arriving before a receiver is registered are dropped.
        if (dataReceiver == null) {
            return;
        }
        executor.execute(() -> notifyDataReceived(payload));
    }

    private void notifyDataReceived(String payload) {
        dataReceiver.onDataReceived(payload);
    }

    /**
     * Executor step of onRawMessage.
     */
    public static void forwardReceived(WebSocketNetWork netWork, String payload) {
        netWork.notifyDataReceived(payload);
    }

    /**
     * Delayed step of onClose's automatic reconnect.
     */
    public static void forwardReconnect(WebSocketNetWork netWork) {
        netWork.reconnectLast();
    }

    /**
     * Maps socket-library callbacks onto the owning network; binary and raw text frames are
     * decoded as UTF-8 like text messages, and the remote flag of a close is ignored.
     */
    public static class WebSocketCallbackAdapter implements DZWebSocketCallback {
        public final WebSocketNetWork owner;

        public WebSocketCallbackAdapter(WebSocketNetWork owner) {
            this.owner = owner;
        }

        @Override
        public void onOpen() {
            if (owner != null) {
                owner.onOpen();
            }
        }

        @Override
        public void onMessage(String data) {
            if (owner != null) {
                owner.onRawMessage(data);
            }
        }

        @Override
        public void onBinaryMessage(byte[] data) {
            if (owner != null) {
                owner.onRawMessage(new String(data, StandardCharsets.UTF_8));
            }
        }

        @Override
        public void onRawTextMessage(byte[] data) {
            if (owner != null) {
                owner.onRawMessage(new String(data, StandardCharsets.UTF_8));
            }
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            if (owner != null) {
                owner.onClose(code, reason);
            }
        }

        @Override
        public void onError(Exception exception) {
            if (owner != null) {
                owner.onError(exception);
            }
        }
    }
}
