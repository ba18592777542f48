/*
 * Hosts two NewMoreHotStockQuoteFragment pages, industry and concept, in a tabbed ViewPager. Each
 * page is set up only through a bundle. The tab to open first comes from the "from" argument.
 * Scroll callbacks from the child lists switch the pager's touch interception, so that a
 * horizontal drag inside a list only swipes pages once that list has reached its end.
 */
package com.dz.app.main.market.fragment

import android.os.Bundle
import android.view.View
import com.dz.app.R
import com.dz.app.base.BaseLazyFragment
import com.dz.app.base.SimpleFragmentPagerAdapter
import com.dz.app.base.SimplePageChangeListener
import com.dz.app.databinding.DzFragmentHotIndustryConceptBinding
import com.dz.common.setupCustomTab
import com.velvono.app.AbsBaseFragment

class HotIndustryConceptFragment : BaseLazyFragment<DzFragmentHotIndustryConceptBinding>(),
    AbsBasicListStockQuoteFragment.OnBasicScrollListener {

    private val mFragments = mutableListOf<AbsBaseFragment>()

    /**
     * These keys are read by NewMoreHotStockQuoteFragment, which gets its hot type, block market
     * and level from them.
     */
    private fun newBundle(hotType: Int, blockMarket: Int, level: Int, lazyLoad: Boolean): Bundle {
        val bundle = Bundle()
        bundle.putInt("type", hotType)
        bundle.putInt("what", blockMarket)
        bundle.putInt("arg1", level)
        bundle.putBoolean("lazyLoad", lazyLoad)
        return bundle
    }

    override fun getLayoutResource(): Int {
        return R.layout.dz_fragment_hot_industry_concept
    }

    override fun initLayout(view: View?) {
        val industryFragment = NewMoreHotStockQuoteFragment()
        val conceptFragment = NewMoreHotStockQuoteFragment()
        // The industry page loads at once; the concept page waits until it is shown.
        industryFragment.arguments = newBundle(20, 41000, 4, false)
        conceptFragment.arguments = newBundle(21, 39000, 2, true)
        mFragments += industryFragment
        mFragments += conceptFragment

        var initialTab = 0
        // getInt gives 0 for a missing key, so the first tab is also the default.
        arguments?.let {
            initialTab = it.getInt("from")
        }

        val tabs = resources.getStringArray(R.array.hot_industry_concept_tabs)
        for (tab in tabs) {
            // newTab()!! throws if the tab view is absent while the binding exists.
            binding?.hotScrollTabViewId?.addTab(binding?.hotScrollTabViewId?.newTab()!!.setText(tab))
        }
        // The selection lambda is empty, so tab changes are handled only through the pager.
        binding?.hotScrollTabViewId?.setupCustomTab(tabs.toList(), initialTab) {
        }
        binding?.hotViewPagerId?.adapter = SimpleFragmentPagerAdapter(childFragmentManager, mFragments, tabs)
        binding?.hotViewPagerId?.addOnPageChangeListener(object : SimplePageChangeListener() {
            override fun onPageSelected(position: Int) {
                showFragment(position, mFragments)
            }
        })
        binding?.hotScrollTabViewId?.setupWithViewPager(binding?.hotViewPagerId)
        // Posted, so the pager switches pages only after its adapter and tab binding have been
        // attached.
        post(Runnable {
            showInitialTab(initialTab)
        })
    }

    fun showInitialTab(initialTab: Int) {
        binding?.hotViewPagerId?.setCurrentItem(initialTab)
    }

    override fun onScrollChanged(toLeft: Boolean, isEnd: Boolean) {
        // The pager takes over touches only when the child list has scrolled to its end.
        binding?.hotViewPagerId?.touchInterceptHelper?.setNeedIntercept(isEnd)
    }

    override fun onScrollStop() {
        // Once scrolling stops, interception is restored so page swipes work again.
        binding?.hotViewPagerId?.touchInterceptHelper?.setNeedIntercept(true)
    }

    override fun lazyLoad() {

    }

    override fun getViewBinding(view: View?): DzFragmentHotIndustryConceptBinding? {
        // Falls back to requireView(), which throws if the fragment has no view yet.
        return DzFragmentHotIndustryConceptBinding.bind(view ?: requireView())
    }

}
