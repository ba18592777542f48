/*
 * Immutable record pairing a module id with message, status and version.
 */
package com.dz.app.entity

data class UpdatePackage(
    val moduleId: String = "",
    val msg: String = "",
    val status: Int = 0,
    val version: String = ""
)
