/*
 * Events of one socket: text arrives as a String or as bytes through onRawTextMessage, and binary
 * frames arrive separately.
 */
package dz.app.quote.network;

/**
 * Events of one WebSocket connection.
 */
public interface DZWebSocketCallback {

    void onOpen();

    void onMessage(String text);

    void onBinaryMessage(byte[] bytes);

    void onRawTextMessage(byte[] bytes);

    void onClose(int code, String reason, boolean remote);

    void onError(Exception ex);
}
