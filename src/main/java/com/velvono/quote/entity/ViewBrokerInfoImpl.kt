/*
 * Presents a DZBrokerInfo as a ViewBrokerInfo by reading each property from the wrapped bean on
 * every access, so changes to the bean show through. toString serialises the whole bean to JSON.
 */
package com.velvono.quote.entity

import com.velvono.util.JsonUtil
import dz.app.quote.bean.DZBrokerInfo

class ViewBrokerInfoImpl(private val brokerInfo: DZBrokerInfo) : ViewBrokerInfo {
    override val id: Int
        get() = brokerInfo.broker_id
    override val name: String
        get() = brokerInfo.name_si
    override val nameEn: String
        get() = brokerInfo.name_en
    override val nameTw: String
        get() = brokerInfo.name_tr
    /**
     * Returns the bean's broker_seat list itself.
     */
    override val seatList: List<Int>
        get() = brokerInfo.broker_seat
    override val shortName: String
        get() = brokerInfo.sname_si
    override val shortNameEn: String
        get() = brokerInfo.sname_en
    override val shortNameTw: String
        get() = brokerInfo.sname_tr

    override fun toString(): String {
        return JsonUtil.beanToJson(brokerInfo)
    }
}
