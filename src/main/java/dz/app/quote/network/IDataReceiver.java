package dz.app.quote.network;

/**
 * Receives every text message the network layer reads.
 */
public interface IDataReceiver {

    void onDataReceived(String data);
}
