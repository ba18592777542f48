/*
 * Describes a group of stock entries and builds the JSON for it. Unlike the bean, equality and
 * hashing use every field, including the stock list, while getKey joins only id and name. A group
 * with id above zero goes through toJson, which carries its type, name, id and the codes of its
 * stocks. A group with id zero or below goes through toVirtualGroupJson, which carries only its
 * id, display flag and type.
 */
package com.dz.app.main.optional.entity

import com.velvono.common.KeyMark
import com.velvono.quote.Const
import org.json.JSONArray
import org.json.JSONObject

data class NewOptionalGroup(
    var id: Int = 0,
    var name: String? = "",
    var customerId: Int = 0,
    var orderNo: Int = 0,
    var isDefault: Int = 0,
    var type: Int? = 0,
    var typeName: String? = "",
    var editEnabled: Int? = 0,
    var editDataEnabled: Int? = 0,
    var isShow: Boolean = true,
    var stocks: MutableList<NewOptionalBean> = ArrayList()
) : KeyMark {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewOptionalGroup) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (customerId != other.customerId) return false
        if (orderNo != other.orderNo) return false
        if (isDefault != other.isDefault) return false
        if (type != other.type) return false
        if (typeName != other.typeName) return false
        if (editEnabled != other.editEnabled) return false
        if (editDataEnabled != other.editDataEnabled) return false
        if (isShow != other.isShow) return false
        // List equality calls NewOptionalBean.equals on each element, so stocks match by market
        // and stock code in the same order, whatever their other fields hold.
        if (stocks != other.stocks) return false

        return true
    }

    override fun hashCode(): Int {
        // Mirrors equals field by field in the same order, and each null field adds 0, so groups
        // that are equal always hash alike.
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + customerId
        result = 31 * result + orderNo
        result = 31 * result + isDefault
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (typeName?.hashCode() ?: 0)
        result = 31 * result + (editEnabled?.hashCode() ?: 0)
        result = 31 * result + (editDataEnabled?.hashCode() ?: 0)
        result = 31 * result + isShow.hashCode()
        result = 31 * result + stocks.hashCode()
        return result
    }

    override fun toString(): String {
        return "NewOptionalGroup(id=$id, name=$name, customerId=$customerId, orderNo=$orderNo, isDefault=$isDefault, type=$type, typeName=$typeName, editEnabled=$editEnabled, editDataEnabled=$editDataEnabled, isShow=$isShow, stocks=$stocks)"
    }

    /**
     * For id 5 and name Mine the key is "5|Mine", and a null name gives "5|null".
     */
    override fun getKey(): String = "$id|$name"

    /**
     * True only when isDefault is 1 and type is 1 or 2; for example, isDefault 1 with type 3 gives
     * false.
     */
    val isFirstDefaultGroup get() = isDefault == 1 && (type == 2 || type == 1)

    /**
     * id 0 counts as virtual too, so for any id exactly one of toJson and toVirtualGroupJson is non-null.
     */
    val isVirtual get() = id <= 0

    /** 实际分组（id > 0）的分组及股票数据，虚拟分组返回null */
    fun toJson(): JSONObject? = if (id > 0) {
        Const.JSONParamsWrapper().apply {
            put("type", type)
            put("name", name)
            put("groupId", id)
            val jsonArray = JSONArray()
            // Each stock adds only its stockCode and marketCode, so names, prices and order
            // numbers never reach this JSON, while list order carries through.
            stocks.forEach {
                jsonArray.put(
                    Const.JSONParamsWrapper().apply {
                        put("stockCode", it.stockCode)
                        put("marketCode", it.marketCode)
                    }.get()
                )
            }
            put("stocks", jsonArray)
        }.get()
    } else {
        null
    }

    /** 虚拟分组（id <= 0）的显示状态数据，实际分组返回null */
    fun toVirtualGroupJson(): JSONObject? = if (id <= 0) {
        Const.JSONParamsWrapper().apply {
            put("id", id)
            put("isShow", isShow)
            put("type", type)
        }.get()
    } else {
        null
    }
}
