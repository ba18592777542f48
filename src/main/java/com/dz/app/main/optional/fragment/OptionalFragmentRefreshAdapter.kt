/*
 * Swipe-refresh adapter for OptionalFragment that clears the fragment's isRefreshing flag after
 * each base run.
 */
package com.dz.app.main.optional.fragment

import android.os.Handler
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velvono.app.SwipeRefreshAdapter
import com.velvono.common.IRefresh

class OptionalFragmentRefreshAdapter(
    intervals: IntArray,
    private val mFragment: OptionalFragment,
    swipeRefreshLayout: SwipeRefreshLayout?,
    handler: Handler,
    refresh: IRefresh
) : SwipeRefreshAdapter(swipeRefreshLayout, handler, refresh, intervals) {
    override fun run() {
        // The flag is reset only after super.run returns, so it stays set for the whole base step.
        super.run()
        mFragment.isRefreshing = false
    }
}
