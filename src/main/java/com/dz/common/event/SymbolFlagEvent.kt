package com.dz.common.event

import com.velvono.common.AbsBusEvent

/**
 * Carries a stock's symbol flag in type to the parent page.
 */
class SymbolFlagEvent(type: Int, what: Int) : AbsBusEvent(type, what)
