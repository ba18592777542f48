/*
 * An interface list items implement to keep, set and clear a copied-push flag.
 */
package com.velvono.quote.entity

/**
 * 是否已经拷贝过推送数据，列表刷新时据此显示推送的闪烁
 */
interface ICopyPushState {
    val isCopyPush: Boolean

    fun setCopyPushState(isCopyPush: Boolean)

    fun clearCopyPushState()
}
