/*
 * Declares the close codes and the callbacks of one connection. WebSocketConnection picks one of
 * codes 1 to 5 from each Java-WebSocket close and passes it to onClose.
 */
package app.quote.socket.ws.core;

/**
 * Close codes reported to ConnectionHandler.onClose.
 */
public interface WebSocket {

    int CLOSE_NORMAL = 1;
    int CLOSE_CANNOT_CONNECT = 2;
    int CLOSE_CONNECTION_LOST = 3;
    int CLOSE_PROTOCOL_ERROR = 4;
    int CLOSE_INTERNAL_ERROR = 5;

    interface ConnectionHandler {

        void onOpen();

        void onClose(int code, String reason);

        void onTextMessage(String payload);

        void onRawTextMessage(byte[] payload);

        void onBinaryMessage(byte[] payload);
    }
}
