package com.velvono.quote.entity

import dz.app.quote.bean.DZETFTypes

class ViewETFItemImpl(private val item: DZETFTypes.DZETFItem) : ViewETFItem {
    /**
     * A null code or name comes back as an empty string, never null.
     */
    override fun getCode(): String {
        return item.code ?: ""
    }

    override fun getName(): String {
        return item.name_si ?: ""
    }

    override fun getNameTw(): String {
        return item.name_tr ?: ""
    }
}
