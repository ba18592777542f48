/*
 * Lines up the quote list's title bar with its content columns. Alignment gives the first title
 * column and the left list container the same pixel width, and portrait sync splits the content
 * scroller's width evenly among the other columns, pushing that width to the title cells and both
 * list adapters. safeRefreshTitleBar rebuilds the titles and then calls afterTitleBarRefresh,
 * which aligns at once and queues a portrait sync. Whenever the reported screen width exceeds its
 * height, work is re-posted every 50 ms. The too-wide first-column retry count lives on this
 * singleton, while the portrait sync retry count lives on the fragment.
 */
package com.dz.app.main.optional.util

import android.view.ViewGroup
import android.widget.LinearLayout
import com.dz.app.main.optional.config.OptionalListFixConfig
import com.dz.app.main.optional.fragment.OptionalListFragment
import com.velvono.util.UIUtils

/**
 * 自选：标题栏与内容区的列宽对齐、竖屏列宽同步与标题栏刷新助手。
 *
 * 竖屏同步顺序：
 * 1. 列宽 = contentHorizontalScrollView.width / colCount
 * 2. 标题区其他列宽写死为该列宽
 * 3. 左右列表列宽同步（右侧列宽与标题对齐）
 * 4. 同步完成后 resetHorizontalTitleScroll
 */
object OptionalTitleBarAlignHelper {

    /**
     * Serves as the cap for both retry loops, the too-wide first column and portrait sync; at 50
     * ms apart, 30 retries span about 1.5 s.
     */
    private const val MAX_SYNC_RETRY = 30
    private const val SYNC_WIDTH_RETRY_MS = 50L
    /** 首列宽占屏宽上限；超出则延帧重试 */
    private const val MAX_FIRST_COL_SCREEN_RATE = 0.52f

    /**
     * Held by the singleton, so it is shared by every fragment passed in. It counts consecutive
     * too-wide deferrals and returns to 0 once alignment goes ahead.
     */
    private var firstColWideRetryCount = 0

    /**
     * 刷新后延帧再同步一次竖屏列宽（避免标题列计算早于内容真实列数）。
     */
    @JvmStatic
    fun afterTitleBarRefresh(fragment: OptionalListFragment) {
        if (!OptionalListFixConfig.isTitleBarAlignEnabled) {
            return
        }
        OptionalTitleBarAlignLog.d("afterRefresh.enter")
        alignTitleBarWithContentColumnWidth(fragment)
        // The sync is queued rather than called inline, so it reads the content scroller's width
        // at a later point than the alignment above.
        fragment.postForFix({ syncPortraitTitleColumnWidths(fragment) }, 0L)
    }

    /**
     * 恢复默认权重布局：左列 weight=2，标题 / 内容横向滚动区 weight=3。
     */
    @JvmStatic
    fun recoverPortraitLayoutWeights(fragment: OptionalListFragment) {
        // Any of the four views that is null or whose params are not LinearLayout.LayoutParams is
        // skipped silently. Reassigning layoutParams is what makes each view take up the new width
        // and weight.
        fragment.firstTitleLayoutView?.let { v ->
            (v.layoutParams as? LinearLayout.LayoutParams)?.let { lp ->
                lp.width = 0
                lp.weight = 2f
                v.layoutParams = lp
            }
        }
        fragment.leftListViewParentView?.let { v ->
            (v.layoutParams as? LinearLayout.LayoutParams)?.let { lp ->
                lp.width = 0
                lp.weight = 2f
                v.layoutParams = lp
            }
        }
        fragment.titleHorizontalScrollView?.let { v ->
            (v.layoutParams as? LinearLayout.LayoutParams)?.let { lp ->
                lp.width = 0
                lp.weight = 3f
                v.layoutParams = lp
            }
        }
        fragment.contentHorizontalScrollView?.let { v ->
            (v.layoutParams as? LinearLayout.LayoutParams)?.let { lp ->
                lp.width = 0
                lp.weight = 3f
                v.layoutParams = lp
            }
        }
        // Asks for a layout so the restored 2:3 weights are measured before the next sync reads
        // the content scroller's width.
        fragment.requestQuoteListLayoutForFix()
        OptionalTitleBarAlignLog.d("layout.recover", "resetWeight2x3")
    }

