/*
 * Trade market codes, each paired with an identical string value that callers pass on, such as
 * FUND.
 */
package com.dz.app.main.trade.bean

enum class TradeMarketType(val value: String) {

    HKEX("HKEX"),

    USA("USA"),

    SHMK("SHMK"),

    SZMK("SZMK"),

    FUND("FUND"),

    OTHER("OTHER"),

    BOND("BOND"),

    MORE("MORE")


}
