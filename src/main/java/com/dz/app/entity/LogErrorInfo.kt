/*
 * Immutable record of one error log entry with its device and timestamp.
 */
package com.dz.app.entity

data class LogErrorInfo(
    val deviceId: String,
    val platform: String,
    val appVersion: String,
    val logContent: String,
    val timestamp: Long
)
