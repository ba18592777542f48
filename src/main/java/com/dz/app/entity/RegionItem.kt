/*
 * A region entry whose alpha and pinyin stay empty until convert() fills them from the name.
 */
package com.dz.app.entity

import com.dz.common.PinyinUtils

data class RegionItem(
    val id: Int = 0,
    var name: String = "",
    val code: String = "",
    var alpha: String = "",
    var pinyin: String = "",
) {
    fun convert() {
        alpha = PinyinUtils.getAlpha(name)
        pinyin = PinyinUtils.getPingYin(name)
    }
}
