/*
 * Runs one connection at a time on the app.quote.socket.ws.core stack. connect() opens a new
 * WebSocketConnection with a handler built on each call. Both connect() and isConnecting() read
 * the connection's shared state object under its lock. A connect() while connected or connecting
 * does nothing; otherwise the earlier connection object is dropped and replaced. Text goes out
 * through the connection's sender, either right away or queued.
 */
package dz.app.quote.network.ws;

import app.quote.socket.ws.core.ConnectionParams;
import app.quote.socket.ws.core.TextFrame;
import app.quote.socket.ws.core.WebSocketConnection;
import app.quote.socket.ws.core.WebSocket;

import android.text.TextUtils;
import android.util.Log;

import dz.app.quote.network.DZWebSocketCallback;

/**
 * Wraps one WebSocketConnection and turns its handler events into DZWebSocketCallback
 * calls.
 */
public class DZBasicWebSocketManager  {

    public final String address;
    public final DZWebSocketCallback callback;
    /**
     * Replaced on each effective connect() and set to null by disconnect(), so callers must check
     * for null before use.
     */
    public WebSocketConnection connection;

    public WebSocket.ConnectionHandler connectionHandler;

    public DZBasicWebSocketManager(String address, DZWebSocketCallback callback){
        this.address = address;
        this.callback = callback;
        if (TextUtils.isEmpty(address)) {
            throw new NullPointerException("address is null");
        }
    }

    public void connect(int timeout) {
        // Skips reconnecting when the existing connection is already open or its state reports a
        // handshake in progress. The connecting flag is read under the lock on connection.state.
        if (connection != null) {
            if (connection.isConnected()) {
                return;
            }
            boolean connecting = false;
            synchronized (connection.state) {
                connecting = connection.state.connecting;
            }
            if (connecting) {
                return;
            }
        }

        try {
            if (this.connectionHandler != null) {
                this.connectionHandler = null;
            }
            // Clears the old connection's listener before dropping the reference; the old
            // connection is not disconnected here.
            if (this.connection != null) {
                this.connection.listener = null;
                this.connection = null;
            }

            this.connection = new WebSocketConnection();
            this.connectionHandler = new WebSocket.ConnectionHandler() {
                @Override
                public void onOpen() {
                    if (callback != null) {
                        callback.onOpen();
                    }
                }

                @Override
                public void onClose(int code, String reason) {
                    // Codes 1 to 7 pick a fixed message, and any other code keeps the
                    // unknown-error text. For example, code 3 with reason "eof" reaches the
                    // callback as "A previously established connection was lost unexpected.
                    // reason=eof". remote is always passed as false.
                    if (callback != null) {
                        String errstr = "WebSocket unknown error.";
                        switch (code) {
                            case 3:
                                errstr = "A previously established connection was lost unexpected.";
                                break;
                            case 5:
                                errstr = "Internal error.";
                                break;
                            case 1:
                                errstr = "Connection was closed normally.";
                                break;
                            case 4:
                                errstr = "The connection was closed because a protocol violation occurred.";
                                break;
                            case 2:
                                errstr = "Connection could not be established in the first place.";
                                break;
                            case 7:
                                errstr = "Server connection lost, scheduled reconnect";
                                break;
                            case 6:
                                errstr = "Server returned error while connecting";
                                break;
                        }
                        callback.onClose(code, errstr + " reason=" + reason, false);
                    }
                }

                @Override
                public void onTextMessage(String payload) {
                    if (callback != null) {
                        callback.onMessage(payload);
                    }
                }

                @Override
                public void onRawTextMessage(byte[] payload) {
                    if (callback != null) {
                        callback.onRawTextMessage(payload);
                    }
                }

                @Override
                public void onBinaryMessage(byte[] payload) {

                    // One binary frame reaches the callback twice: first as raw bytes through
                    // onBinaryMessage, then decoded with the platform default charset and passed
                    // to onMessage. A decoding exception is logged and skipped.
                    if (callback != null) {
                        callback.onBinaryMessage(payload);
                        try {
                            String reqMes = new String(payload);
                            callback.onMessage(reqMes);
                        } catch (Exception ex) {
                            Log.e("BasicWebSocketManager", "binary message exception!", ex);
                        }
                    }
                }
            };
            ConnectionParams cp = new ConnectionParams();
            // For a positive timeout, the two blocks leave minTimeout and maxTimeout both equal to
            // timeout. With 5000, the first block sets min to 5000 and lifts max if lower; the
            // second sets max to 5000, and min already equals it. Zero or negative keeps the
            // ConnectionParams defaults.
            if (timeout > 0) {
                cp.minTimeout = timeout;
                if (cp.maxTimeout < timeout) {
                    cp.maxTimeout = timeout;
                }
            }
            if (timeout > 0) {
                cp.maxTimeout = timeout;
                if (timeout < cp.minTimeout) {
                    cp.minTimeout = timeout;
                }
            }
            this.connection.open(address, null, this.connectionHandler, cp, null);
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(ex);
            }
            Log.e("BasicWebSocketManager", "WebSocket连接异常", ex);
        }
    }


    public void disconnect() {
        try {
            if (connection != null) {
                this.connection.disconnect();
            }
        } catch (Exception ex) {
            Log.e("BasicWebSocketManager", "disconnect exception!", ex);
        } finally {
            // Both references are cleared even if disconnect() throws, so the next connect()
            // builds a new connection and handler.
            connection = null;
            connectionHandler = null;
        }
    }

    public boolean isConnected() {
        return connection != null && connection.isConnected();
    }


    public boolean isConnecting() {
        boolean connecting = false;
        if (connection != null) {
            synchronized (connection.state) {
                connecting = connection.state.connecting;
            }
        }
        return connecting;
    }


    public final boolean sendTextMessage(String payload) {

        // Returns false when there is no connection, when it is not connected, or when it has no
        // sender.
        if (connection == null || !connection.isConnected() || connection.sender == null) {
            return false;
        }
        // A writable connection sends the frame at once; otherwise the frame is queued. True is
        // returned in both cases, so it means accepted for sending, not delivered.
        if(connection.isWritable()){
            connection.sender.sendImmediately(new TextFrame(payload));
        }else{
            connection.sender.enqueue(new TextFrame(payload));
        }
        return true;
    }


}
