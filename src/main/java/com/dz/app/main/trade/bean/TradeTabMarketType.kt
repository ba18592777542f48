/*
 * Market tab keys with string values; HKMK carries "HKEX" while every other constant's value
 * matches its name.
 */
package com.dz.app.main.trade.bean

enum class TradeTabMarketType(val value: String) {

    ALL("ALL"),

    HKMK("HKEX"),

    USA("USA"),

    HSMK("HSMK"),

    FUND("FUND"),

    OTHER("OTHER"),

    BOND("BOND"),

    MORE("MORE")


}
