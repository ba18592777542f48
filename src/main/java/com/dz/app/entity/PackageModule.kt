/*
 * Immutable record of version, message, update type and an UpdateModuleInfo list; every field has
 * a default, so it can be built with no arguments.
 */
package com.dz.app.entity

data class PackageModule (
        val id: Int = 0,
        val h5PackageVersion: String = "",
        val updateMsg: String = "",
        val updateType: Int = 0,
        val updateModuleList: List<UpdateModuleInfo> = emptyList(),
)
