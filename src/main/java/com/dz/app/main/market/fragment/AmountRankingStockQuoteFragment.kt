/*
 * Reuses the ranking quote list unchanged except for the title string array it shows.
 */
package com.dz.app.main.market.fragment

import com.dz.app.R

class AmountRankingStockQuoteFragment : NewRankingStockQuoteFragment() {
    override val titleStringArrayId: Int
        get() = R.array.ranking_titles_cje
}
