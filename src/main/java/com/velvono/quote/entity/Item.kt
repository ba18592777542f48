/*
 * A simple selectable name-and-id entry whose numeric id is parsed from the string id by
 * NumberUtils each time it is read.
 */
package com.velvono.quote.entity

import com.velvono.util.NumberUtils

class Item constructor(
        override val name: String = "",
        override val id: String = "",
        override var isSelected: Boolean = false
) : ViewItem {

    override val intId: Int
        get() = NumberUtils.toInt(id)

    override fun toString(): String {
        return "[$name, $id, ${isSelected}]"
    }
}
