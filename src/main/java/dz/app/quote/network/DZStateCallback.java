/*
 * Callback for a connection's life and traffic: opening, each message sent with its success, each
 * message received, closing and errors.
 */
package dz.app.quote.network;

/**
 * 连接状态回调; tcpInfo is the connection address.
 */
public interface DZStateCallback {

    void onOpen(String tcpInfo);

    void onMessageSent(String messageReq, boolean isSuccess);

    void onMessageReceived(String messageResp);

    void onClose(String tcpInfo, int code, String reason);

    void onError(String tcpInfo, Exception error);
}
