/*
 * Exposes the five category lists of a DZETFTypes bean as ViewETFItem lists. Each getter returns
 * an empty list for a null or empty source and otherwise wraps every entry through newList.
 */
package com.velvono.quote.entity

import dz.app.quote.bean.DZETFTypes

class ViewETFTypesImpl(private val types: DZETFTypes) : ViewETFTypes {
    /**
     * Builds a fresh list on every call, in source order and with one wrapper per entry; nothing
     * is cached, so changes to the bean show on the next call.
     */
    private fun newList(list: List<DZETFTypes.DZETFItem>): List<ViewETFItem> {
        val itemList = mutableListOf<ViewETFItem>()
        list.forEach {
            itemList.add(ViewETFItem.create(it))
        }
        return itemList
    }

    override fun getAssetClassList(): List<ViewETFItem> {
        // The null-or-empty check runs first so that newList only ever receives a non-null list.
        return if (types.assetTypeList.isNullOrEmpty()) {
            emptyList()
        } else {
            newList(types.assetTypeList)
        }
    }

    override fun getInvestAreaList(): List<ViewETFItem> {
        return if (types.investAreaList.isNullOrEmpty()) {
            emptyList()
        } else {
            newList(types.investAreaList)
        }
    }

    override fun getInvestDirectionList(): List<ViewETFItem> {
        return if (types.investDirectionList.isNullOrEmpty()) {
            emptyList()
        } else {
            newList(types.investDirectionList)
        }
    }

    override fun getPublisherList(): List<ViewETFItem> {
        return if (types.publisherList.isNullOrEmpty()) {
            emptyList()
        } else {
            newList(types.publisherList)
        }
    }

    override fun getTypeList(): List<ViewETFItem> {
        return if (types.typeList.isNullOrEmpty()) {
            emptyList()
        } else {
            newList(types.typeList)
        }
    }


}
