/*
 * Industry block fragment fixed to block ID 39000 and level 2, which also logs each refresh.
 */
package com.dz.app.main.market.fragment

import com.velvono.util.LogUtils

class ConceptBlockFragment : IndustryBlockFragmentV2() {

    override fun onRefresh() {
        super.onRefresh()
        LogUtils.DEBUG.d(ConceptBlockFragment::class.java.name, "onRefresh")
    }

    override val level: Int
        get() = 2

    override fun getBlockId(): Int {
        return 39000
    }
}
