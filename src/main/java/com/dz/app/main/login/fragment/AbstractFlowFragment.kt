/*
 * Hosts a ViewPager whose pages are the fragments a subclass returns from getFragmentList.
 * initLayout asks for that list once and builds the pager adapter on childFragmentManager, so the
 * pages are nested in this fragment. The page-change listener only calls the default behaviour.
 */
package com.dz.app.main.login.fragment

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.dz.app.R
import com.dz.app.base.BaseFragment
import com.dz.app.base.VBFragment
import com.dz.app.databinding.DzBaseViewpagerBinding
import com.velvono.app.BaseViewPagerAdapter

abstract class AbstractFlowFragment : VBFragment<DzBaseViewpagerBinding>() {
    abstract fun getFragmentList(): List<BaseFragment>

    override fun getLayoutResource(): Int {
        return R.layout.dz_base_viewpager
    }

    override fun initLayout(view: View?) {
        val fragmentList = getFragmentList()
        with(binding?.baseViewPager) {
            this?.adapter = BaseViewPagerAdapter(childFragmentManager, fragmentList)
            // A limit equal to the page count keeps every page alive once it is created. With 3
            // pages, none of them is torn down when the user swipes between them.
            this?.offscreenPageLimit = fragmentList.size
            this?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                }
            })
        }
    }

    override fun getViewBinding(view: View?): DzBaseViewpagerBinding? {
        // Falls back to requireView() when no view is passed in, which throws if the fragment has
        // no view yet.
        return DzBaseViewpagerBinding.bind(view ?: requireView())
    }
}