    /**
     * Gives the first title column and the left list container the same fixed pixel width. The
     * right title scroller keeps weight 3 so it fills the rest of the row, and the other-title
     * container wraps its content. The method reschedules itself while the metrics still read as
     * landscape.
     */
    @JvmStatic
    fun alignTitleBarWithContentColumnWidth(fragment: OptionalListFragment) {
        OptionalTitleBarAlignLog.d(
            "align.enter",
            "initDone=${fragment.isInitDone}",
        )
        if (OptionalListFixConfig.isTitleBarAlignEnabled && fragment.isInitDone) {
            // Width greater than height is taken as a rotation still in progress; this retry has
            // no cap and repeats every 50 ms until the metrics flip.
            if (isScreenStillLandscapeMetrics(fragment)) {
                OptionalTitleBarAlignLog.d(
                    "align.defer",
                    "screenRotating|w=${fragment.screenWidthForFix}|h=${fragment.screenHeightForFix}",
                )
                fragment.postForFix({ alignTitleBarWithContentColumnWidth(fragment) }, SYNC_WIDTH_RETRY_MS)
                return
            }
            // A missing context or view, or params that are not LinearLayout.LayoutParams, end the
            // call silently with no retry.
            val context = fragment.context ?: return
            val firstTitleLayout = fragment.firstTitleLayoutView ?: return
            val leftView = fragment.leftListViewParentView ?: return
            val lpTitle = firstTitleLayout.layoutParams as? LinearLayout.LayoutParams ?: return
            val lpContent = leftView.layoutParams as? LinearLayout.LayoutParams ?: return

            lpTitle.gravity = fragment.firstTitleGravity
            val screenW = fragment.screenWidthForFix
            // The width is firstColumnWidth plus the left list's start margin, which is converted
            // from dp with UIUtils.dp2px, so the title column also covers that margin.
            val firstW = fragment.firstColumnWidth + UIUtils.dp2px(context, fragment.leftListMarginStart.toFloat())
            // A first column over 52% of the screen is treated as measured too early and retried
            // every 50 ms up to MAX_SYNC_RETRY times, e.g. screenW 1080 allows up to 561.6.
            if (screenW > 0 && firstW > screenW * MAX_FIRST_COL_SCREEN_RATE &&
                firstColWideRetryCount++ < MAX_SYNC_RETRY
            ) {
                OptionalTitleBarAlignLog.d(
                    "align.defer",
                    "firstColTooWide|firstColW=$firstW|screenW=$screenW",
                )
                fragment.postForFix({ alignTitleBarWithContentColumnWidth(fragment) }, SYNC_WIDTH_RETRY_MS)
                return
            }
            // Alignment proceeds here even after the 30th deferral, and the counter resets so a
            // later call gets a fresh run of retries.
            firstColWideRetryCount = 0
            // A non-positive width leaves the existing widths and weights untouched.
            if (firstW > 0) {
                lpTitle.width = firstW
                // Setting the left list's weight to 0 makes its width come from firstW, matching
                // the title column exactly.
                lpContent.weight = 0f
                lpContent.width = firstW
                leftView.layoutParams = lpContent
            }
            // The title height is written only when positive; otherwise the current height stays.
            if (fragment.titleHeight > 0) {
                lpTitle.height = fragment.titleHeight
            }
            // Weight 0 when a first-column width is set, so the title's width comes from
            // lpTitle.width, not from the 2:3 split.
            if (firstW > 0) lpTitle.weight = 0f
            firstTitleLayout.layoutParams = lpTitle

            fragment.titleHorizontalScrollView?.let { titleRight ->
                val lp = titleRight.layoutParams as? LinearLayout.LayoutParams
                if (lp != null) {
                    lp.width = 0
                    lp.weight = 3f
                    titleRight.layoutParams = lp
                }
            }

            val otherTitle = fragment.otherTitleLayoutView
            otherTitle?.let { v ->
                val lp = v.layoutParams
                // With wrap_content, the container's width follows the sum of its child widths, so
                // it can scroll inside the title scroller.
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
                v.layoutParams = lp
            }

            OptionalTitleBarAlignLog.d("align.done", "firstColW=$firstW|titleHorWeight=3")
            OptionalTitleBarAlignLog.snapshotAfterLayout(fragment, "align")
        } else {
            OptionalTitleBarAlignLog.d(
                "align.skip",
                "fixOff=${!OptionalListFixConfig.isTitleBarAlignEnabled}",
            )
        }
    }

