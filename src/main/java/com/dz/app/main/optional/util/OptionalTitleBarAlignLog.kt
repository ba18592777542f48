/*
 * Builds debug log lines that show whether the list's fixed title bar lines up with the scrolling
 * content under it, and writes them only while OptionalListFixConfig enables title-bar debug
 * logging. snapshot and snapshotAfterLayout hand logSnapshotInternal to the fragment's postForFix,
 * either with no delay or with a default of 80 ms, so widths are read later instead of inside the
 * caller. snapshot also refuses to run until the fragment reports isInitDone. logSnapshotInternal
 * reads sizes, scroll offsets and sort state from the fragment and joins them into one
 * pipe-separated line. It then appends a verdict from buildVerdict and passes the line to d.
 * logSortReset logs a sort change and then queues a delayed snapshot.
 */
package com.dz.app.main.optional.util

import android.widget.LinearLayout
import com.dz.app.main.optional.config.OptionalListFixConfig
import com.dz.app.main.optional.fragment.OptionalListFragment
import com.velvono.util.LogUtils
import kotlin.math.abs

/**
 * 自选列表标题栏对齐问题——调试日志工具。
 */
object OptionalTitleBarAlignLog {

    const val TAG = "optional_title_align"

    @JvmStatic
    fun d(step: String, extra: String = "") {
        if (!OptionalListFixConfig.isTitleBarAlignDebugLogEnabled()) return
        // With an empty extra only the step is logged, otherwise "step|extra", e.g.
        // d("snapshot.skip", "trigger=x") gives "snapshot.skip|trigger=x".
        val msg = if (extra.isEmpty()) step else step + "|" + extra
        LogUtils.DEBUG.w(TAG, msg)
    }

    /**
     * 延迟补快照，默认 80ms 后再采样。
     */
    @JvmStatic
    fun snapshotAfterLayout(
        fragment: OptionalListFragment,
        trigger: String,
        delayMs: Long = 80L
    ) {
        // The flag is checked before posting, so no Runnable is queued while logging is off.
        if (!OptionalListFixConfig.isTitleBarAlignDebugLogEnabled()) return
        fragment.postForFix(Runnable { logSnapshotInternal(fragment, trigger) }, delayMs)
    }

    @JvmStatic
    fun snapshot(fragment: OptionalListFragment, trigger: String) {
        if (!OptionalListFixConfig.isTitleBarAlignDebugLogEnabled()) return
        if (!fragment.isInitDone) {
            d("snapshot.skip", "trigger=$trigger|reason=notInitDone")
            return
        }
        // Even with a zero delay the read goes through postForFix rather than running inline.
        fragment.postForFix(
            Runnable { logSnapshotInternal(fragment, trigger) },
            0L
        )
    }

    /**
     * This method checks neither init nor the flag itself, so a direct call still reads every
     * value, and only d drops the output when logging is off.
     */
    @JvmStatic
    fun logSnapshotInternal(fragment: OptionalListFragment, trigger: String) {
        val titleSv = fragment.titleHorizontalScrollView
        val contentSv = fragment.contentHorizontalScrollView
        val titleLl = fragment.otherTitleLayoutView

        val screenW = fragment.screenWidthForFix
        val firstW = fragment.firstColumnWidth
        val itemW = fragment.itemWidth
        val showColCount = fragment.showOtherColCountForFix

        // -1 marks a missing view so it can be told apart from a real width of 0, which
        // buildVerdict reports as its own case.
        val titleScrollW = titleSv?.width ?: -1
        val contentScrollW = contentSv?.width ?: -1
        val titleScrollX = titleSv?.scrollX ?: -1
        val contentScrollX = contentSv?.scrollX ?: -1
        val titleChildCount = titleLl?.childCount ?: -1
        val rightTitleSize = fragment.rightTitleListSizeForFix
        val canScrollSelf = fragment.isCanScrollSelfForFix
        val chartType = fragment.currentChartTypeForFix
        val sortType = fragment.currentSortTypeForFix
        val sortDesc = fragment.currentSortDescForFix
        val landscape = fragment.isLandscapeOptionalPageForFix

        // Sums the widths of the title children; a null child adds 0.
        var titleColsTotalW = 0
        titleLl?.let { ll ->
            for (i in 0 until ll.childCount) {
                titleColsTotalW += ll.getChildAt(i)?.width ?: 0
            }
        }

        val titleSvLp = titleSv?.layoutParams as? LinearLayout.LayoutParams
        // -1f when the scroll view is missing or its params are not LinearLayout params.
        val titleWeight = titleSvLp?.weight ?: -1f
        val firstTitleW = fragment.firstTitleLayoutView?.width ?: -1

        val leftAdapterW = fragment.leftAdapterItemWidthForFix
        val rightAdapterW = fragment.rightAdapterItemWidthForFix
        // Content width split evenly over the shown columns, rounded to nearest: 1000/3 = 333.33 +
        // 0.5 gives 333, and 1000/6 = 166.67 + 0.5 gives 167.
        val expectedRightColW = if (contentScrollW > 0 && showColCount > 0) {
            (contentScrollW.toFloat() / showColCount + 0.5f).toInt()
        } else {
            -1
        }

        val sb = StringBuilder()
        sb.append("trigger=").append(trigger)
        sb.append("|landscape=").append(landscape)
        sb.append("|chartType=").append(chartType)
        sb.append("|groupSort=").append(sortType).append(",").append(sortDesc)
        sb.append("|screenW=").append(screenW)
            .append("|screenH=").append(fragment.screenHeightForFix)
            .append("|firstColW=").append(firstW)
            .append("|itemW=").append(itemW)
            .append("|showCols=").append(showColCount)
        sb.append("|leftAdapterW=").append(leftAdapterW)
            .append("|rightAdapterW=").append(rightAdapterW)
            .append("|expectedRightColW=").append(expectedRightColW)
        sb.append("|titleHorW=").append(titleScrollW)
            .append("|contentHorW=").append(contentScrollW)
            .append("|firstTitleW=").append(firstTitleW)
        sb.append("|titleHorWeight=").append(titleWeight)
        sb.append("|titleScrollX=").append(titleScrollX)
            .append("|contentScrollX=").append(contentScrollX)
        sb.append("|titleChildCount=").append(titleChildCount)
            .append("|titleColsTotalW=").append(titleColsTotalW)
            .append("|rightTitles=").append(rightTitleSize)
        sb.append("|canScroll=").append(canScrollSelf)
        sb.append("|fixEnabled=").append(OptionalListFixConfig.isTitleBarAlignEnabled)

        val verdict = buildVerdict(
            titleScrollW = titleScrollW,
            contentScrollW = contentScrollW,
            titleScrollX = titleScrollX,
            canScrollSelf = canScrollSelf,
            titleChildCount = titleChildCount,
            rightTitleSize = rightTitleSize,
            rightAdapterW = rightAdapterW,
            expectedRightColW = expectedRightColW,
            titleColsTotalW = titleColsTotalW
        )
        sb.append("|verdict=").append(verdict)

        d("snapshot", sb.toString())
    }

