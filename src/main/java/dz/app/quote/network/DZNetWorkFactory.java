/*
 * Creates the DZNetWork that a DZQuotationManager gets through createNetWorkFactory.
 */
package dz.app.quote.network;

public interface DZNetWorkFactory {

    DZNetWork createNetWork();
}
