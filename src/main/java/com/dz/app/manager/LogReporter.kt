/*
 * A callback that reports one log message labelled with a type string.
 */
package com.dz.app.manager

/**
 * 日志上报
 */
interface LogReporter {
    fun onReport(type: String, message:String)
}
