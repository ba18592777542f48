/*
 * Ranking screen with no tabs and a single stock list for the fixed block SimpleStock(37000, 3).
 * initData hides the tab strip and the load-more row. The section subtitle and onMoreClicked both
 * open RankingMoreActivity with the same title, a one-item list holding that same block, and 5.
 */
package com.dz.app.main.market.fragment

import android.view.View
import com.dz.app.R
import com.dz.app.base.SimpleStock
import com.dz.app.main.market.activity.RankingMoreActivity
import com.velvono.quote.entity.ViewItem
import com.velvono.util.UIUtils
import com.velvono.widget.SectionView

class CnConceptStockRankingFragment : SimpleRankingFragment() {

    /**
     * No tabs are created. createFragments ignores its tabs argument and always returns one
     * fragment.
     */
    override fun createTabs(): List<ViewItem>? {
        return null
    }

    override fun initData() {
        super.initData()

        binding?.baseRankingScrollTabViewId?.visibility = View.GONE
        // 隐藏加载更多
        binding?.baseRankingLoadingMoreId?.visibility = View.GONE
    }

    override fun createFragments(tabs: List<ViewItem>?): MutableList<BaseStockRecyclerFragment> {
        val stockList = ArrayList<SimpleStock?>()
        //美股中概股板块id
        stockList.add(SimpleStock(37000, 3))
        // Lazy loading follows this fragment's isLazyLoad flag.
        val stockListFragment = SimpleStockRecyclerFragment.getInstance(
            stockList,
            isLazyLoad,
            301
        )
        return arrayListOf(stockListFragment)
    }

    override fun initSectionView(sectionView: SectionView?) {
        super.initSectionView(sectionView)

        // The title is captured once here so the click handler can pass it on.
        val title = get(R.string.us_cn_stocks)
        sectionView?.setTitle(get(R.string.us_cn_stocks))
        sectionView?.setSubtitle(get(R.string.more))
        sectionView?.setBackgroundResource(
            UIUtils.getResourceIdByAttr(context, R.attr.hk_new_stock_title_bg)
        )
        sectionView?.setOnSubtitleClickListener {
            onSubtitleClicked(title, it)
        }
    }

    fun onSubtitleClicked(title: String, view: View?) {
        RankingMoreActivity.start(context, title, arrayListOf(SimpleStock(37000, 3)), 5)
    }

    override fun onMoreClicked() {
        val title = get(R.string.us_cn_stocks)
        val stockList = ArrayList<SimpleStock>()
        stockList.add(SimpleStock(37000, 3))
        RankingMoreActivity.start(context, title, stockList, 5)
    }

}
