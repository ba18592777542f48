package com.velvono.quote

import com.velvono.common.IUpdatable
import com.velvono.quote.entity.ViewSymbol

/**
 * Receives the symbols of a search.
 */
interface SymbolUpdatable : IUpdatable<ViewSymbol>
