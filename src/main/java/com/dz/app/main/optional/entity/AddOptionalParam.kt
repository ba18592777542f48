/*
 * Carries a group id with market and stock codes; getKey builds the key from marketCode and
 * stockCode only, so params that differ only in groupId share a key.
 */
package com.dz.app.main.optional.entity

import com.velvono.common.KeyMark
import com.velvono.util.UIUtils

data class AddOptionalParam(
    var groupId: Int = 0,
    var marketCode: String = "",
    var stockCode: String? = ""
) : KeyMark {
    override fun getKey(): String {
        return UIUtils.getKeyString(marketCode, stockCode)
    }

    override fun toString(): String {
        return "[$groupId, $marketCode, $stockCode]"
    }
}
