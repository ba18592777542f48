package dz.app.quote.network;

/**
 * One WebSocket connection to a fixed address.
 */
public interface DZWebSocketManager {

    void connect(int timeout);

    void disconnect();

    boolean isConnected();

    boolean isConnecting();

    boolean sendTextMessage(String message);
}
