/*
 * Immutable image record whose defaults are zero for numbers and empty text.
 */
package com.dz.app.entity

data class ModuleImage(
    val id: Int = 0,
    val createTime: String = "",
    val imageUrl: String = "",
    val equipment: String = "",
    val magnification: Int = 0,
    val sdmId: Int = 0
)
