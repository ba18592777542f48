/*
 * Turns language values into language tags and back, picks a display name for a language with
 * fallbacks to the other languages, caps name length, and merges a list of quotation pushes so
 * each key keeps one record.
 */
package com.velvono.quote

import com.velvono.quote.entity.ViewQuotation

object Transfers {
    private const val MAX_NAME_LENGTH = 128

    /**
     * 按顺序返回第一个有值的名称，都没有值时返回 "--"
     */
    private fun transferNameImpl(firstName: String?, secondName: String?, thirdName: String?): String {
        // A name counts only if it is neither null nor empty; for example ("", null, "X") returns
        // "X".
        if (firstName != null && firstName.isNotEmpty()) {
            return firstName
        }
        if (secondName != null && secondName.isNotEmpty()) {
            return secondName
        }
        return if (thirdName != null && thirdName.isNotEmpty()) {
            thirdName
        } else "--"
    }

    /**
     * 名称超过最大长度时截断
     */
    fun checkNameLength(name: String): String {
        // A name longer than 128 characters keeps its first 128; shorter ones come back unchanged.
        return if (name.length > MAX_NAME_LENGTH) {
            name.substring(0, MAX_NAME_LENGTH)
        } else name
    }

    /**
     * 按 key 合并一串推送，同一 key 的推送合并到先出现的那条记录上，
     * 最终每个 key 只会有一条推送记录
     */
    fun newCopyPush(list: List<ViewQuotation?>): MutableMap<String, ViewQuotation> {
        // For pushes A(key k), B(key k), C(key m): A is flagged and stored, B is passed to
        // A.copyPush with A kept as the value, and C is stored, giving two entries; HashMap does
        // not keep the list's order.
        val map = HashMap<String, ViewQuotation>(list.size)
        var temp: ViewQuotation?
        var pre: ViewQuotation?
        for (next in list) {
            temp = next
            val key: String = temp!!.key
            if (map.containsKey(key)) {
                pre = map[key]
                if (pre == null) {
                    pre = temp
                    pre.setCopyPushState(true)
                } else {
                    // copyPush is called on the earlier record with the later one, and the earlier
                    // record remains the stored value.
                    pre.copyPush(temp!!)
                    temp = pre
                }
                map[key] = temp
                continue
            }
            //不存在键表示第一次出现
            pre = temp
            pre!!.setCopyPushState(true)
            map[key] = pre
        }
        return map
    }

    /**
     * 功能：将语言转换为对应的语言标签
     */
    fun transfer(language: Fields.Language): String {
        return when (language) {
            Fields.Language.CN -> "zh-CN"
            Fields.Language.TW -> "zh-TW"
            Fields.Language.US -> "en-US"
        }
    }

    /**
     * 根据语言选择对应的名称，没有值时按顺序回退到其他语言的名称
     */
    fun transferName(language: Fields.Language,
                     name: String?,
                     twName: String?,
                     enName: String?): String {
        return when (language) {
            // Fallback order: CN tries name, enName, twName; TW tries twName, enName, name; US
            // tries enName, twName, name.
            Fields.Language.CN -> transferNameImpl(name, enName, twName)
            Fields.Language.TW -> transferNameImpl(twName, enName, name)
            Fields.Language.US -> transferNameImpl(enName, twName, name)
        }
    }

    fun transfer(language: String): Fields.Language {
        // Any unrecognised tag, such as "en-GB", maps to CN.
        return when (language) {
            "en-US" -> Fields.Language.US
            "zh-TW" -> Fields.Language.TW
            "zh-CN" -> Fields.Language.CN
            else -> Fields.Language.CN
        }
    }

    fun transferName(language: String,
                     name: String?, twName: String?, enName: String?): String {
        // The tag is parsed first, so an unknown tag picks names in CN order.
        val l = transfer(language)
        return when (l) {
            Fields.Language.CN -> transferNameImpl(name, enName, twName)
            Fields.Language.TW -> transferNameImpl(twName, enName, name)
            Fields.Language.US -> transferNameImpl(enName, twName, name)
        }
    }
}