    /**
     * Adds one tag for each failed check and returns "OK" when none fail, otherwise the tags
     * joined by commas.
     */
    private fun buildVerdict(
        titleScrollW: Int,
        contentScrollW: Int,
        titleScrollX: Int,
        canScrollSelf: Boolean,
        titleChildCount: Int,
        rightTitleSize: Int,
        rightAdapterW: Int,
        expectedRightColW: Int,
        titleColsTotalW: Int
    ): String {
        val hits = ArrayList<String>()
        // The range 0..1 leaves out -1, so a missing view does not raise these two tags.
        if (titleChildCount in 0..1) hits.add("titleCols<2")
        if (rightTitleSize in 0..1) hits.add("rightTitles<2")
        if (contentScrollW > 0 && titleScrollW > 0) {
            val diff = contentScrollW - titleScrollW
            // The title viewport may be up to 8% narrower than the content: with content 1000 and
            // title 900, diff 100 > 80 gives a hit.
            if (diff > contentScrollW * 0.08f) {
                hits.add("titleViewportNarrow(diff=$diff)")
            }
        }
        // A missing title view gives -1 here, which is non-zero and is reported as
        // titleScrollX=-1.
        if (!canScrollSelf && titleScrollX != 0) hits.add("titleScrollX=$titleScrollX")
        if (expectedRightColW > 0 && rightAdapterW > 0) {
            val diff = rightAdapterW - expectedRightColW
            // Tolerance is 15%: with expected 333 the limit is 49.95, so an adapter width of 280
            // (diff -53) is a hit.
            if (abs(diff) > expectedRightColW * 0.15f) {
                hits.add("listColMismatch(adapter=$rightAdapterW,expected=$expectedRightColW)")
            }
        }
        if (expectedRightColW > 0 && titleColsTotalW > 0) {
            // The title columns are expected to total exactly two column widths, with 30% of one
            // column as slack: with expected 333 the target is 666 and the limit 99.9.
            val expectTitleTotal = expectedRightColW * 2
            val diff = titleColsTotalW - expectTitleTotal
            if (abs(diff) > expectedRightColW * 0.3f) {
                hits.add("titleColTotalMismatch(total=$titleColsTotalW,expected=$expectTitleTotal)")
            }
        }
        // Only an exact 0 counts here; -1 from a missing view does not.
        if (contentScrollW == 0 || titleScrollW == 0) {
            hits.add("rightViewportZero(title=$titleScrollW,content=$contentScrollW)")
        }
        return if (hits.isEmpty()) "OK" else hits.joinToString(",")
    }

    @JvmStatic
    fun logSortReset(
        fragment: OptionalListFragment,
        groupId: Int,
        oldSortType: Int,
        oldDesc: Int,
        newSortType: Int,
        newDesc: Int
    ) {
        d("sortReset", "groupId=$groupId|oldSort=$oldSortType,$oldDesc|newSort=$newSortType,$newDesc")
        // Uses the default 80 ms delay, so the snapshot is taken after the sort change has had
        // time to lay out.
        snapshotAfterLayout(fragment, "sortReset")
    }
}
