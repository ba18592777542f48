/*
 * Holds version check data: upgrade flags, file URL, version info texts and version number.
 */
package com.dz.app.entity

data class VersionItem(
    var isForceUpgrade: Int = 0,
    val verFileUrl: String = "",
    var verInfo: String = "",
    var verInfoTw: String = "",
    val versionNumber: String = "",
    var isNewVersion: Boolean = false,
    var isH5NewVersion: Boolean = false
)