    /** 刷新标题栏：按配置走安全重绑或旧版整表重建 */
    @JvmStatic
    fun safeRefreshTitleBar(fragment: OptionalListFragment) {
        // A fragment that is not initialised or not attached is skipped with no retry.
        if (!fragment.isInitDone || !fragment.isAdded) {
            OptionalTitleBarAlignLog.d("safeRefresh.skip", "initDone=${fragment.isInitDone}")
            return
        }
        if (isScreenStillLandscapeMetrics(fragment)) {
            OptionalTitleBarAlignLog.d("safeRefresh.defer", "screenRotating")
            fragment.postForFix({ safeRefreshTitleBar(fragment) }, SYNC_WIDTH_RETRY_MS)
            return
        }
        // The title count is used only for the log line.
        val titleCount = fragment.rightTitleListSizeForFix
        OptionalTitleBarAlignLog.d(
            "safeRefresh.enter",
            "rightTitles=$titleCount|safeRebind=${OptionalListFixConfig.isSafeAdapterRebindEnabled}",
        )
        if (OptionalListFixConfig.isSafeAdapterRebindEnabled) {
            fragment.safeRefreshTitleBarInternal()
        } else {
            fragment.refreshTitleBarFromCreateTitlesLegacy()
        }
        // Sort state is reapplied after the titles are rebuilt, then alignment runs and a portrait
        // sync is queued.
        fragment.reapplyTitleSortStateForFix()
        afterTitleBarRefresh(fragment)
        OptionalTitleBarAlignLog.snapshotAfterLayout(fragment, "safeRefresh")
    }

    /**
     * 竖屏按内容横滚区宽度 / 列数等分，同步标题列宽与列表列宽。
     */
    @JvmStatic
    fun syncPortraitTitleColumnWidths(fragment: OptionalListFragment) {
        if (!OptionalListFixConfig.isTitleBarAlignEnabled) {
            return
        }
        when {
            // A landscape page ends the sync outright, with no retry.
            !fragment.isInitDone || fragment.isLandscapeOptionalPageForFix -> {
                OptionalTitleBarAlignLog.d(
                    "syncWidth.skip",
                    "initDone=${fragment.isInitDone}|landscape=${fragment.isLandscapeOptionalPageForFix}",
                )
                return
            }
            isScreenStillLandscapeMetrics(fragment) -> {
                scheduleSyncRetry(
                    fragment,
                    "screenRotating|w=${fragment.screenWidthForFix}|h=${fragment.screenHeightForFix}",
                )
                return
            }
            else -> Unit
        }
        // A missing content scroller ends the sync silently, while a zero width goes to the retry
        // path.
        val contentHorW = fragment.contentHorizontalScrollView?.width ?: return
        if (contentHorW <= 0) {
            scheduleSyncRetry(fragment, "contentHorW=0")
            return
        }
        // Once a positive width is read, the fragment's retry counter is cleared.
        fragment.resetPortraitSyncRetryCount()
        val colCount = fragment.showOtherColCountForFix
        if (colCount <= 0) {
            OptionalTitleBarAlignLog.d("syncWidth.skip", "colCount=$colCount")
            return
        }
        // The width is rounded to the nearest pixel: 1000 / 3 = 333.33 gives 333, and 1000 / 6 =
        // 166.67 gives 167.
        val standardColWidthDp = (contentHorW.toFloat() / colCount + 0.5f).toInt()
        OptionalTitleBarAlignLog.d(
            "syncWidth.enter",
            "contentHorW=$contentHorW|colCount=$colCount|colW=$standardColWidthDp",
        )
        updateOtherTitleColumnWidths(fragment, standardColWidthDp)
        // With force false, the list sync is skipped when the adapters already hold these widths.
        syncPortraitListColumnWidths(fragment, standardColWidthDp, false)
        resetHorizontalTitleScroll(fragment)
        OptionalTitleBarAlignLog.snapshotAfterLayout(fragment, "syncWidth")
    }

    /** 标题横向滚动复位到最左侧 */
    @JvmStatic
    fun resetHorizontalTitleScroll(fragment: OptionalListFragment) {
        if (!OptionalListFixConfig.isTitleBarAlignEnabled) {
            return
        }
        // -1 is only a log marker for a missing title scroller.
        val beforeX = fragment.titleHorizontalScrollView?.scrollX ?: -1
        fragment.resetHorizontalTitleScrollInternal()
        OptionalTitleBarAlignLog.d("resetScroll", "beforeScrollX=$beforeX|after=0")
    }

    /**
     * The counter is kept on the fragment. On the 31st consecutive retry the 2:3 weights are
     * restored, the counter is cleared and one more sync is posted, so retries go on in rounds for
     * as long as the condition holds.
     */
    private fun scheduleSyncRetry(fragment: OptionalListFragment, reason: String) {
        val retryCount = fragment.incrementPortraitSyncRetryCount()
        OptionalTitleBarAlignLog.d("syncWidth.retry", "$reason|retry=$retryCount")
        if (retryCount > MAX_SYNC_RETRY) {
            OptionalTitleBarAlignLog.d("syncWidth.recover", "retryExceeded")
            recoverPortraitLayoutWeights(fragment)
            fragment.resetPortraitSyncRetryCount()
            fragment.postForFix({ syncPortraitTitleColumnWidths(fragment) }, SYNC_WIDTH_RETRY_MS)
            return
        }
        // For a zero content width, weights are restored, the first column is realigned and a
        // layout is requested so the scroller gets measured before the next attempt. Other reasons
        // just wait 50 ms.
        if (reason.contains("contentHorW=0")) {
            recoverPortraitLayoutWeights(fragment)
            alignTitleBarWithContentColumnWidth(fragment)
            fragment.requestQuoteListLayoutForFix()
        }
        fragment.postForFix({ syncPortraitTitleColumnWidths(fragment) }, SYNC_WIDTH_RETRY_MS)
    }

