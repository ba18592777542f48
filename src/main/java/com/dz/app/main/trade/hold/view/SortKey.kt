/*
 * Maps each sortable column to the field code that is passed along with sort requests.
 */
package com.dz.app.main.trade.hold.view

enum class SortKey(val code:String){
    CURRENT_QTY("currentQty"),
    PRICE("lastPrice"),
    MARKET_VALUE("marketValue"),
    TOTAL_PL("totalPL"),
    TODAY_PL("floatingPL"),
    POSITION_RATIO("holdRatio"),
    //FUND
    FUND_MKT_VALUE("marketValue"),
    FUND_PL("holdPL"),
    FUND_QTY("legerQty"),
    FUND_NET_VALUE("closingPrice"),
}
