/*
 * A date plus three integer lists, each empty when not supplied.
 */
package com.dz.app.entity

data class ReadBannerItem(
    var date: String = "",
    var dayList: MutableList<Int> = mutableListOf(),
    var launchList: MutableList<Int> = mutableListOf(),
    var neverList: MutableList<Int> = mutableListOf()
)
