package com.velvono.quote

import com.velvono.quote.entity.ViewSimpleStock

/**
 * Marks an Int that holds a stock type, the value Stocks.getStockType gives for a market id. The
 * companion holds the fixed symbols the market pages request: market id and code.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
annotation class StockType {
    companion object {
        // HK index market 2005 (Stocks.getStockType gives it type 0)
        @JvmField val HK_HSI: ViewSimpleStock = ViewSimpleStock.create(2005, "HSI")
        @JvmField val HK_HSCEI: ViewSimpleStock = ViewSimpleStock.create(2005, "HSCEI")
        @JvmField val HK_HSTECH: ViewSimpleStock = ViewSimpleStock.create(2005, "HSTECH")

        // Shanghai index market 0 (type 5), 上证指数
        @JvmField val HS_SHSZI: ViewSimpleStock = ViewSimpleStock.create(0, "000001")

        // US index group 30
        @JvmField val US_INDI: ViewSimpleStock = ViewSimpleStock.create(30000, "DJI")
        @JvmField val US_SPI: ViewSimpleStock = ViewSimpleStock.create(30000, "SPX")
        @JvmField val US_NASDAQ: ViewSimpleStock = ViewSimpleStock.create(30000, "IXIC")

        // Connect fund flows: HSHKFundFlowPresenter pairs SHHK04/SZHK04 with the HK types and
        // SHHK05/SZHK05 with the HS types.
        @JvmField val HK_HKSH_STOCK: ViewSimpleStock = ViewSimpleStock.create(2005, "SHHK04")
        @JvmField val HK_HKSZ_STOCK: ViewSimpleStock = ViewSimpleStock.create(2005, "SZHK04")
        @JvmField val HS_SHHK_STOCK: ViewSimpleStock = ViewSimpleStock.create(0, "SHHK05")
        @JvmField val HS_SZHK_STOCK: ViewSimpleStock = ViewSimpleStock.create(1000, "SZHK05")

        // Whole connect markets ranked by the list pages: 8300 and 8600 hold the HK stocks of the
        // Shanghai and Shenzhen southbound links (market ids, id type 1), 8400 and 8500 the
        // northbound blocks (id type 3).
        @JvmField val HK_GGT_H_FOR_LIST: ViewSimpleStock = ViewSimpleStock.create(8300, "", 1)
        @JvmField val HK_GGT_S_FOR_LIST: ViewSimpleStock = ViewSimpleStock.create(8600, "", 1)
        @JvmField val HK_HGT_FOR_LIST: ViewSimpleStock = ViewSimpleStock.create(8400, "", 3)
        @JvmField val HK_SGT_FOR_LIST: ViewSimpleStock = ViewSimpleStock.create(8500, "", 3)
    }
}
