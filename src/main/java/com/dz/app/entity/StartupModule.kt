/*
 * Holds ids, an address link, a sort value and a nullable ModuleImage list, all with zero or empty
 * defaults.
 */
package com.dz.app.entity

data class StartupModule(
        val id: Int = 0,
        val sdId: Int = 0,
        val addressLink: String = "",
        val sort: Int = 0,
        val images: List<ModuleImage>? = arrayListOf()
)
