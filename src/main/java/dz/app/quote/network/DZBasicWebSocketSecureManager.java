package dz.app.quote.network;

import android.text.TextUtils;
import android.util.Log;

import dz.app.quote.DZUtils;

import java.net.URI;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

public class DZBasicWebSocketSecureManager  implements DZWebSocketManager{

    public final String address;
    public final DZWebSocketCallback callback;
    public DZWebSocketClient webSocketClient;
    public SSLContext sslContext;

    public boolean connecting = false;

    public DZBasicWebSocketSecureManager(String address,SSLContext sslContext,DZWebSocketCallback callback){
        this.address = address;
        this.callback = callback;
        if (TextUtils.isEmpty(address)) {
            throw new NullPointerException("address is null");
        }
        if (!TextUtils.isEmpty(address) && address.startsWith("wss://")) {
            try {
                if (sslContext == null){
                    sslContext = SSLContext.getInstance("TLS");
                    // null trust managers: use the platform's default certificate validation
                    sslContext.init(null, null, new SecureRandom());
                }else{
                    if (DZUtils.isDebug()){
                        sslContext.toString();
                    }
                }
                this.sslContext = sslContext;
            } catch (NoSuchAlgorithmException|KeyManagementException ex2) {
                ex2.printStackTrace();
                this.sslContext = null;
            }
        }else{
            this.sslContext = null;
        }

    }

    @Override
    public void connect(int timeout) {
        // A client that is open or still connecting is reused, so repeated calls do nothing. Only
        // an absent, closed or closing client is replaced.
        if (webSocketClient == null || webSocketClient.isClosed() || webSocketClient.isClosing()) {
            try {
                webSocketClient = new DZWebSocketClient(URI.create(address));
                webSocketClient.callback = callback;
                if (sslContext!=null){
                    webSocketClient.setSocketFactory(sslContext.getSocketFactory());
                }
                // The Connector copies webSocketClient when it is constructed, so the client must
                // be assigned and configured before this line.
                new Connector().start();
            } catch (Exception ex) {
                if (callback != null) {
                    callback.onError(ex);
                }
                connecting = false;
                Log.e("BasicWebSocketSecure", "WebSocket连接异常", ex);

            }
        }
    }


    @Override
    public void disconnect() {
        try {
            if (webSocketClient != null) {
                webSocketClient.close();
            }
        } catch (Exception ex) {
            Log.e("BasicWebSocketSecure", "disconnect exception!", ex);
        } finally {
            // Cleared even when close() throws, so the next connect() always builds a new client.
            webSocketClient = null;
        }
    }

    @Override
    public boolean isConnected() {
        return webSocketClient != null && webSocketClient.isOpen();
    }

    @Override
    public boolean isConnecting() {
        return connecting;
    }

    @Override
    public boolean sendTextMessage(String message) {

        // Returns true only when the client is open and send() did not throw. Send failures are
        // logged only when DZUtils.isDebug() is true.
        if (webSocketClient != null && webSocketClient.isOpen()) {
            try {
                webSocketClient.send(message);
                return true;
            } catch (Exception ex) {
                if (DZUtils.isDebug()) {
                    Log.e("BasicWebSocketSecure", "WebSocket发送失败", ex);
                }
            }
        }
        return false;
    }

    public class Connector extends Thread {

        /**
         * Captured at construction rather than read in run(), so a later connect() or disconnect()
         * that replaces webSocketClient does not change which client this thread opens.
         */
        private final DZWebSocketClient client = webSocketClient;

        @Override
        public void run() {
            try {
                // Set on this thread, so isConnecting() can still report false just after
                // connect() returns and before run() starts. The handshake waits at most 6000 ms.
                connecting = true;
                client.connectBlocking(6000, TimeUnit.MILLISECONDS);
            } catch (Exception ex) {
                if (callback != null) {
                    callback.onError(ex);
                }
            } finally {
                connecting = false;
            }
        }
    }

}
