/*
 * Four boolean queries that tell which session a range stands for.
 */
package com.velvono.quote.entity

/**
 * 美股分时的时段：盘前、盘中、盘后或全部
 */
interface ViewUSTrendRange {
    fun isAll(): Boolean
    fun isIn(): Boolean
    fun isPost(): Boolean
    fun isPrev(): Boolean
}
