/*
 * Hosts a ranking screen whose tabs and child list fragments are chosen by an integer type read
 * from the arguments. readBundle must run before createTabs and createFragments, because it sets
 * the type, the selected position and the stock list that those two methods read. createTabs gives
 * tab titles only for the board and exchange types, and createFragments builds the matching
 * NewRankingStockQuoteFragment children, each with its own Params. Children that take a position
 * get selectPosition only when it matches their own slot; the others get -1.
 */
package com.dz.app.main.market.fragment

import android.os.Bundle
import android.view.View
import com.dz.app.R
import com.dz.app.base.SimpleStock
import com.dz.app.main.market.util.Stocks
import com.velvono.quote.entity.ViewItem
import com.velvono.quote.entity.ViewStock
import com.velvono.util.UIUtils
import com.velvono.widget.SectionView

class RankingMoreFragment : BaseRankingMoreFragment<ViewStock>() {
    /**
     * Stock list passed to the IPO, market and concept children; it is null when the bundle has no
     * "object" list, and those three branches then throw at the !! in createFragments.
     */
    private var stocks: ArrayList<SimpleStock>? = null
    /**
     * Starts at 1 (IPO_RANKING), which stays in effect when readBundle gets a null bundle; a
     * bundle without "type" sets it to 0, which no constant matches.
     */
    private var type = 1

    //点击的位置
    private var selectPosition = -1
    /**
     * The IPO and concept types build a single child, so the scroll tab view is hidden for them;
     * the other types keep it.
     */
    override fun initData() {
        super.initData()
        when (type) {
            IPO_RANKING -> binding?.baseRankingMoreScrollTabViewId?.visibility = View.GONE
            CN_CONCEPT_RANKING -> binding?.baseRankingMoreScrollTabViewId?.visibility = View.GONE
        }
    }

    /**
     * Empty override: a click on "more" does nothing on this screen.
     */
    override fun onMoreClicked() {}
    override fun initSectionView(sectionView: SectionView?) {
        super.initSectionView(sectionView)
        // The section view is hidden after the base setup has run, whatever the type.
        sectionView?.visibility = View.GONE
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        // With a null bundle only stocks is set, to an empty list; type and selectPosition keep
        // their field defaults.
        if (bundle != null) {
            type = bundle.getInt("type", 0)
            // Defaults to -1 when "from" is absent, so no child is given a selected position.
            selectPosition = bundle.getInt("from", -1)
            stocks = bundle.getParcelableArrayList<SimpleStock>("object")
        } else {
            stocks = ArrayList()
        }
    }

    override fun createTabs(): List<ViewItem>? {
        // Each tab value string equals its index, "0" to "4" for boards and "0" to "2" for
        // exchanges.
        when (type) {
            BLOCK_RANKING -> {
                val one = ViewItem.createItem(UIUtils.getString(context, R.string.hk_cn_stocks1), "0")
                val two = ViewItem.createItem(UIUtils.getString(context, R.string.hk_cn_stocks2), "1")
                val three = ViewItem.createItem(UIUtils.getString(context, R.string.hk_etf_stocks), "2")
                val four = ViewItem.createItem(UIUtils.getString(context, R.string.hk_main_stocks), "3")
                val five = ViewItem.createItem(UIUtils.getString(context, R.string.hk_gem_stocks), "4")
                return arrayListOf(one, two, three, four, five)
            }
            EXCHANGE_RANKING -> {
                val one = ViewItem.createItem(UIUtils.getString(context, R.string.us_ny_exchange), "0")
                val two = ViewItem.createItem(UIUtils.getString(context, R.string.us_exchange), "1")
                val three = ViewItem.createItem(UIUtils.getString(context, R.string.us_ndaq_exchange), "2")
                return arrayListOf(one, two, three)
            }
            // These types, and any unknown type, produce no tabs.
            IPO_RANKING,CN_CONCEPT_RANKING, MARKET_RANKING -> return null
        }
        return null
    }

