package com.dz.app.main.market.fragment.npage

// The pagers here mark stock-type parameters with the quote library's StockType.
typealias StockType = com.velvono.quote.StockType
