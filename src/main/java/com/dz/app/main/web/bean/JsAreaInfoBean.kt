/*
 * Holds a code and name pair, both nullable and reassignable, as a plain data holder.
 */
package com.dz.app.main.web.bean

data class JsAreaInfoBean(var code: String?, var name: String?)
