/*
 * Hosts a tab strip above a view pager, with the tabs and page fragments supplied by subclasses.
 * readBundle stores the BaseStock passed under "object", or a new empty one if none was passed.
 * initLayout copies the subclass lists into mTabList and mFragmentList, then initViewPagerBy links
 * the two views both ways. A tab tap moves the pager, and a page change moves the tab strip and
 * calls showFragment. Hiding and showing this fragment also goes through showFragment: it passes
 * -1 on hide and the current page on show.
 */
package com.dz.app.main.market.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.dz.app.R
import com.dz.app.base.BaseFragment
import com.dz.app.base.BaseLazyFragment
import com.dz.app.base.BaseStock
import com.dz.app.base.SimpleFragmentStatePagerAdapter
import com.dz.app.base.SimplePageChangeListener
import com.dz.app.databinding.DzFragmentTabViewpagerBinding
import com.velvono.quote.entity.ViewItem
import com.velvono.util.UIUtils

abstract class BaseTabViewPagerFragment :
    BaseLazyFragment<DzFragmentTabViewpagerBinding>() {


    /**
     * Never null once readBundle has run, because it falls back to a new BaseStock when the bundle
     * or the "object" key is missing.
     */
    var mStock: BaseStock? = null
    var mTabList: MutableList<ViewItem> = ArrayList()
    var mFragmentList: MutableList<BaseFragment> = ArrayList()
    final override fun getLayoutResource(): Int {
        return R.layout.dz_fragment_tab_viewpager
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        var stock = bundle?.getParcelable<BaseStock>("object")
        if (stock == null) {
            stock = BaseStock()
        }
        mStock = stock
    }

    abstract fun getTabListBy(): List<ViewItem>
    abstract fun getFragmentListBy(): List<BaseFragment>
    val scrollTabParentLayout: LinearLayout
        get() = binding?.baseScrollTabLayoutId!!
    val scrollTabParentLayoutHeight: Int
        get() = UIUtils.getDimen(context, R.dimen.stock_summary_tab_height).toInt()


    override fun initLayout( view: View?) {
        val tabs = getTabListBy()
        val fragments = getFragmentListBy()
        // An empty list from the subclass leaves the previous contents in place instead of
        // clearing them.
        if (tabs.isNotEmpty()) {
            mTabList.clear()
            mTabList.addAll(tabs)
        }
        if (fragments.isNotEmpty()) {
            mFragmentList.clear()
            mFragmentList.addAll(fragments)
        }
        initViewPagerBy()
    }

    fun initViewPagerBy() {
        binding?.baseScrollTabId?.setOnItemSelectedListener { view, item, position ->
            onTabItemClicked(view, item, position)
        }
        if (mTabList.isNotEmpty()) {
            binding?.baseScrollTabId?.addTabs(mTabList, null)
        }
        if (mFragmentList.isNotEmpty()) {
            binding?.baseViewPagerId?.setOffscreenPageLimit(3)
            binding?.baseViewPagerId?.setCurrentItem(0)
            binding?.baseViewPagerId?.setAdapter(SimpleFragmentStatePagerAdapter(childFragmentManager, mFragmentList))
            binding?.baseViewPagerId?.addOnPageChangeListener(object: SimplePageChangeListener(){
                override fun onPageSelected(position: Int) {
                    // Mirrors a swipe onto the tab strip so that both views show the same index.
                    binding?.baseScrollTabId?.setCurrentItem(position)
                    binding?.baseViewPagerId?.setCurrentItemAfterPageSelected(position)
                    showFragment(position, mFragmentList)
                }
            })
        }
        if (parentFragment == null) {
            // Top-level page: let the pager size itself to its content
            post { wrapPagerHeight() }
        }
    }

    fun onTabItemClicked(view: View?, item: ViewItem?, position: Int) {
        // item must be non-null; a null item from the tab strip throws here, before the pager
        // moves.
        onTabClicked(item!!, position)
        binding?.baseViewPagerId?.setCurrentItem(position)
        binding?.baseViewPagerId?.setCurrentItemAfterPageSelected(position)
    }

    fun wrapPagerHeight() {
        binding?.baseViewPagerId?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }


    abstract fun onTabClicked(item: ViewItem, position: Int)

    override fun onFragmentHidden( isInitDone: Boolean) {
        super.onFragmentHidden(isInitDone)
        // -1 matches no index in mFragmentList, so no page is passed as the visible one while this
        // fragment is hidden.
        showFragment(-1, mFragmentList)
    }

    override fun onFragmentShown( isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        // Falls back to page 0 when the binding or the pager is unavailable.
        val item = binding?.baseViewPagerId?.currentItem?:0
        showFragment(item, mFragmentList)
    }

    public override fun getViewBinding( view: View?): DzFragmentTabViewpagerBinding? {
        val view1 = view ?: requireView()
        return DzFragmentTabViewpagerBinding.bind(view1)
    }

}
