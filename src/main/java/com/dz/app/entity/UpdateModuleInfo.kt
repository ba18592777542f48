/*
 * Read-only module id and version string, both empty by default.
 */
package com.dz.app.entity

data class UpdateModuleInfo(
    val moduleId: String = "",
    val version: String = "",
)
