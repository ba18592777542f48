/*
 * Hosts a ranking screen made of a scrolling tab strip above a ViewPager of
 * BaseStockRecyclerFragment pages, with an optional "more" button. Subclasses supply the tabs and
 * one page per tab through createTabs and createFragments, which run together in initData. A tap
 * on a tab moves the pager through handleTabSelected, and a page change moves the tab strip back
 * to match, so the two stay in step. Tab selection and "more" clicks go to external listeners when
 * these are set and to the subclass hooks otherwise. lazyLoad shows the first page, and onRefresh
 * is passed on to the page that is currently shown.
 */
package com.dz.app.main.market.fragment

import android.view.View
import androidx.annotation.CallSuper
import com.dz.app.R
import com.dz.app.base.BaseLazyFragment
import com.dz.app.base.SimpleFragmentPagerAdapter
import com.dz.app.base.SimplePageChangeListener
import com.dz.app.databinding.DzFragmentBaseRankingBinding
import com.velvono.common.OnItemSelectedListener
import com.velvono.quote.entity.ViewItem
import com.velvono.util.UIUtils
import com.velvono.widget.SectionView

abstract class BaseRankingFragment<T> : BaseLazyFragment<DzFragmentBaseRankingBinding>() {
    /**
     * Set in initData; null before that, and indexed by the pager position, so createFragments
     * must return at least as many pages as there are titles.
     */
    var mFragments: List<BaseStockRecyclerFragment>? = null


    override fun initLayout(view: View?) {
        // Both setup hooks get the views from the binding and may receive null if the binding is
        // not yet available.
        initSectionView(this.binding?.baseRankingSectionViewId)
        initScrollTabView(this.binding?.baseRankingScrollTabViewId)
    }

    open fun initSectionView(sectionView: SectionView?) {
        // Base setup only clears the subtitle drawable padding; overrides should call super to
        // keep that.
        sectionView?.setSubtitleViewDrawablePadding(0f)
    }

    open fun getDefaultTabWidth(): Int {
        return -1
    }

    open fun initScrollTabView(scrollTabView: View?) {
    }

    override fun lazyLoad() {
        showFragment(0, this.mFragments)
    }

    /**
     * Forwards the refresh only to the visible page; nothing happens if the pager or fragment list
     * is missing.
     */
    override fun onRefresh() {
        val currentItem = binding?.baseRankingViewPagerId?.getCurrentItem()
        if (currentItem != null) {
            val fragments = this.mFragments
            if (fragments != null) {
                val fragment = fragments.get(currentItem)
                fragment?.onRefresh()
            }
        }
    }

    override fun initData() {
        super.initData()
        run {
            if (this.binding != null && this.binding!!.baseRankingTabDivideId != null) {
                this.binding!!.baseRankingTabDivideId.visibility = View.GONE
            }
        }
        run {
            if (this.binding != null && this.binding!!.baseRankingLoadingMoreId != null) {
                this.binding!!.baseRankingLoadingMoreId.setOnClickListener { view ->
                    handleMoreClick(view)
                }
            }
        }

        // Fragments are created from the same tab list, so tab i and page i refer to the same
        // entry.
        val tabs = this.createTabs()
        this.mFragments = this.createFragments(tabs)
        val tabTitles: MutableList<String> = ArrayList<String>()
        // Without tabs the titles come from the default resource array
        if (!tabs.isNullOrEmpty()) {
            for (tab in tabs) {
                tabTitles.add(tab.name)
            }
        } else {
            // With no tabs, the titles come from a resource array, and the number of pages still
            // comes from createFragments.
            tabTitles.addAll(this.getResources().getStringArray(R.array.base_ranking_tabs))
        }

        val onTabItemSelectedListener: OnItemSelectedListener<ViewItem> =
            OnItemSelectedListener<ViewItem> { view, item, index ->
                handleTabSelected(view, item, index)
            }


        if (!tabs.isNullOrEmpty()) {
            this.binding?.baseRankingScrollTabViewId?.addTabsStretchAll(
                tabs,
                onTabItemSelectedListener
            )
        }
        if (tabs.isNullOrEmpty()) {
            // Each fallback title becomes an item whose id is its index as text, for example
            // titles A and B give ids "0" and "1".
            val tabItems = tabTitles.withIndex().map { (idx, name) ->
                ViewItem.createItem(name, idx.toString())
            }
            if (!tabItems.isEmpty()) {
                this.binding?.baseRankingScrollTabViewId?.addTabsStretchAll(
                    tabItems,
                    onTabItemSelectedListener
                )
            }
        }

        this.binding?.baseRankingViewPagerId?.setAdapter(
            SimpleFragmentPagerAdapter(
                getChildFragmentManager(), mFragments,
                tabTitles.toTypedArray<String?>()
            )
        )
        // Keeps the tab strip in step when the page is changed by swiping as well as by a tab tap.
        this.binding?.baseRankingViewPagerId?.addOnPageChangeListener(object : SimplePageChangeListener() {
            override fun onPageSelected(position: Int) {
                if (!tabs.isNullOrEmpty()) {
                    // Indexes tabs by page position, which assumes there is at least one tab per
                    // page.
                    val item = tabs.get(position)
                    val itemSelectedListener: OnItemSelectedListener<ViewItem>? = mOnItemSelectedListener
                    if (itemSelectedListener != null) {
                        itemSelectedListener.onItemSelected(this@BaseRankingFragment.view, item, position)
                    } else {
                        // Without an external listener the subclass hook runs; in the base version
                        // it sets the current item again and calls showFragment a second time for
                        // the same position.
                        onTabClicked(item, position)
                    }
                }
                showFragment(position, mFragments)
                if (binding != null && binding!!.baseRankingScrollTabViewId != null) {
                    binding!!.baseRankingScrollTabViewId.setCurrentItem(position)
                }
                if (binding != null && binding!!.baseRankingScrollTabViewId != null) {
                    binding!!.baseRankingScrollTabViewId.scrollToTarget(position, 0)
                }
            }
        })
    }

