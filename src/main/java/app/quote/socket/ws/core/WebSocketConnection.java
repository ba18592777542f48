/*
 * open builds a Java-WebSocket client and a new Sender, marks the state as connecting, and starts
 * the connect. The client's callbacks then update that state under its lock, pass messages to the
 * current listener, and turn library close codes into WebSocket codes. The Sender either sends a
 * frame at once or adds it to its queue, which onOpen drains.
 */
package app.quote.socket.ws.core;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ServerHandshake;

/**
 * One WebSocket connection (on Java-WebSocket) that reports to a WebSocket.ConnectionHandler.
 * Frames queued while the socket is not writable go out once it opens.
 */
public class WebSocketConnection {

    public final State state = new State();
    public volatile WebSocket.ConnectionHandler listener;
    public Sender sender;
    private Client client;

    public static class State {
        public boolean connecting;
        public boolean opened;
    }

    public void open(String address, String[] subProtocols, WebSocket.ConnectionHandler handler,
                     ConnectionParams params, Map<String, String> headers) {
        listener = handler;
        // A null params passes a timeout of 0 instead of maxTimeout.
        client = new Client(URI.create(address), headers, params == null ? 0 : params.maxTimeout);
        // Each open makes a new Sender, so frames still queued from an earlier connection are
        // dropped with the old queue.
        sender = new Sender();
        synchronized (state) {
            state.connecting = true;
            state.opened = false;
        }
        // connect() returns before the handshake ends, and the result arrives later through
        // Client.onOpen or onClose.
        client.connect();
    }

    public boolean isConnected() {
        return client != null && client.isOpen();
    }

    public boolean isWritable() {
        // Before open, client is null, so isConnected is false and sender is never read. After
        // open, this stays false until flush has drained every queued frame.
        return isConnected() && sender.queue.isEmpty();
    }

    public void disconnect() {
        if (client != null) {
            client.close();
        }
    }

    public class Sender {
        final ConcurrentLinkedQueue<TextFrame> queue = new ConcurrentLinkedQueue<>();

        public void sendImmediately(TextFrame frame) {
            // Skips the queue, so this frame can reach the server ahead of frames still waiting in
            // it.
            client.send(frame.payload);
        }

        public void enqueue(TextFrame frame) {
            queue.add(frame);
            // When the socket is open, this call sends the new frame with any earlier ones.
            // Otherwise it waits for onOpen.
            flush();
        }

        void flush() {
            TextFrame frame;
            // isConnected is checked before each poll, so a frame leaves the queue only while the
            // socket is open, and frames go out first in, first out.
            while (isConnected() && (frame = queue.poll()) != null) {
                client.send(frame.payload);
            }
        }
    }

    private class Client extends WebSocketClient {

        Client(URI uri, Map<String, String> headers, int timeout) {
            super(uri, new org.java_websocket.drafts.Draft_6455(), headers, timeout);
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            synchronized (state) {
                state.connecting = false;
                state.opened = true;
            }
            // listener is volatile and read once into a local, so a change on another thread
            // cannot null it between the check and the call.
            WebSocket.ConnectionHandler handler = listener;
            if (handler != null) {
                handler.onOpen();
            }
            // Runs after the handler's onOpen and sends everything that was queued before the
            // connection opened.
            sender.flush();
        }

        @Override
        public void onMessage(String message) {
            WebSocket.ConnectionHandler handler = listener;
            if (handler != null) {
                handler.onTextMessage(message);
            }
        }

        @Override
        public void onMessage(ByteBuffer bytes) {
            WebSocket.ConnectionHandler handler = listener;
            if (handler != null) {
                // Copies only the bytes from position to limit, which moves the buffer's position
                // to its limit.
                byte[] data = new byte[bytes.remaining()];
                bytes.get(data);
                handler.onBinaryMessage(data);
            }
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            boolean wasOpened;
            synchronized (state) {
                wasOpened = state.opened;
                state.connecting = false;
                state.opened = false;
            }
            int closeCode;
            // A close before onOpen ever ran counts as a failed connect, whatever code comes with
            // it. After open, 1000 maps to CLOSE_NORMAL, 1002 to CLOSE_PROTOCOL_ERROR, 1001 or
            // 1006 to CLOSE_CONNECTION_LOST, and any other code to CLOSE_INTERNAL_ERROR.
            if (!wasOpened) {
                closeCode = WebSocket.CLOSE_CANNOT_CONNECT;
            } else if (code == CloseFrame.NORMAL) {
                closeCode = WebSocket.CLOSE_NORMAL;
            } else if (code == CloseFrame.PROTOCOL_ERROR) {
                closeCode = WebSocket.CLOSE_PROTOCOL_ERROR;
            } else if (code == CloseFrame.ABNORMAL_CLOSE || code == CloseFrame.GOING_AWAY) {
                closeCode = WebSocket.CLOSE_CONNECTION_LOST;
            } else {
                closeCode = WebSocket.CLOSE_INTERNAL_ERROR;
            }
            WebSocket.ConnectionHandler handler = listener;
            if (handler != null) {
                handler.onClose(closeCode, reason);
            }
        }

        @Override
        public void onError(Exception ex) {
            // Java-WebSocket follows an error with onClose, which reports it to the handler.
        }
    }
}
