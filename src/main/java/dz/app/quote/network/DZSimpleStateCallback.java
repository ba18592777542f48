/*
 * A DZStateCallback whose open, sent and received handlers do nothing, and which writes closes and
 * errors to the Android error log only when DZUtils.isDebug is true. Subclasses can override just
 * the events they need.
 */
package dz.app.quote.network;

import android.util.Log;

import dz.app.quote.DZUtils;

/**
 * Default state callback: logs closes and errors in debug builds and does nothing else.
 */
public class DZSimpleStateCallback implements DZStateCallback {

    @Override
    public void onOpen(String tcpInfo) {
    }

    @Override
    public void onMessageSent(String messageReq, boolean isSuccess) {
    }

    @Override
    public void onMessageReceived(String messageResp) {
    }

    @Override
    public void onClose(String tcpInfo, int code, String reason) {
        if (DZUtils.isDebug()) {
            Log.e("行情库", "onClose url=" + tcpInfo + ", code=" + code + ", reason=" + reason);
        }
    }

    @Override
    public void onError(String tcpInfo, Exception error) {
        if (DZUtils.isDebug()) {
            // Passing the exception as the third argument makes Log print its stack trace as well
            // as the message.
            Log.e("行情库", "onError url=" + tcpInfo, error);
        }
    }
}
