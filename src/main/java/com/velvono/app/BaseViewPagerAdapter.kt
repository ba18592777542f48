/*
 * Pager adapter that serves pages from a fixed fragment list, which the FragmentStatePagerAdapter
 * base may destroy and restore, with optional per-page titles.
 */
package com.velvono.app

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class BaseViewPagerAdapter(private val fragmentManager: FragmentManager, var fragmentList: List<Fragment>) :
    FragmentStatePagerAdapter(fragmentManager) {
    var titleList: List<String>? = null

    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getItem(index: Int): Fragment {
        return fragmentList[index]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // A titleList shorter than fragmentList fails for the missing positions; a null titleList
        // gives no titles.
        return if (titleList != null) titleList!![position] else null
    }
}
