/*
 * Keeps the list's title bar and columns aligned when the optional page returns from landscape to
 * portrait. onSyncFromLandscape changes the title and opens two short windows: a 500 ms one here
 * that lets shouldSkipDuplicateRefreshOnShown drop repeated onShown refreshes, and a 450 ms one in
 * OptionalListPagingHelper. applyPortraitLayoutAfterLandscape starts a posted retry chain that
 * waits until the screen size reads as portrait, then refreshes the title bar. About 80 ms later
 * it resizes the columns and reapplies the sort state. With the landscape-sync flag off, the title
 * is changed the plain way and no window or chain starts.
 */
package com.dz.app.main.optional.util

import com.dz.app.main.optional.config.OptionalListFixConfig
import com.dz.app.main.optional.fragment.OptionalContentFragment
import com.dz.app.main.optional.fragment.OptionalListFragment

/**
 * 横屏返回竖屏时的同步与标题刷新。
 */
object OptionalLandscapeSyncHelper {

    /**
     * The first attempt waits this long, and each retry after it waits 80 ms.
     */
    private const val PORTRAIT_LAYOUT_DEFER_MS = 200L
    /**
     * Attempts 0 through 25 run, so the chain gives up after 26 tries, about 200 + 25 × 80 = 2200
     * ms after it starts.
     */
    private const val MAX_PORTRAIT_LAYOUT_ATTEMPT = 25

    /**
     * Deadline in epoch milliseconds. While it is 0 or already passed, no skip window is open.
     */
    @Volatile
    private var landscapeSyncUntilMs = 0L

    @JvmStatic
    fun markLandscapeSyncPending() {
        if (!OptionalListFixConfig.isLandscapeSyncEnabled) return
        // Writes a new deadline instead of extending the old one, so a second call just restarts
        // the 500 ms window.
        landscapeSyncUntilMs = System.currentTimeMillis() + 500
    }

    @JvmStatic
    fun onSyncFromLandscape(contentFragment: OptionalContentFragment?, groupId: Int) {
        if (contentFragment == null) return
        OptionalTitleBarAlignLog.d("landscapeSync.enter", "groupId=$groupId")
        // With the fix off, the title uses the one-argument overload and neither skip nor defer
        // window is opened.
        if (!OptionalListFixConfig.isLandscapeSyncEnabled) {
            contentFragment.changeTitleText(groupId)
            return
        }
        markLandscapeSyncPending()
        contentFragment.changeTitleText(groupId, true)
        // That helper opens its own window only when slow-device defer is enabled and the list
        // fragment is non-null.
        OptionalListPagingHelper.markLandscapeReturnDefer(contentFragment.getListFragment())
    }

    @JvmStatic
    fun applyPortraitLayoutAfterLandscape(fragment: OptionalListFragment) {
        if (!OptionalListFixConfig.isLandscapeSyncEnabled || fragment.isLandscapeOptionalPageForFix) {
            OptionalTitleBarAlignLog.d(
                "portraitLayout.skip",
                "fixOff=${!OptionalListFixConfig.isLandscapeSyncEnabled}|landscape=${fragment.isLandscapeOptionalPageForFix}"
            )
            return
        }
        OptionalTitleBarAlignLog.d(
            "portraitLayout.enter",
            "deferUntilStable|screenW=${fragment.screenWidthForFix}|screenH=${fragment.screenHeightForFix}"
        )
        // Resets the fragment's own retry counter, then starts this helper's chain at attempt 0.
        fragment.resetPortraitSyncRetryCount()
        schedulePortraitLayoutAfterLandscape(fragment, 0)
    }

    private fun schedulePortraitLayoutAfterLandscape(fragment: OptionalListFragment, attempt: Int) {
        // Uses > rather than >=, so attempt 25 still runs.
        if (attempt > MAX_PORTRAIT_LAYOUT_ATTEMPT) {
            OptionalTitleBarAlignLog.d("portraitLayout.giveUp", "attempt=$attempt")
            return
        }
        // Attempt 0 runs about 200 ms after entry, attempt 3 about 200 + 3 × 80 = 440 ms, not
        // counting time spent in each run.
        val delay = if (attempt == 0) PORTRAIT_LAYOUT_DEFER_MS else 80L
        fragment.postForFix(
            Runnable { runPortraitLayoutAttempt(fragment, attempt) },
            delay
        )
    }

    // 屏幕仍是横向尺寸时继续延后，直到竖屏尺寸稳定后再刷新布局
    private fun runPortraitLayoutAttempt(fragment: OptionalListFragment, attempt: Int) {
        val w = fragment.screenWidthForFix
        val h = fragment.screenHeightForFix
        // Width greater than height still counts as landscape. A square screen counts as portrait
        // and proceeds.
        if (w > h) {
            OptionalTitleBarAlignLog.d(
                "portraitLayout.defer",
                "attempt=$attempt|w=$w|h=$h"
            )
            schedulePortraitLayoutAfterLandscape(fragment, attempt + 1)
            return
        }
        OptionalTitleBarAlignLog.d(
            "portraitLayout.run",
            "attempt=$attempt|w=$w|h=$h"
        )
        OptionalTitleBarAlignHelper.safeRefreshTitleBar(fragment)
        OptionalTitleBarAlignHelper.resetHorizontalTitleScroll(fragment)
        OptionalTitleBarAlignHelper.updateTitleHorizontalScrollEnabled(fragment)
        // Column widths are synced one step later, after the title refresh has had a frame to lay
        // out. The snapshot at 160 ms is meant to see the synced result.
        fragment.postForFix(
            Runnable { applyPortraitColumnSync(fragment) },
            80L
        )
        OptionalTitleBarAlignLog.snapshotAfterLayout(fragment, "portraitLayoutAfterLandscape", 160L)
    }

    @JvmStatic
    fun applyPortraitColumnSync(fragment: OptionalListFragment) {
        OptionalTitleBarAlignHelper.syncPortraitTitleColumnWidths(fragment)
        // With no scroll view or zero width, the list column sync is skipped, but title widths,
        // scroll enabling and sort state are still applied.
        val scrollW = fragment.getContentHorizontalScrollView()?.width ?: 0
        val otherCols = fragment.showOtherColCountForFix
        if (scrollW > 0 && otherCols > 0) {
            OptionalTitleBarAlignHelper.syncPortraitListColumnWidths(
                fragment,
                ((scrollW.toFloat() / otherCols.toFloat()) + 0.5f).toInt(),
                true
            )
        }
        OptionalTitleBarAlignHelper.updateTitleHorizontalScrollEnabled(fragment)
        fragment.reapplyTitleSortStateForFix()
    }

    /**
     * Refreshes the visible rows once the portrait relayout has settled, unless a newer push round
     * (a higher generation) has refreshed them since.
     */
    @JvmStatic
    fun notifyPartialAfterGeneration(fragment: OptionalListFragment, generation: Int) {
        // Any other generation number drops the call with no refresh.
        if (fragment.pushGeneration == generation) {
            fragment.notifyPartialDataChanged()
        }
    }

    /** 横屏刚返回竖屏时跳过重复的 onShown 刷新 */
    @JvmStatic
    fun shouldSkipDuplicateRefreshOnShown(): Boolean {
        if (!OptionalListFixConfig.isLandscapeSyncEnabled) return false
        // True only inside the 500 ms window set by markLandscapeSyncPending.
        return System.currentTimeMillis() < landscapeSyncUntilMs
    }
}
