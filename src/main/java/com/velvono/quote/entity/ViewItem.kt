/*
 * A selectable entry with a display name, a string id and a mutable selected flag. createItem
 * builds an anonymous instance.
 */
package com.velvono.quote.entity

import com.velvono.util.NumberUtils

/**
 * 标签、分组等可选中的条目：显示的名称、标识与选中状态
 */
interface ViewItem {
    val name: String
    val id: String
    var isSelected: Boolean
    /**
     * Parsed again on every read through NumberUtils.toInt, so it always follows the current id.
     */
    val intId: Int get() = NumberUtils.toInt(id)

    companion object {
        // The returned object captures the arguments. Only isSelected can change later, and it
        // defaults to false.
        fun createItem(name: String, id: String, isSelected: Boolean = false): ViewItem {
            return object : ViewItem {
                override val name: String = name
                override val id: String = id
                override var isSelected: Boolean = isSelected
            }
        }
    }
}
