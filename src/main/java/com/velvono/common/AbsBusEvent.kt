/*
 * Base for bus events carrying a mutable type, code and payload.
 */
package com.velvono.common

abstract class AbsBusEvent(
    var type: Int = 0,
    var what: Int = 0,
    var obj: Any? = null
    )
