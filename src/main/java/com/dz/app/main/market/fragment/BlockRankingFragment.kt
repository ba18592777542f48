/*
 * Ranking fragment with five fixed tabs, each paired by index with one entry of the fixed market
 * list from getAllMarkets. createFragments builds one SimpleStockRecyclerFragment per market, and
 * createTabs supplies the matching labels. The section header's subtitle opens RankingMoreActivity
 * with the full market list and the page currently shown.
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

class BlockRankingFragment : SimpleRankingFragment() {
   /**
    * Order matters. Index i here feeds page i in createFragments, and it must line up with tab i
    * in createTabs and with the position sent by onMoreClicked.
    */
   private fun getAllMarkets(): ArrayList<SimpleStock> {
        return arrayListOf(
            SimpleStock(34000, 3),
            SimpleStock(36000, 3),
            SimpleStock(2032, 1),
            SimpleStock(2002, 1),
            SimpleStock(2031, 1)
        )
    }

    override fun createFragments(tabs: List<ViewItem>?): List<BaseStockRecyclerFragment> {
        // A null or empty tab list yields no fragments. Otherwise exactly five are built, whatever
        // the tab count, so getAllMarkets needs at least five entries or get() throws.
        if (tabs.orEmpty().isNotEmpty()) {
            val listFragments: MutableList<BaseStockRecyclerFragment> = ArrayList()
            val blockStocks: List<SimpleStock> = getAllMarkets()
            val companion = SimpleStockRecyclerFragment.Companion
            // Each page receives a one-element list holding its own market. The last argument runs
            // from 202 to 206 in tab order.
            listFragments.add(companion.getInstance(arrayListOf(blockStocks.get(0)), true, 202))
            listFragments.add(companion.getInstance(arrayListOf(blockStocks.get(1)), true, 203))
            listFragments.add(companion.getInstance(arrayListOf(blockStocks.get(2)), true, 204))
            listFragments.add(companion.getInstance(arrayListOf(blockStocks.get(3)), true, 205))
            listFragments.add(companion.getInstance(arrayListOf(blockStocks.get(4)), true, 206))
            return listFragments
        }
        return emptyList()
    }

    override fun createTabs(): List<ViewItem> {
        return arrayListOf(
            ViewItem.createItem(get(R.string.hk_cn_stocks1), 0.toString()),
            ViewItem.createItem(get(R.string.hk_cn_stocks2), 1.toString()),
            ViewItem.createItem(get(R.string.hk_etf_stocks), 2.toString()),
            ViewItem.createItem(get(R.string.hk_main_stocks), 3.toString()),
            ViewItem.createItem(get(R.string.hk_gem_stocks), 4.toString())
        )
    }

    override fun initSectionView(sectionView: SectionView?) {
        super.initSectionView(sectionView)
        // Runs after the parent's initSectionView, so the hidden state set here takes precedence.
        binding?.baseRankingLoadingMoreId?.setVisibility(View.GONE)
        sectionView?.setTitle(get(R.string.hk_hot_type))
        sectionView?.setSubtitle(get(R.string.more))
        sectionView?.setBackgroundResource(UIUtils.getResourceIdByAttr(context, R.attr.hk_category_list_title_bg))
        sectionView?.setOnSubtitleClickListener { onMoreClicked() }
    }

    override fun onMoreClicked() {
        val allSectors = getAllMarkets()
        // Uses 0 when the binding or the pager is unavailable.
        val position = binding?.baseRankingViewPagerId?.currentItem?: 0
        RankingMoreActivity.start(context, get(R.string.hk_hot_type), allSectors, 3, position)
    }



    companion object {
        /**
         * Attaches an empty Bundle, so the fragment's arguments are never null.
         */
        fun getInstance(): BlockRankingFragment {
            val instance = BlockRankingFragment()
            val bundle = Bundle()
            instance.arguments = bundle
            return instance
        }
    }
}
