/*
 * Serializable device entry holding a name, a brand and a mutable Long time.
 */
package com.dz.app.entity

import java.io.Serializable

data class DevicesManagerItem(
    val name: String = "",
    val brand: String = "",
    var time: Long = 0L,
) : Serializable
