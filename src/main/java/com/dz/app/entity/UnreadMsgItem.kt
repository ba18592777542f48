package com.dz.app.entity

/**
 * Unread message count of one message type.
 */
data class UnreadMsgItem(
    var type: String = "",
    var num: Int = 0,
)
