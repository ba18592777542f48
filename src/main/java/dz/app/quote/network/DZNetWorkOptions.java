/*
 * Holds per-connection network settings: payload length, read timeout, keep-alive, auto-reconnect
 * with a retry delay, and an optional SSLContext. The first three are fixed at construction, and
 * the rest stay mutable.
 */
package dz.app.quote.network;

import javax.net.ssl.SSLContext;

public class DZNetWorkOptions {

    public final int payloadLength;
    public final long readTimeOut;
    public final boolean keepAlive;
    public boolean autoReconnectEnable = true;
    public long retryConnectDelay = 3000;
    public SSLContext sslContext;

    public DZNetWorkOptions() {
        // Defaults to a payload length of 524288 (1024 * 1024 / 2), keep-alive on and a read
        // timeout of 6000.
        this(1024 * 1024 / 2, true, 1000 * 6);
    }

    public DZNetWorkOptions(long readTimeOut) {
        this(1024 * 1024 / 2, true, readTimeOut);
    }

    public DZNetWorkOptions(int payloadLength, boolean keepAlive, long readTimeOut) {
        this.payloadLength = payloadLength;
        this.keepAlive = keepAlive;
        this.readTimeOut = readTimeOut;
    }

    public int getPayloadLength() {
        return payloadLength;
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    public long getReadTimeOut() {
        return readTimeOut;
    }

    public boolean isAutoReconnectEnable() {
        return autoReconnectEnable;
    }

    public void setAutoReconnectEnable(boolean autoReconnectEnable) {
        this.autoReconnectEnable = autoReconnectEnable;
    }

    public long getRetryConnectDelay() {
        return retryConnectDelay;
    }

    public void setRetryConnectDelay(long retryConnectDelay) {
        this.retryConnectDelay = retryConnectDelay;
    }

    public void setSSLContext(SSLContext context) {
        this.sslContext = context;
    }

    public SSLContext getSSLContext() {
        return sslContext;
    }

    /**
     * These are shared instances, so setters called on them change the settings seen by every
     * caller that uses the same instance. REQ_ONCE_OPTIONS differs from DEFAULT_OPTIONS only in
     * having keep-alive off.
     */
    public static final DZNetWorkOptions DEFAULT_OPTIONS = new DZNetWorkOptions();
    public static final DZNetWorkOptions REQ_ONCE_OPTIONS = new DZNetWorkOptions(1024 * 1024 / 2, false, 1000 * 6);
}
