/*
 * Wraps one non-null, reassignable token string in a data holder.
 */
package com.dz.app.main.web.bean

data class JsTradeInfoBean(
    var token: String
)
