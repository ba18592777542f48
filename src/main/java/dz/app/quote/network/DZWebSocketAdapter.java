/*
 * Gives DZWebSocketCallback empty default handlers so a subclass overrides only the events it
 * needs, while errors and closes are logged by default.
 */
package dz.app.quote.network;

import android.util.Log;

public abstract class DZWebSocketAdapter implements DZWebSocketCallback {

    @Override
    public void onOpen() {

    }

    @Override
    public void onMessage(String text) {

    }

    @Override
    public void onError(Exception ex) {
        Log.e("WebSocketAdapter", "onError()", ex);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.e("WebSocketAdapter", "onClose >>" + code + ", " + reason + ", " + remote);
    }

    @Override
    public void onBinaryMessage(byte[] bytes) {
        try{
            // Decodes with the platform default charset, and a decoding exception is printed
            // rather than thrown.
            String meg = new String(bytes);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onRawTextMessage(byte[] binary) {

    }
}
