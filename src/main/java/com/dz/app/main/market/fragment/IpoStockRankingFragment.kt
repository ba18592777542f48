/*
 * Turns the shared ranking layout into a single-list section with no tabs. createTabs returns null
 * and createFragments builds one SimpleStockRecyclerFragment, so initData hides the tab strip and
 * its divider. initSectionView sets the title and a themed background, hides the loading-more
 * view, and shows a subtitle. The subtitle and onMoreClicked both open the same web page.
 */
package com.dz.app.main.market.fragment

import android.view.View
import com.dz.app.R
import com.dz.app.base.SimpleStock
import com.dz.app.main.web.activity.WebActivity
import com.dz.app.manager.GlobalConfig
import com.dz.common.appendParams
import com.velvono.quote.entity.ViewItem
import com.velvono.util.UIUtils
import com.velvono.widget.SectionView

class IpoStockRankingFragment : SimpleRankingFragment() {

    override fun createTabs(): List<ViewItem>? {
        // With no tabs, createFragments receives null and ignores its argument.
        return null
    }

    override fun createFragments(tabs: List<ViewItem>?): List<BaseStockRecyclerFragment> {
        // Always exactly one child fragment, which is why the tab views are hidden in initData.
        return arrayListOf(
            SimpleStockRecyclerFragment.getInstance(
                arrayListOf(
                    SimpleStock(38000, 3)
                ), 100, false, 110
            )
        )
    }

    override fun onMoreClicked() {
        // The page URL comes from h5Object's path with an added active=alreadyListed parameter,
        // shown under the subscription page title.
        WebActivity.startActivity(
            context,
            GlobalConfig.h5Object.getUrlBy("/ipo.html")
                .appendParams("active", "alreadyListed"),
            getString(R.string.ipo_subscription_page_title)
        )
    }

    override fun initData() {
        super.initData()
        binding?.let {
            it.baseRankingScrollTabViewId?.visibility = View.GONE
            it.baseRankingTabDivideId?.visibility = View.GONE
        }
    }

    override fun initSectionView(sectionView: SectionView?) {
        // The base setup runs first, so the title, background and subtitle set below replace
        // whatever it applied.
        super.initSectionView(sectionView)
        sectionView?.let {
            it.setTitle(UIUtils.getString(context, R.string.hk_ipo))
        }
        binding?.let {
            it.baseRankingLoadingMoreId?.visibility = View.GONE
        }
        sectionView?.setBackgroundResource(
            UIUtils.getResourceIdByAttr(
                context,
                R.attr.hk_new_stock_title_bg
            )
        )
        sectionView?.setSubtitleEnabled(true)
        sectionView?.setSubtitle(get(R.string.more))
        // The subtitle click is routed through onMoreClicked, so overriding that method changes
        // both entry points.
        sectionView?.setOnSubtitleClickListener { v ->
            onMoreClicked()
        }
    }

}
