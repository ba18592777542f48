package dz.app.quote.network;

/**
 * 网络层接口: owns the connection, reconnects on close and hands received text to its observer.
 */
public interface DZNetWork {

    void addObserver(IDataReceiver dataReceiver);

    void connect(String address, DZNetWorkOptions networkOptions, DZStateCallback stateCallback);

    boolean send(String data);

    void disconnect();

    void disconnectWithoutRetry();

    void reset();

    void execute(Runnable runnable);

    void reconnect();

    boolean isConnected();

    boolean isConnecting();

    boolean isDisconnectWithoutRetry();

    void onOpen();

    void onClose(int code, String reason);

    void onError(Exception exception);
}
