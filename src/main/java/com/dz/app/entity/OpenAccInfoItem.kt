/*
 * Immutable holder of four string fields, each defaulting to an empty string.
 */
package com.dz.app.entity

data class OpenAccInfoItem(
    val userName:String = "",
    val idNo:String = "",
    val national:String = "",
    val cardedPlace:String = "",
)
