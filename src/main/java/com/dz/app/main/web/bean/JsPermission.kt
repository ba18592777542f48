/*
 * Pairs a required funCode with an integer code that defaults to 0 when omitted.
 */
package com.dz.app.main.web.bean

data class JsPermission(
    var funCode: String,
    var code: Int = 0
) {}