    /**
     * An external listener replaces onMoreClicked rather than running in addition to it.
     */
    fun handleMoreClick(view: View?) {
        val moreListener = mOnClickRankingMoreListener
        if (moreListener != null) {
            moreListener.onClick(view)
        } else {
            onMoreClicked()
        }
    }

    fun handleTabSelected(view: View?, item: ViewItem?, index: Int) {
        if (this.binding != null && this.binding!!.baseRankingViewPagerId != null) {
            this.binding!!.baseRankingViewPagerId.setCurrentItem(index)
        }
    }

    abstract fun createTabs(): List<ViewItem>?

    abstract fun createFragments(tabs: List<ViewItem>?): List<BaseStockRecyclerFragment>

    @CallSuper
    open fun onTabClicked(tabData: ViewItem, position: Int) {
        if (this.binding != null && this.binding!!.baseRankingViewPagerId != null) {
            this.binding!!.baseRankingViewPagerId.setCurrentItem(position)
        }
        showFragment(position, this.mFragments)
    }

    abstract fun onMoreClicked()

    /**
     * Only pages that already exist are switched into no-header mode, so this must run after
     * initData has created mFragments.
     */
    fun setNoTabNoHeaderModel() {
        if (this.binding != null && this.binding!!.baseRankingScrollTabViewId != null) {
            this.binding!!.baseRankingScrollTabViewId.visibility = View.GONE
        }
        if (this.binding != null && this.binding!!.baseRankingLoadingMoreId != null) {
            this.binding!!.baseRankingLoadingMoreId.visibility = View.GONE
        }
        val fragments = this.mFragments
        if (fragments != null) {
            for (fragment in fragments) {
                fragment.setNoHeaderMode(true)
            }
        }
    }

    private var mOnItemSelectedListener: OnItemSelectedListener<ViewItem>? = null
    private var mOnClickRankingMoreListener: View.OnClickListener? = null

    fun setOnItemSelectedListener(listener: OnItemSelectedListener<ViewItem>?) {
        this.mOnItemSelectedListener = listener
    }

    fun setOnRankingMoreClickListener(listener: View.OnClickListener?) {
        this.mOnClickRankingMoreListener = listener
    }

    public override fun getViewBinding(view: View?): DzFragmentBaseRankingBinding? {
        return DzFragmentBaseRankingBinding.bind(if (view == null) this.requireView() else view)
    }

    override fun getLayoutResource(): Int {
        return R.layout.dz_fragment_base_ranking
    }

    /**
     * Lets callers write this[id] to look up a string resource with this fragment's context.
     */
    operator fun get(id: Int): String {
        return UIUtils.getString(this.getContext(), id)
    }
}
