package app.quote.socket.ws.core;

/**
 * Connection settings: the connect timeout in milliseconds lies between minTimeout and maxTimeout,
 * and WebSocketConnection waits maxTimeout for the handshake.
 */
public class ConnectionParams {

    public int minTimeout = 2000;
    public int maxTimeout = 6000;
}
