/*
 * A read-only broker record with id, name, nameEn, nameTw, short names and seat numbers. create
 * wraps a DZBrokerInfo in ViewBrokerInfoImpl.
 */
package com.velvono.quote.entity

import dz.app.quote.bean.DZBrokerInfo

interface ViewBrokerInfo {
    val id: Int
    val name: String
    val nameEn: String
    val nameTw: String
    val seatList: List<Int>
    val shortName: String
    val shortNameEn: String
    val shortNameTw: String

    companion object {
        fun create(brokerInfo: DZBrokerInfo): ViewBrokerInfo {
            return ViewBrokerInfoImpl(brokerInfo)
        }
    }
}
