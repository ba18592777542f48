/*
 * Shows four ranking pages for a set of market ids passed in through fragment arguments.
 * getInstance stores the markets, view model type and row count in a Bundle, and readBundle reads
 * them back before the pages are built. createFragments wraps each market id in a SimpleStock and
 * creates four SimpleStockRecyclerFragments that share that stock list; each page's position picks
 * its sort field and a fixed view model type. The section header's "more" subtitle opens
 * RankingMoreActivity with the same stock list and the page currently selected.
 */
package com.dz.app.main.market.fragment

import android.os.Bundle
import android.view.View
import com.dz.app.R
import com.dz.app.base.SimpleStock
import com.dz.app.main.market.activity.RankingMoreActivity
import com.velvono.quote.entity.ViewItem
import com.velvono.util.UIUtils
import com.velvono.widget.SectionView

open class MarketRankingFragment : SimpleRankingFragment() {

    /**
     * Read from the "object" argument; onMoreClicked and createFragments both dereference it with
     * !!, so the fragment must be created with that argument, as getInstance does.
     */
    private var marketArray: IntArray? = null

    private var viewModelType = 0

    override fun initSectionView(sectionView: SectionView?) {
        super.initSectionView(sectionView)
        // The inherited load-more view is hidden, and the subtitle set up below opens the full
        // ranking screen instead.
        binding?.baseRankingLoadingMoreId?.visibility = View.GONE
        sectionView?.run {
            setSubtitleEnabled(true)
            setSubtitle(get(R.string.more))
            setBackgroundResource(
                UIUtils.getResourceIdByAttr(
                    this@MarketRankingFragment.context,
                    R.attr.market_real_time_list_title_bg
                )
            )
            setOnSubtitleClickListener { onMoreClicked() }
        }
    }

    override fun onMoreClicked() {
        val stocks = arrayListOf<SimpleStock>().apply {
            // Builds the same SimpleStock(market, 1) list that createFragments gives the pages, so
            // the activity ranks the same markets.
            marketArray!!.forEach { market: Int ->
                add(SimpleStock(market, 1))
            }
        }
        // Falls back to page 0 when the binding is null, so the activity opens on its first tab.
        val curItem = binding?.baseRankingViewPagerId?.currentItem ?: 0
        RankingMoreActivity.start(context, getString(R.string.hot_ranking), stocks, 2, curItem)
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        marketArray = bundle?.getIntArray("object")
        viewModelType = bundle?.getInt("what") ?: 0
        // Keeps the inherited count when no bundle is given; getInstance always stores "arg",
        // which defaults to 5.
        count = bundle?.getInt("arg") ?: count
    }

    /**
     * Maps a page position to a sort field: position 2 gives 6, position 3 gives 4, and positions
     * 0, 1 and any other value give 2.
     */
    private fun createSortFieldBy(sortType: Int): Int {
        return when (sortType) {
            0 -> {
                2
            }

            1 -> {
                2
            }

            2 -> {
                6
            }

            3 -> {
                4
            }

            else -> {
                2
            }
        }
    }

    /**
     * Returns no tabs; createFragments ignores its tabs argument and builds a fixed set of pages.
     */
    override fun createTabs(): List<ViewItem>? {
        return null
    }

    /**
     * The fifth argument is position != 0, so only the first page passes false.
     */
    private fun newFragment(
        position: Int,
        stocks: ArrayList<SimpleStock?>,
        viewModelType: Int
    ) = SimpleStockRecyclerFragment.getInstance(
        stocks, createSortFieldBy(position), count, position,
        position != 0, viewModelType = viewModelType
    )

    override fun createFragments(
        tabs: List<ViewItem>?
    ): List<BaseStockRecyclerFragment> {
        val stocks = arrayListOf<SimpleStock?>().apply {
            marketArray!!.forEach { market: Int ->
                add(SimpleStock(market, 1))
            }
        }
        val fragmentList = arrayListOf<BaseStockRecyclerFragment>()
        fragmentList.apply {
            // The order fixes positions 0 to 3, and each position selects its sort field through
            // createSortFieldBy and one of the view model types 105 to 108.
            add(newFragment(0, stocks, 105))
            add(newFragment(1, stocks, 106))
            add(newFragment(2, stocks, 107))
            add(newFragment(3, stocks, 108))
        }
        return fragmentList
    }

    companion object {
        fun getInstance(
            markets: IntArray,
            viewModelType: Int = 0,
            count: Int = 5
        ): MarketRankingFragment {
            val instance = MarketRankingFragment()
            val bundle = Bundle()
            bundle.apply {
                putIntArray("object", markets)
                putInt("what", viewModelType)
                putInt("arg", count)
                putBoolean("lazyLoad", false)
            }
            instance.arguments = bundle
            return instance
        }
    }
}