    private fun isScreenStillLandscapeMetrics(fragment: OptionalListFragment): Boolean {
        val w = fragment.screenWidthForFix
        val h = fragment.screenHeightForFix
        // Unknown (0) dimensions count as portrait, so nothing is deferred before the metrics are
        // known.
        return w > 0 && h > 0 && w > h
    }

    /**
     * 竖屏同步左右列表列宽；宽度未变且非 force 时跳过。
     */
    @JvmStatic
    fun syncPortraitListColumnWidths(
        fragment: OptionalListFragment,
        rightColWidth: Int,
        force: Boolean = false,
    ) {
        if (!OptionalListFixConfig.isTitleBarAlignEnabled || rightColWidth <= 0 || !fragment.isInitDone) {
            return
        }
        if (fragment.isLandscapeOptionalPageForFix) {
            return
        }
        if (isScreenStillLandscapeMetrics(fragment)) {
            scheduleSyncRetry(fragment, "syncList.screenRotating")
            return
        }
        // The left width is compared with firstColumnWidth on its own, without the start margin
        // that the title alignment adds.
        val firstColW = fragment.firstColumnWidth
        val oldLeft = fragment.leftAdapterItemWidthForFix
        val oldRight = fragment.rightAdapterItemWidthForFix
        val visibleRight = fragment.firstVisibleRightRowCellWidthForFix
        // A resync happens when forced, when either adapter width differs, or when the first
        // visible right cell has a positive width that differs. For example, adapters at 333 with
        // a visible cell at 300 still resync; a visible width of 0 is ignored.
        val needSync =
            force ||
                    oldLeft != firstColW ||
                    oldRight != rightColWidth ||
                    (visibleRight > 0 && visibleRight != rightColWidth)
        if (!needSync) {
            OptionalTitleBarAlignLog.d("syncList.skip", "firstColW=$firstColW|rightColW=$rightColWidth")
            return
        }
        OptionalTitleBarAlignLog.d(
            "syncList.apply",
            "firstColW=$firstColW|rightColW=$rightColWidth|oldLeft=$oldLeft|oldRight=$oldRight|visibleRight=$visibleRight",
        )
        fragment.syncListColumnWidthsForFix(firstColW, rightColWidth)
        OptionalTitleBarAlignLog.snapshotAfterLayout(fragment, "syncList")
    }

    /**
     * 标题区其他列每列宽度设为 columnWidth，标题容器宽度 wrap_content。
     */
    @JvmStatic
    fun updateOtherTitleColumnWidths(fragment: OptionalListFragment, columnWidth: Int) {
        if (!OptionalListFixConfig.isTitleBarAlignEnabled) {
            return
        }
        if (columnWidth <= 0) {
            return
        }
        fragment.otherTitleLayoutView?.let { otherTitleLayout ->
            for (i in 0 until otherTitleLayout.childCount) {
                otherTitleLayout.getChildAt(i)?.let { tx ->
                    tx.layoutParams.width = columnWidth
                    tx.layoutParams = tx.layoutParams
                }
            }
            // The container then wraps to about childCount × columnWidth, for example 6 × 167 =
            // 1002, when the children have no margins.
            otherTitleLayout.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            otherTitleLayout.layoutParams = otherTitleLayout.layoutParams
            // The title scroller is asked to remeasure for the wider or narrower content.
            fragment.titleHorizontalScrollView?.requestLayout()
            OptionalTitleBarAlignLog.d(
                "syncWidth.apply",
                "colW=$columnWidth|childCount=${otherTitleLayout.childCount}",
            )
        }
    }

    /**
     * Passes the fragment's scroll flag to both the content and title scrollers so they allow or
     * block scrolling together. Unlike the other entry points, this one runs even when the
     * alignment config flag is off.
     */
    @JvmStatic
    fun updateTitleHorizontalScrollEnabled(fragment: OptionalListFragment) {
        val canScrollSelf = fragment.isCanScrollSelfForFix
        fragment.contentHorizontalScrollView?.setCanScrollSelf(canScrollSelf)
        fragment.titleHorizontalScrollView?.setCanScrollSelf(canScrollSelf)
        OptionalTitleBarAlignLog.d("scrollEnabled", "canScroll=$canScrollSelf")
    }
}
