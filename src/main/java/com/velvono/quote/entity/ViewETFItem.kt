package com.velvono.quote.entity

import dz.app.quote.bean.DZETFTypes

interface ViewETFItem {
    fun getCode(): String
    fun getName(): String
    fun getNameTw(): String

    companion object {
        fun create(item: DZETFTypes.DZETFItem): ViewETFItem {
            return ViewETFItemImpl(item)
        }
    }
}
