/*
 * Exposes five ETF category lists: asset class, invest area, invest direction, publisher and type.
 * create wraps a DZETFTypes in ViewETFTypesImpl, which supplies every list.
 */
package com.velvono.quote.entity

import dz.app.quote.bean.DZETFTypes

interface ViewETFTypes {
    fun getAssetClassList(): List<ViewETFItem>
    fun getInvestAreaList(): List<ViewETFItem>
    fun getInvestDirectionList(): List<ViewETFItem>
    fun getPublisherList(): List<ViewETFItem>
    fun getTypeList(): List<ViewETFItem>

    companion object {
        fun create(types: DZETFTypes): ViewETFTypes {
            return ViewETFTypesImpl(types)
        }
    }
}
