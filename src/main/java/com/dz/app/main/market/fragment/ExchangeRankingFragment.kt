/*
 * Shows US exchange rankings as three tabs, each a SimpleStockRecyclerFragment over a stock list
 * from Stocks. The section header carries a "more" subtitle that opens RankingMoreActivity on the
 * tab currently shown in the pager.
 */
package com.dz.app.main.market.fragment

import android.view.View
import com.dz.app.R
import com.dz.app.base.SimpleStock
import com.dz.app.main.market.activity.RankingMoreActivity
import com.dz.app.main.market.util.Stocks
import com.velvono.quote.entity.ViewItem
import com.velvono.util.UIUtils
import com.velvono.widget.SectionView

class ExchangeRankingFragment : SimpleRankingFragment() {

    /**
     * The fragments are in the same order as the tab keys "0", "1" and "2". Only the first one
     * follows isLazyLoad; the other two always load lazily.
     */
    override fun createFragments(tabs: List<ViewItem>?): List<BaseStockRecyclerFragment> {
        val fragment0 = SimpleStockRecyclerFragment.getInstance(
            Stocks.getNYMarketStocks(),
            isLazyLoad,
            401
        )
        val fragment1 = SimpleStockRecyclerFragment.getInstance(
            Stocks.getUSMarketStocks(),
            true,
            402
        )
        val fragment2 = SimpleStockRecyclerFragment.getInstance(
            Stocks.getNDAQMarketStocks(),
            true,
            403
        )
        return arrayListOf(fragment0, fragment1, fragment2)
    }

    override fun createTabs(): List<ViewItem> {
        val s1 = UIUtils.getString(context, R.string.us_ny_exchange)
        val s2 = UIUtils.getString(context, R.string.us_exchange)
        val s3 = UIUtils.getString(context, R.string.us_ndaq_exchange)
        // Each !! throws if a string lookup returns null.
        return arrayListOf(
            ViewItem.createItem(s1!!, "0"),
            ViewItem.createItem(s2!!, "1"),
            ViewItem.createItem(s3!!, "2")
        )
    }

    override fun initSectionView(sectionView: SectionView?) {
        super.initSectionView(sectionView)
        sectionView?.setTitle(UIUtils.getString(context, R.string.us_exchange_type))
        sectionView?.setSubtitleEnabled(true)
        // The base loading-more view is hidden because the subtitle link replaces it.
        binding?.baseRankingLoadingMoreId?.visibility = View.GONE
        sectionView?.setBackgroundResource(UIUtils.getResourceIdByAttr(context, R.attr.hk_category_list_title_bg))
        sectionView?.setSubtitle(get(R.string.more))
        sectionView?.setOnSubtitleClickListener { onMoreClicked() }
    }

    override fun onMoreClicked() {
        val typeName = UIUtils.getString(context, R.string.us_exchange_type)
        // Falls back to the first tab when the binding is gone.
        val position = binding?.baseRankingViewPagerId?.currentItem ?: 0
        RankingMoreActivity.start(context, typeName, ArrayList<SimpleStock>(0), 4, position)
    }


}
