/*
 * Adapts a DZETFItem to ViewETFItem, turning any null code or name into an empty string.
 */
package com.velvono.quote.entity

import dz.app.quote.bean.DZETFTypes

class ViewETFItemImpl(private val item: DZETFTypes.DZETFItem) : ViewETFItem {
    override val code: String
        get() = item.code ?: ""

    override val name: String
        get() = item.name_si ?: ""

    override val nameTw: String
        get() = item.name_tr ?: ""
}
