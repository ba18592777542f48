/*
 * Wraps tick-by-tick trade data for one market and code as a ViewTick whose getTickList yields
 * ViewTickItem objects. One factory starts from a bare DZQuoteTick holding only market and code.
 * Another adapts an existing DZQuoteTick and builds its items lazily. The third pairs an existing
 * ViewTick's identity with a given item list.
 */
package com.velvono.quote.entity

import dz.app.quote.bean.DZQuoteTick

/**
 * 逐笔成交数据
 */
interface ViewTick: ViewSimpleStock{
    fun getTickList(): List<ViewTickItem>

    companion object {
        /**
         * 通过市场，代码创建一个ViewTick
         */
        fun create(market: Int, code: String): ViewTick {
            val tick = DZQuoteTick();
            tick.market_id = market;
            tick.code = code;
            return create(tick);
        }

        /**
         * 通过逐笔成交对象创建一个ViewTick
         */
        fun create(tick: DZQuoteTick): ViewTick {
            return object : ViewTick {
                private var mList: MutableList<ViewTickItem>? = null
                override val idType get() = 0

                override val code get() = tick.code

                override val marketId get() = tick.market_id

                /**
                 * Builds the items once from tick.dataList and caches them in mList, and later
                 * calls return the cache, so changes to tick.dataList after the first non-empty
                 * build are not seen. A null or empty dataList returns a fresh empty list without
                 * caching, so the build is tried again on the next call.
                 */
                override fun getTickList(): List<ViewTickItem> {
                    if (mList != null) {
                        return mList!!;
                    }
                    return if (tick.dataList != null && tick.dataList!!.isEmpty() == false) {
                        tick.dataList.map {
                            ViewTickItem.create(this.marketId, this.code, it)
                        }.run {
                            if (mList == null) {
                                mList = mutableListOf()
                            }
                            mList?.clear();
                            mList?.addAll(this)
                            this;
                        }
                    } else emptyList()
                }
            }
        }

        /**
         * 通过ViewTick和逐笔成交项列表创建一个ViewTick
         */
        fun create(vt: ViewTick, list: List<ViewTickItem>): ViewTick {
            return object : ViewTick {
                private val newList: MutableList<ViewTickItem> = mutableListOf();

                override val idType get() = vt.idType

                override val code get() = vt.code

                override val marketId get() = vt.marketId

                /**
                 * Each call clears newList, refills it from list and returns that same mutable
                 * instance, so a list obtained earlier changes to match on every later call.
                 */
                override fun getTickList(): List<ViewTickItem> {
                    return newList.run {
                        newList.clear();
                        newList.addAll(list)
                        newList;
                    }
                }
            }
        }
    }
}
