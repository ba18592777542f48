package com.velvono.quote.extra

import org.json.JSONObject

/**
 * Turns the body of a cloud index reply into a list of T.
 */
interface CloudIndexParser<T> {
    val dataList: MutableList<T>

    fun setResult(code: Int, msg: String?)

    fun parse(body: JSONObject?)
}
