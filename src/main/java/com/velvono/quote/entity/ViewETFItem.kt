/*
 * An ETF item with code, name and nameTw. create wraps a DZETFTypes.DZETFItem in ViewETFItemImpl.
 */
package com.velvono.quote.entity

import dz.app.quote.bean.DZETFTypes

interface ViewETFItem {
    val code: String
    val name: String
    val nameTw: String

    companion object {
        fun create(item: DZETFTypes.DZETFItem): ViewETFItem {
            return ViewETFItemImpl(item)
        }
    }
}