    /**
     * Builds one market-ranking child whose sort field, sort direction and optional delegate come
     * from its tab index. Example: position 2 with selectPosition 2 gives sortField 6, desc 1,
     * position 2 and a TradeRateRankingStockQuoteFragment delegate; position 1 gives sortField 2,
     * desc 0 and no delegate.
     */
    private fun  newFragment(position:Int,stocks:ArrayList<SimpleStock>):NewRankingStockQuoteFragment{
        // Only the child whose index equals the selected index receives it; all others get -1.
        val selected = if (position == selectPosition)
            selectPosition
        else
            -1
        val params = BaseStockRecyclerFragment.Params(
            sortField = createSortFieldBy(position), desc = if(position==1) 0 else 1, position = selected)
        var delegates: NewRankingStockQuoteFragment? = null
        // Positions 0 and 1 leave the delegate null.
        when (position) {
            2 -> {
                delegates = TradeRateRankingStockQuoteFragment()
            }
            3 -> {
                delegates = AmountRankingStockQuoteFragment()
            }
        }
        return NewRankingStockQuoteFragment.getInstance(stocks, params, delegates)
    }
    /**
     * For the IPO, market and concept types stocks is dereferenced with !!, so readBundle must
     * have found an "object" list.
     */
    override fun createFragments(tabs: List<ViewItem>?): List<NewRankingStockQuoteFragment> {
        when (type) {
            IPO_RANKING -> {
                val stocks = stocks
                return arrayListOf(NewRankingStockQuoteFragment.getInstance(stocks!!,BaseStockRecyclerFragment.Params(
                    sortField = 2
                )))
                }
            MARKET_RANKING -> {
                val stocks = stocks
                // Four children over the same stock list, differing only in what newFragment
                // derives from their index 0 to 3.
                return arrayListOf(
                        newFragment(0, stocks!!),
                        newFragment(1, stocks),
                        newFragment(2, stocks),
                        newFragment(3, stocks),
                )
            }
            BLOCK_RANKING -> {
                // With no tabs nothing is built, even though the children below do not read the
                // tab list.
                if (tabs == null || tabs.isEmpty()) return emptyList()
                // Here the selection is matched one-based: the first child takes selectPosition
                // only when it is 1 and the fifth only when it is 5, unlike the zero-based match
                // in the market and exchange branches.
                val hFragment = NewRankingStockQuoteFragment.getInstance(
                    arrayListOf(SimpleStock(34000, 3)),
                    BaseStockRecyclerFragment.Params(
                        sortField = 2,
                        position = if (1 == selectPosition) selectPosition else -1
                    )
                )
                val dFragment=NewRankingStockQuoteFragment.getInstance(
                        arrayListOf(SimpleStock(36000, 3)),
                        BaseStockRecyclerFragment.Params(
                                sortField = 2,
                                position = if (2 == selectPosition) selectPosition else -1
                        )
                )
                val d2Fragment = NewRankingStockQuoteFragment.getInstance(
                        arrayListOf(SimpleStock(2032, 1)),
                        BaseStockRecyclerFragment.Params(
                                sortField = 2,
                                position = if (3 == selectPosition) selectPosition else -1
                        )
                )
                val d3Fragment = NewRankingStockQuoteFragment.getInstance(
                        arrayListOf(SimpleStock(2002, 1)),
                        BaseStockRecyclerFragment.Params(
                                sortField = 2,
                                position = if (4 == selectPosition) selectPosition else -1
                        )
                )
                val d4Fragment= NewRankingStockQuoteFragment.getInstance(
                        arrayListOf(SimpleStock(2031, 1)),
                        BaseStockRecyclerFragment.Params(
                                sortField = 2,
                                position = if (5 == selectPosition) selectPosition else -1
                        )
                )
                return arrayListOf(hFragment, dFragment,d2Fragment,d3Fragment,d4Fragment)
            }
            EXCHANGE_RANKING -> {
                // Each exchange child gets its list from Stocks and matches selectPosition
                // zero-based: 0 for the first, 1 for the second, 2 for the third.
                val nyMarketStocks = Stocks.getNYMarketStocks()
                val nySelectPosition = if (0 == selectPosition) selectPosition else -1
                val nyParams=BaseStockRecyclerFragment.Params(
                        sortField = 2,
                        position = nySelectPosition
                )
                val nyFragment:NewRankingStockQuoteFragment=NewRankingStockQuoteFragment.getInstance(nyMarketStocks, nyParams)
                val usMarketStocks = Stocks.getUSMarketStocks()
                val usSelectPosition = if (1 == selectPosition) selectPosition else -1
                val usParams=BaseStockRecyclerFragment.Params(
                        sortField = 2,
                        position = usSelectPosition
                )
                val usFragment=NewRankingStockQuoteFragment.getInstance(usMarketStocks, usParams)
                val ndMarketStocks = Stocks.getNDAQMarketStocks()
                val ndSelectPosition = if (2 == selectPosition) selectPosition else -1
                val ndParams=BaseStockRecyclerFragment.Params(
                        sortField = 2,
                        position = ndSelectPosition
                )
                val ndFragment=NewRankingStockQuoteFragment.getInstance(ndMarketStocks, ndParams)
                return arrayListOf(nyFragment, usFragment,ndFragment)
            }
            CN_CONCEPT_RANKING -> {
                val stocks = stocks
                // Same single child as the IPO branch: the whole stock list sorted by field 2,
                // with no position argument.
                return arrayListOf(NewRankingStockQuoteFragment.getInstance(stocks!!,BaseStockRecyclerFragment.Params(
                        sortField = 2
                )))
            }
           else -> return emptyList()
        }
    }

    /**
     * Maps a market tab index to its sort field: 2 gives 6, 3 gives 4, and 0, 1 or any other index
     * gives 2.
     */
    private fun createSortFieldBy(position: Int): Int {
        return when (position) {
            2 -> 6
            3 -> 4
            0, 1 -> 2
            else -> 2
        }
    }

    companion object {
        /**
         * Values read from the "type" argument key; 0 is not among them.
         */
        const val IPO_RANKING = 0x1 //新股
        const val MARKET_RANKING = 0x2 //大市表现
        const val BLOCK_RANKING = 0x3 //板块表现
        const val EXCHANGE_RANKING = 0x4 //交易所表现
        const val CN_CONCEPT_RANKING = 0x5
        /**
         * Attaches an empty argument bundle; no type, selection or stock list is put in it.
         */
        fun getInstance(): RankingMoreFragment {
            val args = Bundle()
            val fragment = RankingMoreFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
