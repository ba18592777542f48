/*
 * Holds one stock entry read through Gson, where the JSON keys riseRate and riseDay fill
 * selfClosePrice and continuousRiseDay. Identity rests only on the market and stock codes: equals
 * and hashCode both go through getKey, so two entries with different ids, names or prices still
 * match in sets, maps and list lookups.
 */
package com.dz.app.main.optional.entity

import com.velvono.common.KeyMark
import com.velvono.util.UIUtils
import com.google.gson.annotations.SerializedName

data class NewOptionalBean(
    var id: Int = 0,
    var marketCode: String? = "",
    var stockCode: String? = "",
    var orderNo: Int = 0,
    var groupId: Int = 0,
    var status: Int = 0,
    var name: String = "",
    var twName: String = "",
    var expireStatus: Int = 0,
    var selfIncome: Double = 0.0,
    @SerializedName("riseRate")
    var selfClosePrice: Double = 0.0,
    @SerializedName("riseDay")
    var continuousRiseDay: Int = 0,
    var createTime: String = "",
    val isHistoryData: Boolean = false
) : KeyMark {

    /** 同key视为同一个 */
    override fun equals(other: Any?) = if (other is NewOptionalBean) {
        key == other.key
    } else {
        // For any non-bean argument this is reference equality, which cannot hold here, so the
        // result is false.
        super.equals(other)
    }

    override fun getKey(): String = UIUtils.getKeyString(marketCode, stockCode)

    /**
     * Hashes the same key that equals compares, so beans that are equal always produce the same
     * hash.
     */
    override fun hashCode() = key.hashCode()

    override fun toString() = "NewOptionalBean(id=$id, marketCode=$marketCode, stockCode=$stockCode, orderNo=$orderNo, groupId=$groupId, status=$status, name=$name, twName=$twName, expireStatus=$expireStatus, selfIncome=$selfIncome, selfClosePrice=$selfClosePrice, continuousRiseDay=$continuousRiseDay, createTime=$createTime, isHistoryData=$isHistoryData)"
}
