/*
 * Adapts Java-WebSocket's WebSocketClient to DZWebSocketCallback. Open, text message, error and
 * close events are forwarded to the public callback field when it is set, and dropped when it is
 * null. Close-handshake hooks call the library's own handling first and then, when
 * DZUtils.isDebug() is true, log the code and reason. Events raised before callback is assigned
 * are not replayed.
 */
package dz.app.quote.network;

import android.util.Log;

import dz.app.quote.DZUtils;

import java.net.URI;
import java.util.Map;

import javax.net.ssl.SSLParameters;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;

public class DZWebSocketClient extends WebSocketClient {

    public DZWebSocketCallback callback;

    /**
     * Each constructor passes its arguments straight to WebSocketClient.
     * DZBasicWebSocketSecureManager uses the URI-only form.
     */
    public DZWebSocketClient(URI serverUri, Draft protocolDraft) {
        super(serverUri, protocolDraft);
    }

    public DZWebSocketClient(URI serverUri, Map<String, String> httpHeaders) {
        super(serverUri, httpHeaders);
    }

    public DZWebSocketClient(URI serverUri, Draft protocolDraft, Map<String, String> httpHeaders) {
        super(serverUri, protocolDraft, httpHeaders);
    }

    public DZWebSocketClient(URI serverUri, Draft protocolDraft, Map<String, String> httpHeaders, int connectTimeout) {
        super(serverUri, protocolDraft, httpHeaders, connectTimeout);
    }

    public DZWebSocketClient(URI serverUri) {
        super(serverUri);
    }

    @Override
    public void onError(Exception ex) {
        if (callback != null) {
            callback.onError(ex);
        }
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        if (callback != null) {
            callback.onOpen();
        }
    }

    @Override
    public void onMessage(String message) {
        if (callback != null) {
            callback.onMessage(message);
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        // remote is passed through as the library reports it, telling whether the server started
        // the close.
        if (callback != null) {
            callback.onClose(code, reason, remote);
        }
    }

    @Override
    public void onCloseInitiated(int code, String reason) {
        // The super call runs first, so the library's close handling is not skipped by the added
        // logging.
        super.onCloseInitiated(code, reason);
        if (DZUtils.isDebug()){
            Log.e("WebSocketClient", "onCloseInitiated() code=" + code + ", reason=" + reason);
        }
    }

    @Override
    public void onClosing(int code, String reason, boolean remote) {
        super.onClosing(code, reason, remote);
        if (DZUtils.isDebug()){
            Log.e("WebSocketClient", "onClosing() code=" + code + ", reason=" + reason);
        }
    }

    @Override
    public void onSetSSLParameters(SSLParameters sslParameters) {
        // An exception from the library's default SSL parameter setup is logged instead of thrown,
        // so the connection attempt goes on with the parameters as they stand.
        try {
            super.onSetSSLParameters(sslParameters);
        }catch (Exception e) {
            Log.e("WebSocketClient", "onSetSSLParameters() " + e.toString(), e);
        }
    }

    @Override
    public void onWebsocketCloseInitiated(WebSocket conn, int code, String reason) {
        super.onWebsocketCloseInitiated(conn, code, reason);
        if (DZUtils.isDebug()){
            Log.e("WebSocketClient", "WebSocketCloseInitiated() code=" + code + ", reason=" + reason);
        }
    }

    @Override
    public void onWebsocketClosing(WebSocket conn, int code, String reason, boolean remote) {
        super.onWebsocketClosing(conn, code, reason, remote);
        if (DZUtils.isDebug()){
            Log.e("WebSocketClient", "WebSocketClosing() code=" + code + ", reason=" + reason + ", remote=" + remote);
        }
    }
}
