/*
 * Writes structured row-refresh diagnostics under one log tag, and only while the row-flash debug
 * flag is on. snapshotListViews reads both list views and their adapters. It logs the union of
 * their visible ranges, then walks that range row by row, flagging index overruns, left/right key
 * mismatches and copy-push rows. The other helpers format single values or wrap d, so every line
 * shares the same step|detail shape.
 */
package com.dz.app.main.optional.util

import android.widget.AbsListView
import com.dz.app.main.optional.config.OptionalListFixConfig
import com.dz.app.main.optional.entity.OptionalBean
import com.dz.app.main.optional.fragment.OptionalListFragment
import com.velvono.util.LogUtils

/**
 * 自选列表行刷新诊断的结构化日志，便于对齐序列。
 * 过滤：adb logcat -s optional_row_flash
 */
object OptionalRowFlashLog {

    const val TAG = "optional_row_flash"

    @JvmStatic
    fun d(step: String, extra: String = "") {
        if (!OptionalListFixConfig.isRowFlashDebugLogEnabled) return
        // An empty extra logs just the step; otherwise the result is "step|extra".
        val tail = if (extra.isEmpty()) "" else "|$extra"
        LogUtils.DEBUG.w(TAG, step + tail)
    }

    @JvmStatic
    fun describeVisibleRow(list: AbsListView?, adapterPos: Int, side: String): String {
        if (list == null) return "$side=null"
        val first = list.firstVisiblePosition
        // Converts an adapter position to a child index. For example, position 12 with first
        // visible 10 gives index 2, which hits only if childCount is above 2.
        val child = adapterPos - first
        // Rows scrolled out of view, or not laid out yet, report miss rather than calling
        // getChildAt.
        if (child < 0 || child >= list.childCount) {
            return "$side=miss|pos=$adapterPos|first=$first|child=${list.childCount}|idx=$child"
        }
        val view = list.getChildAt(child)
        return "$side=hit|pos=$adapterPos|first=$first|idx=$child|view=${view?.javaClass?.simpleName}@${System.identityHashCode(view)}"
    }

    @JvmStatic
    fun snapshotListViews(fragment: OptionalListFragment, step: String) {
        if (!OptionalListFixConfig.isRowFlashDebugLogEnabled) return
        val rightList = fragment.rightListView
        val leftList = fragment.leftListView
        val rightAdapter = fragment.rightAdapter
        val leftAdapter = fragment.leftAdapter
        val rightItems = rightAdapter?.list
        val leftItems = leftAdapter?.list

        // A missing list view reads as -1 here and in the counts below.
        val rFirst = rightList?.firstVisiblePosition ?: -1
        val rLast = rightList?.lastVisiblePosition ?: -1
        val lFirst = leftList?.firstVisiblePosition ?: -1
        val lLast = leftList?.lastVisiblePosition ?: -1
        // Takes the lower first position, ignoring a side that reports below 0. For example, right
        // 5..12 and left 7..14 merge to 5..14.
        val first = when {
            rFirst < 0 && lFirst < 0 -> -1
            rFirst < 0 -> lFirst
            lFirst < 0 -> rFirst
            else -> minOf(rFirst, lFirst)
        }
        // The last position is the higher of the two, so the range covers rows visible in either
        // list.
        val last = maxOf(rLast, lLast)

        val sb = StringBuilder()
        sb.append("step=").append(step)
        sb.append("|defer=").append(fragment.shouldDeferPushFlash())
        sb.append("|rightFirst=").append(rFirst)
            .append("|rightLast=").append(rLast)
            .append("|rightChild=").append(rightList?.childCount ?: -1)
        sb.append("|leftFirst=").append(lFirst)
            .append("|leftLast=").append(lLast)
            .append("|leftChild=").append(leftList?.childCount ?: -1)
        sb.append("|merged=").append(first).append("..").append(last)
        sb.append("|rightCount=").append(rightItems?.size ?: -1)
        sb.append("|leftCount=").append(leftItems?.size ?: -1)

        // Rows are skipped when no list has a visible range or either adapter list is missing. If
        // last is below first, the loop runs zero times.
        if (first >= 0 && rightItems != null && leftItems != null) {
            for (i in first..last) {
                // A row past the end of either list logs sizeMismatch and moves on to the next
                // row.
                if (i >= rightItems.size || i >= leftItems.size) {
                    sb.append("|sizeMismatch@").append(i)
                    continue
                }
                val r = rightItems[i]
                val l = leftItems[i]
                // Differing keys at the same index mean the left and right adapters are showing
                // different stocks on one row.
                if (OptionalListDiffHelper.stockKey(l) != OptionalListDiffHelper.stockKey(r)) {
                    sb.append("|rowMismatch@").append(i)
                        .append(":left=").append(OptionalListDiffHelper.stockKey(l))
                        .append(",right=").append(OptionalListDiffHelper.stockKey(r))
                }
                // Copy-push rows are checked on the right list only.
                if (r?.isCopyPush == true) {
                    sb.append("|push@").append(i).append(":").append(stockLabel(r))
                }
            }
        }
        d("snapshot", sb.toString())
    }

    @JvmStatic
    fun verifyExpectation(step: String, detail: String) {
        d("verify", "$step|$detail")
    }

    @JvmStatic
    fun stockLabel(bean: OptionalBean?): String {
        if (bean == null) return "null"
        // Label format is marketId|code|top=statusTop, or "null" for a missing bean.
        return "${bean.marketId}|${bean.code}|top=${bean.statusTop}"
    }
}
