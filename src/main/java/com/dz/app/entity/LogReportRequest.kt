package com.dz.app.entity

import org.json.JSONObject

data class LogReportRequest(
    val path: String,
    val error: LogErrorInfo
)

// The error object is embedded as a JSON string, not as a nested object.
fun LogReportRequest.toJson(): String {
    val json = JSONObject()
    json.put("path", path)
    val errorJson = JSONObject()
    errorJson.put("deviceId", error.deviceId)
    errorJson.put("platform", error.platform)
    errorJson.put("appVersion", error.appVersion)
    errorJson.put("logContent", error.logContent)
    errorJson.put("timestamp", error.timestamp)
    /**
     * Receivers must parse "error" a second time; putting errorJson directly would change the wire
     * format.
     */
    json.put("error", errorJson.toString())
    return json.toString()
}
