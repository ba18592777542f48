/*
 * Ranking stock quote screen that uses the turnover-rate ranking titles (ranking_titles_hsl) for
 * its column headings.
 */
package com.dz.app.main.market.fragment

import com.dz.app.R

class TradeRateRankingStockQuoteFragment : NewRankingStockQuoteFragment() {

    override val titleStringArrayId: Int get() {
        return R.array.ranking_titles_hsl
    }
}
