/*
 * Shows a tab strip over a view pager of ranking fragments, both supplied by subclasses through
 * createTabs and createFragments. initData takes the tab titles from createTabs, or from a string
 * array resource when that returns null or empty. It places the tabs in the scroll tab view and
 * sets up the pager adapter. A page listener and the tab callbacks keep the tab strip and the
 * pager on the same position. The start position comes from the "from" argument and is applied 50
 * ms after setup. Scroll callbacks from child lists turn the pager's touch interception off and
 * on.
 */
package com.dz.app.main.market.fragment

import android.graphics.Rect
import android.view.View
import androidx.annotation.CallSuper
import com.dz.app.R
import com.dz.app.base.BaseLazyFragment
import com.dz.app.base.SimpleFragmentPagerAdapter
import com.dz.app.base.SimplePageChangeListener
import com.dz.app.databinding.DzFragmentBaseRankingMoreBinding
import com.dz.app.manager.GlobalConfig
import com.velvono.common.OnItemSelectedListener
import com.velvono.quote.entity.ViewItem
import com.velvono.util.UIUtils
import com.velvono.widget.SectionView

abstract class BaseRankingMoreFragment<T> : BaseLazyFragment<DzFragmentBaseRankingMoreBinding>(),
    AbsBasicListStockQuoteFragment.OnBasicScrollListener {
    private var mOnClickRankingMoreListener: View.OnClickListener? = null
    /**
     * Filled by initData from createFragments and passed to showFragment, so it stays null until
     * initData has run.
     */
    var mFragments: List<NewRankingStockQuoteFragment>? = null

    open fun getDefaultTabWidth(): Int {
        return -1
    }

    /**
     * Covers the pager's top edge down to the screen bottom, less the bottom bar height scaled by
     * font size; left and right stay 0. For example, a top of 300, a screen bottom of 2000 and a
     * 100 px dimen at scale 1.2 give Rect(0, 300, 0, 1880).
     */
    fun getContentLocation(): Rect {
        val location = IntArray(2)
        binding?.baseRankingMoreViewPagerId?.getLocationOnScreen(location)
        val top = location[1]
        val bottom = UIUtils.getScreenRect(context).bottom
        val bottomBottomLevelHeight =
            UIUtils.getDimen(
                context,
                R.dimen.bottom_level_height
            ) * GlobalConfig.getFontScale(context)
        return Rect(0, top, 0, bottom - bottomBottomLevelHeight.toInt())
    }

    open fun initScrollTabView(scrollTabView: View?) {
        // Default implementation - no-op
    }

    open fun initSectionView(sectionView: SectionView?) {
        // Default implementation - no-op
    }

    open fun getDefaultPosition(): Int {
        // Falls back to 0 when there are no arguments or "from" is missing.
        return arguments?.getInt("from", 0) ?: 0
    }

    override fun getLayoutResource(): Int {
        return R.layout.dz_fragment_base_ranking_more
    }

    override fun getViewBinding(view: View?): DzFragmentBaseRankingMoreBinding? {
        return DzFragmentBaseRankingMoreBinding.bind(view ?: requireView())
    }

    override fun initData() {
        super.initData()
        val tabData = createTabs()
        val tabs = mutableListOf<String>()
        // Resource titles are used only when the subclass supplies no tab data.
        if (tabData.isNullOrEmpty()) {
            val defaultTabs = resources.getStringArray(R.array.base_ranking_tabs)
            tabs.addAll(defaultTabs)

        } else {
            tabData.forEach {
                tabs.add(it.name)
            }
        }
        mFragments = createFragments(tabData)
        val defaultPosition = getDefaultPosition()
        val onItemSelectedListener: OnItemSelectedListener<ViewItem> =
            object : OnItemSelectedListener<ViewItem> {
                override fun onItemSelected(view: View?, dataItem: ViewItem?, position: Int) {
                    handleTabSelected(view, dataItem, position)
                }
            }
        // With more than four titles, each tab is a quarter of the screen wide and 40dp tall, so a
        // 1080 px screen gives 270 px tabs and the strip scrolls. Tabs are added here only when
        // createTabs returned data.
        if (tabs.size > 4) {
            val width = UIUtils.getScreenRect(context).width() / 4
            val height = UIUtils.dp2px(context, 40.0f)
            binding?.baseRankingMoreScrollTabViewId?.setTabWidthHeight(width, height)
            tabData?.let {
                binding?.baseRankingMoreScrollTabViewId?.addTabsStretchAll(tabData, onItemSelectedListener)
            }
        } else {
            // For resource titles, items are built with the index as a string, so title 0 gets
            // "0".
            if (tabData.isNullOrEmpty()) {
                val tabDatas = mutableListOf<ViewItem>()
                tabs.forEachIndexed { index, tab ->
                    tabDatas.add(ViewItem.createItem(tab, index.toString()))
                }
                if (tabDatas.isNotEmpty()) {
                    val tabHorizontalPadding = UIUtils.dp2px(context, 10.0f)
                    val tabVerticalPadding = UIUtils.dp2px(context, 2.0f)
                    binding?.baseRankingMoreScrollTabViewId?.addTabsStretchFixedSize(
                        tabDatas,
                        tabHorizontalPadding,
                        tabVerticalPadding,
                        onItemSelectedListener
                    )
                }
            } else {
                val tabHorizontalPadding = UIUtils.dp2px(context, 10.0f)
                val tabVerticalPadding = UIUtils.dp2px(context, 2.0f)
                binding?.baseRankingMoreScrollTabViewId?.addTabsStretchFixedSize(
                    tabData,
                    tabHorizontalPadding,
                    tabVerticalPadding,
                    onItemSelectedListener
                )
            }
        }
        binding?.baseRankingMoreViewPagerId?.adapter = SimpleFragmentPagerAdapter(
            childFragmentManager,
            mFragments,
            tabs.toTypedArray()
        )
        // Keeps every page alive, because the limit equals the tab count.
        binding?.baseRankingMoreViewPagerId?.offscreenPageLimit = tabs.size
        binding?.baseRankingMoreViewPagerId?.addOnPageChangeListener(object : SimplePageChangeListener() {
            override fun onPageSelected(position: Int) {
                // For resource titles, the page change itself updates the strip and shows the
                // fragment.
                if (tabData.isNullOrEmpty()) {
                    showFragment(position, mFragments)
                    binding?.baseRankingMoreScrollTabViewId?.setCurrentItem(position)
                    binding?.baseRankingMoreScrollTabViewId?.scrollToTarget(position, 0)
                    return
                }
                // Assumes createTabs and the pager have the same number of entries. An external
                // listener, if set, takes the selection in place of onTabClicked.
                val dataItem = tabData[position]
                mOnItemSelectedListener?.onItemSelected(view, dataItem, position)
                    ?: run { this@BaseRankingMoreFragment.onTabClicked(dataItem, position) }
            }
        })
        // Select the default tab after a short delay
        post({
            binding?.baseRankingMoreScrollTabViewId?.setCurrentItem(defaultPosition)
            // Only positions past index 4 need scrolling to come into view.
            if (defaultPosition > 4) {
                binding?.baseRankingMoreScrollTabViewId?.scrollToTarget(defaultPosition, 0)
            }
            // Passing false jumps to the page without animation.
            binding?.baseRankingMoreViewPagerId?.setCurrentItem(defaultPosition, false)
        }, 50L)
    }

    /**
     * Only moves the pager; the page listener then updates the strip and the fragment.
     */
    fun handleTabSelected(view: View?, dataItem: ViewItem?, position: Int) {
        binding?.baseRankingMoreViewPagerId?.setCurrentItem(position)
    }

    override fun initLayout(view: View?) {
        initSectionView(binding?.baseRankingSectionViewId)
        initScrollTabView(binding?.baseRankingMoreScrollTabViewId)
    }

    /**
     * Shows the start fragment when the lazy load fires, which can happen before the delayed
     * selection in initData.
     */
    override fun lazyLoad() {
        showFragment(getDefaultPosition(), mFragments)
    }

    abstract fun createFragments(tabs: List<ViewItem>?): List<NewRankingStockQuoteFragment>

    abstract fun createTabs(): List<ViewItem>?

    override fun onScrollChanged(toLeft: Boolean, isEnd: Boolean) {
        // Interception is off while a child list scrolls sideways and comes back on when the list
        // reports its end, so the pager swipes only past the edge.
        binding?.baseRankingMoreViewPagerId?.touchInterceptHelper?.setNeedIntercept(false)
        if (isEnd) {
            binding?.baseRankingMoreViewPagerId?.touchInterceptHelper?.setNeedIntercept(true)
        }
    }

    override fun onScrollStop() {
        // Hands horizontal drags back to the pager once the child list stops.
        binding?.baseRankingMoreViewPagerId?.touchInterceptHelper?.setNeedIntercept(true)
    }

    abstract fun onMoreClicked()

    /**
     * Overrides must call super, which keeps the strip, the pager and the shown fragment on the
     * same position.
     */
    @CallSuper
    open fun onTabClicked(tabData: ViewItem, position: Int) {
        binding?.baseRankingMoreScrollTabViewId?.setCurrentItem(position)
        binding?.baseRankingMoreScrollTabViewId?.scrollToTarget(position, 0)
        binding?.baseRankingMoreViewPagerId?.setCurrentItem(position)
        showFragment(position, mFragments)
    }

    fun setNoTabNoHeaderModel() {
        // Hides only the tab strip; the pager and its pages stay.
        binding?.baseRankingMoreScrollTabViewId?.visibility = View.GONE
    }

    /**
     * When set, handles page changes for createTabs data instead of onTabClicked.
     */
    private var mOnItemSelectedListener: OnItemSelectedListener<ViewItem>? = null

    fun setOnItemSelectedListener(listener: OnItemSelectedListener<ViewItem>?) {
        mOnItemSelectedListener = listener
    }

    fun setOnRankingMoreClickListener(listener: View.OnClickListener?) {
        mOnClickRankingMoreListener = listener
    }
}
