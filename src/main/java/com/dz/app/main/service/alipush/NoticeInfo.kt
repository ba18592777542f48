/*
 * Mutable data holder for one notice's fields, each defaulted so an instance can be built without
 * arguments.
 */
package com.dz.app.main.service.alipush

data class NoticeInfo(
    var operaUser: Int = 0,
    var expireDay: Int = 0,
    var createTime: Long = 0,
    var orgCode: String = "",
    var appImg: String? = null,
    var link: String? = null,
    var pcImg: String? = null,
    var id: Int = 0,
    var title: String? = null,
    var type: Int = 0,
    var content: String? = null,
    var target: Int = 0
)
