/*
 * Shows a two-step full-screen guide image over the activity's decor view and records completion
 * with SPUtils so it does not come back. tryShowIfNeeded checks login, account type and the done
 * flag, then posts showRunnable on rootView. performPendingShow then waits for a decor view,
 * removes leftover overlays and calls showStep with the step kept in the companion's savedStep.
 * showStep inflates the overlay, picks an image for the screen tier and locale through
 * resolveImageRes, and hit-tests ACTION_UP touches, in normalized coordinates, against the tier's
 * HitRects. onHostHidden and onHostDestroyed cancel a pending show and remove the overlay but keep
 * the step, so the guide later resumes on the same page.
 */
package com.dz.app.main.trade.guide

import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.dz.app.R
import com.dz.app.base.APIConfig
import com.dz.app.main.web.activity.WebActivity
import com.dz.app.manager.GlobalConfig
import com.dz.app.manager.TradeManager
import com.dz.app.utils.SPUtils
import com.dz.common.Constant
import com.dz.common.ThemeUtil
import com.velvono.util.LogUtils
import com.velvono.util.UIUtils
import kotlin.math.roundToInt

/**
 * 交易-摊薄成本价首次引导（2 步）。
 *
 * 设备适配以 **长短比（长边/短边）** 划分 [ScreenTier]；同一 [ScreenTier] 内统一用该档切图与热区。
 * 新增区间时需同步：[ScreenTier]、[designHeightForTier]、[guideImageAttr]、[guideImageFallbackAttrs]、
 * [guideImagePlaceholderMipmap]、[hitRectsForTier]。
 *
 * 顶部遮罩起点见 [ImageSpec.TOP_SCRIM_START_DESIGN_PX]。
 *
 * 显隐：[tryShowIfNeeded] 经 [showRunnable] 展示；[onHostHidden]、[onHostDestroyed] 移除 Overlay；
 * 第二步点击「知道」后以 [SPUtils] [saveKey] 标记完成。
 */
class TradeCostPriceGuideHelper(
    private val fragment: Fragment,
    private val rootView: ViewGroup
) {

    companion object {
        private const val LOG_TAG = "cost_guide"
        /**
         * Step numbers are also the values stored in savedStep; any other value is clamped into
         * 1..2 before a page is shown.
         */
        const val STEP_FIRST = 1
        const val STEP_SECOND = 2

        /** true 时遮罩/热区辅助绘制（构建类型见 [APIConfig.getBuildType]） */
        var DRAW_HIT_RECT_OVERLAY_DEBUG: Boolean = APIConfig.getBuildType() == "debug"

        /** 同一进程内步骤记忆（重新进入 Fragment 后仍从该页继续）；摊薄成本价引导完成后归一（见 [removeOverlay]） */
        @Volatile
        private var savedStep: Int = STEP_FIRST

        /**
         * Upper bound on how many times performPendingShow re-posts itself while the window has no
         * decor view; with the 32 ms delay below, that is at most 8 × 32 = 256 ms after the first
         * attempt.
         */
        private const val DECOR_HOST_MAX_RETRY = 8

        /**
         * Insets listener for the overlay: it removes any padding and hands the same insets back,
         * so the overlay's content is laid out with no inset padding.
         */
        @JvmStatic
        fun clearPaddingOnInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            v.setPadding(0, 0, 0, 0)
            return insets
        }
        private const val DECOR_HOST_RETRY_DELAY_MS = 32L

        /**
         * Design bitmap height per tier at DESIGN_WIDTH_PX width; it is the divisor when
         * TOP_SCRIM_START_DESIGN_PX is scaled to overlay pixels, and it also appears in the logs.
         */
        private fun designHeightForTier(tier: ScreenTier): Int = when (tier) {
            ScreenTier.S -> ImageSpec.HEIGHT_TIER_S
            ScreenTier.M -> ImageSpec.HEIGHT_TIER_M
            ScreenTier.L -> ImageSpec.HEIGHT_TIER_L
            ScreenTier.XL -> ImageSpec.HEIGHT_TIER_XL
        }

        /** 按步骤、地区与区间选择图片 attr */
        @AttrRes
        private fun guideImageAttr(stepIndex: Int, tw: Boolean, tier: ScreenTier): Int = when (stepIndex) {
            // Step 2 maps to the second image set; every other step value, including out-of-range
            // ones, maps to the first set. tw selects the TW attrs over the simple ones.
            STEP_SECOND -> when (tier) {
                ScreenTier.S -> if (tw) R.attr.guide_cost_price_2 else R.attr.guide_cost_price_simple2
                ScreenTier.M -> if (tw) R.attr.guide_cost_price_2_medium else R.attr.guide_cost_price_simple2_medium
                ScreenTier.L -> if (tw) R.attr.guide_cost_price_2_long else R.attr.guide_cost_price_simple2_long
                ScreenTier.XL -> if (tw) R.attr.guide_cost_price_2_xl else R.attr.guide_cost_price_simple2_xl
            }
            else -> when (tier) {
                ScreenTier.S -> if (tw) R.attr.guide_cost_price_1 else R.attr.guide_cost_price_simple1
                ScreenTier.M -> if (tw) R.attr.guide_cost_price_1_medium else R.attr.guide_cost_price_simple1_medium
                ScreenTier.L -> if (tw) R.attr.guide_cost_price_1_long else R.attr.guide_cost_price_simple1_long
                ScreenTier.XL -> if (tw) R.attr.guide_cost_price_1_xl else R.attr.guide_cost_price_simple1_xl
            }
        }

        /**
         * 兜底 attr：当前区间缺图时，按 [tierFallbackOrder] 依次尝试其他区间，再尝试同步骤其余图片；不含主 attr。
         */
        @AttrRes
        private fun guideImageFallbackAttrs(stepIndex: Int, tw: Boolean, tier: ScreenTier): IntArray {
            // Lists the candidates for both steps in this order: step 1 for S, M, L, XL, then step
            // 2 for S, M, L, XL; the take and drop of four below rely on this order.
            val tryBoth = if (tw) {
                intArrayOf(
                    R.attr.guide_cost_price_1, R.attr.guide_cost_price_1_medium,
                    R.attr.guide_cost_price_1_long, R.attr.guide_cost_price_1_xl,
                    R.attr.guide_cost_price_2, R.attr.guide_cost_price_2_medium,
                    R.attr.guide_cost_price_2_long, R.attr.guide_cost_price_2_xl,
                )
            } else {
                intArrayOf(
                    R.attr.guide_cost_price_simple1, R.attr.guide_cost_price_simple1_medium,
                    R.attr.guide_cost_price_simple1_long, R.attr.guide_cost_price_simple1_xl,
                    R.attr.guide_cost_price_simple2, R.attr.guide_cost_price_simple2_medium,
                    R.attr.guide_cost_price_simple2_long, R.attr.guide_cost_price_simple2_xl,
                )
            }
            // The first four entries are the step-1 attrs and the last four are the step-2 attrs.
            val stepPair = if (stepIndex == STEP_SECOND) tryBoth.drop(4).toIntArray()
            else tryBoth.take(4).toIntArray()
            // The list starts with the primary attr so the membership checks skip it, and drop(1)
            // removes it at the end. Example: step 2, not tw, tier L yields simple2_medium,
            // simple2_xl, simple2.
            return buildList {
                add(guideImageAttr(stepIndex, tw, tier))
                for (tryTier in tierFallbackOrder(tier)) {
                    val attr = guideImageAttr(stepIndex, tw, tryTier)
                    if (attr !in this) add(attr)
                }
                for (attr in stepPair) {
                    if (attr !in this) add(attr)
                }
            }.drop(1).toIntArray()
        }

        /**
         * Mipmap ids used when no attr resolves; the step, locale and tier mapping is the same as
         * in guideImageAttr, but no theme lookup is needed.
         */
        @DrawableRes
        private fun guideImagePlaceholderMipmap(stepIndex: Int, tw: Boolean, tier: ScreenTier): Int = when (stepIndex) {
            STEP_SECOND -> when (tier) {
                ScreenTier.S -> if (tw) PLACEHOLDER_STEP2_TW_S else PLACEHOLDER_STEP2_SIMPLE_S
                ScreenTier.M -> if (tw) PLACEHOLDER_STEP2_TW_M else PLACEHOLDER_STEP2_SIMPLE_M
                ScreenTier.L -> if (tw) PLACEHOLDER_STEP2_TW_L else PLACEHOLDER_STEP2_SIMPLE_L
                ScreenTier.XL -> if (tw) PLACEHOLDER_STEP2_TW_XL else PLACEHOLDER_STEP2_SIMPLE_XL
            }
            else -> when (tier) {
                ScreenTier.S -> if (tw) PLACEHOLDER_STEP1_TW_S else PLACEHOLDER_STEP1_SIMPLE_S
                ScreenTier.M -> if (tw) PLACEHOLDER_STEP1_TW_M else PLACEHOLDER_STEP1_SIMPLE_M
                ScreenTier.L -> if (tw) PLACEHOLDER_STEP1_TW_L else PLACEHOLDER_STEP1_SIMPLE_L
                ScreenTier.XL -> if (tw) PLACEHOLDER_STEP1_TW_XL else PLACEHOLDER_STEP1_SIMPLE_XL
            }
        }

        /**
         * Placeholder ids are named by step, locale and tier; the S tier uses the unsuffixed
         * resource, as the S attrs do.
         */
        @DrawableRes private val PLACEHOLDER_STEP1_SIMPLE_S = R.mipmap.bg_guide_cost_price_simple1
        @DrawableRes private val PLACEHOLDER_STEP1_SIMPLE_M = R.mipmap.bg_guide_cost_price_simple1_medium
        @DrawableRes private val PLACEHOLDER_STEP1_SIMPLE_L = R.mipmap.bg_guide_cost_price_simple1_long
        @DrawableRes private val PLACEHOLDER_STEP1_SIMPLE_XL = R.mipmap.bg_guide_cost_price_simple1_xl
        @DrawableRes private val PLACEHOLDER_STEP2_SIMPLE_S = R.mipmap.bg_guide_cost_price_simple2
        @DrawableRes private val PLACEHOLDER_STEP2_SIMPLE_M = R.mipmap.bg_guide_cost_price_simple2_medium
        @DrawableRes private val PLACEHOLDER_STEP2_SIMPLE_L = R.mipmap.bg_guide_cost_price_simple2_long
        @DrawableRes private val PLACEHOLDER_STEP2_SIMPLE_XL = R.mipmap.bg_guide_cost_price_simple2_xl
        @DrawableRes private val PLACEHOLDER_STEP1_TW_S = R.mipmap.bg_guide_cost_price_1
        @DrawableRes private val PLACEHOLDER_STEP1_TW_M = R.mipmap.bg_guide_cost_price_1_medium
        @DrawableRes private val PLACEHOLDER_STEP1_TW_L = R.mipmap.bg_guide_cost_price_1_long
        @DrawableRes private val PLACEHOLDER_STEP1_TW_XL = R.mipmap.bg_guide_cost_price_1_xl
        @DrawableRes private val PLACEHOLDER_STEP2_TW_S = R.mipmap.bg_guide_cost_price_2
        @DrawableRes private val PLACEHOLDER_STEP2_TW_M = R.mipmap.bg_guide_cost_price_2_medium
        @DrawableRes private val PLACEHOLDER_STEP2_TW_L = R.mipmap.bg_guide_cost_price_2_long
        @DrawableRes private val PLACEHOLDER_STEP2_TW_XL = R.mipmap.bg_guide_cost_price_2_xl

        /**
         * 相对引导图片 View 的归一化坐标（0~1）。
         */
        private val HIT_RECTS_S = HitRects(
            learnMore = RectF(0.40f, 0.740f, 0.78f, 0.800f),
            next = RectF(0.57f, 0.620f, 0.77f, 0.670f),
            know = RectF(0.61f, 0.360f, 0.82f, 0.410f),
        )

        /**
         * From S to XL the top of learnMore moves from 0.740 to 0.560 and the top of next from
         * 0.620 to 0.470, while the x ranges barely change; if a button moves in one tier's
         * artwork, only that tier's rects need to change.
         */
        private val HIT_RECTS_M = HitRects(
            learnMore = RectF(0.40f, 0.660f, 0.78f, 0.710f),
            next = RectF(0.57f, 0.550f, 0.77f, 0.590f),
            know = RectF(0.61f, 0.320f, 0.82f, 0.360f),
        )

        private val HIT_RECTS_L = HitRects(
            learnMore = RectF(0.40f, 0.610f, 0.78f, 0.660f),
            next = RectF(0.57f, 0.510f, 0.77f, 0.550f),
            know = RectF(0.61f, 0.290f, 0.82f, 0.340f),
        )

        private val HIT_RECTS_XL = HitRects(
            learnMore = RectF(0.41f, 0.560f, 0.76f, 0.610f),
            next = RectF(0.57f, 0.470f, 0.77f, 0.510f),
            know = RectF(0.61f, 0.270f, 0.82f, 0.320f),
        )

        /**
         * Rects always follow screenTier, even when resolveImageRes shows an image from another
         * tier or a placeholder.
         */
        private fun hitRectsForTier(tier: ScreenTier): HitRects = when (tier) {
            ScreenTier.S -> HIT_RECTS_S
            ScreenTier.M -> HIT_RECTS_M
            ScreenTier.L -> HIT_RECTS_L
            ScreenTier.XL -> HIT_RECTS_XL
        }

        /**
         * 当前区间缺图时依次尝试的其他区间。
         */
        private fun tierFallbackOrder(tier: ScreenTier): List<ScreenTier> = when (tier) {
            // Nearest tiers are tried first. S and M try each other first, L tries M and then XL,
            // and XL steps down through L, M and S.
            ScreenTier.S -> listOf(ScreenTier.M, ScreenTier.L, ScreenTier.XL)
            ScreenTier.M -> listOf(ScreenTier.S, ScreenTier.L, ScreenTier.XL)
            ScreenTier.L -> listOf(ScreenTier.M, ScreenTier.XL, ScreenTier.S)
            ScreenTier.XL -> listOf(ScreenTier.L, ScreenTier.M, ScreenTier.S)
        }

        /** 长短比（长边/短边）→ 区间：< 1.9 S / < 2.05 M / < 2.25 L / 否则 XL */
        private const val RATIO_TIER_M = 1.90f
        private const val RATIO_TIER_L = 2.05f
        private const val RATIO_TIER_XL = 2.25f

        /** 按屏幕长短比解析区间 */
        fun resolveScreenTier(context: Context): ScreenTier {
            // Divides the long side by the short side, so orientation does not change the tier.
            // Example: 1080x2400 and 2400x1080 both give 2.2222, which is below 2.25, so L;
            // 1080x1920 gives 1.7778, so S; 1080x2160 gives exactly 2.0, so M.
            val dm = context.resources.displayMetrics
            // Clamping to 1 keeps the division finite if the display metrics report zero.
            val screenWidth = dm.widthPixels.coerceAtLeast(1)
            val screenHeight = dm.heightPixels.coerceAtLeast(1)
            val portraitHeight = if (screenHeight > screenWidth) screenHeight.toFloat() else screenWidth.toFloat()
            val portraitWidth = if (screenHeight > screenWidth) screenWidth.toFloat() else screenHeight.toFloat()
            val ratio = portraitHeight / portraitWidth
            // Each bound is an exclusive upper limit: a ratio of exactly 1.90 already falls in M,
            // and exactly 2.25 falls in XL.
            val tier = when {
                ratio < RATIO_TIER_M -> ScreenTier.S
                ratio < RATIO_TIER_L -> ScreenTier.M
                ratio < RATIO_TIER_XL -> ScreenTier.L
                else -> ScreenTier.XL
            }
            LogUtils.DEBUG.d(
                LOG_TAG,
                "resolveScreenTier ${screenWidth}x${screenHeight} ratio=${"%.4f".format(ratio)} -> $tier expect=1080x${designHeightForTier(tier)}",
            )
            return tier
        }

        /**
         * Returns the same rects the touch listener tests on each step: two on step 1, one on step
         * 2, and none for any other value.
         */
        internal fun debugNormalizedHitRects(step: Int, tier: ScreenTier): List<RectF> {
            val r = hitRectsForTier(tier)
            return when (step) {
                STEP_FIRST -> listOf(r.learnMore, r.next)
                STEP_SECOND -> listOf(r.know)
                else -> emptyList()
            }
        }
    }

    /**
     * Three tap areas in 0..1 units of the guide image view. learnMore and next are tested on step
     * 1, and know is tested on step 2.
     */
    data class HitRects(
        val learnMore: RectF,
        val next: RectF,
        val know: RectF,
    )

    /** 位图乐观尺寸（像素） */
    object ImageSpec {
        /**
         * Design width shared by all tiers; together with a tier height it gives the expected
         * bitmap size that the logs print as 1080xH.
         */
        const val DESIGN_WIDTH_PX = 1080
        const val HEIGHT_TIER_S = 1920
        const val HEIGHT_TIER_M = 2160
        const val HEIGHT_TIER_L = 2340
        const val HEIGHT_TIER_XL = 2520
        /** 设计稿中顶部遮罩起点（px），按 overlay 高度与设计高度之比换算为屏幕 px */
        const val TOP_SCRIM_START_DESIGN_PX = 75
    }

    /**
     * Tiers run from the shortest to the tallest aspect ratio. Every when over them has no else,
     * so adding a value forces updates in each mapping.
     */
    enum class ScreenTier { S, M, L, XL }

    /**
     * requireContext throws if the fragment is not attached, so the helper must be created while
     * it is attached.
     */
    private val context: Context = fragment.requireContext()
    private val saveKey by lazy { "TRADE_COST_PRICE_GUIDE_DONE" }
    /**
     * Computed on first access and then cached, so all image, rect and scrim calculations in one
     * helper use the same tier.
     */
    private val screenTier by lazy { resolveScreenTierFor() }

    fun resolveScreenTierFor(): ScreenTier = resolveScreenTier(context)
    /**
     * A single Runnable instance, so removeCallbacks can cancel an earlier post before a new one
     * is queued.
     */
    private val showRunnable = Runnable { performPendingShow() }

    /**
     * Non-null only while this helper has attached an overlay or adopted one in
     * reuseExistingOverlayIfPresent.
     */
    private var overlay: View? = null
    private var guideImage: TradeCostPriceGuideImageView? = null
    /**
     * The page currently shown. The touch listener reads it at tap time, while savedStep outlives
     * this helper.
     */
    private var step: Int = STEP_FIRST
    private var isGuideShowing: Boolean = false
    /**
     * Set from the moment tryShowIfNeeded schedules a show until performPendingShow runs, and kept
     * during decor-host retries; it stops a second show from being scheduled.
     */
    private var isShowPending: Boolean = false
    /**
     * Last drawable id that was applied; it is used to log changes and is reset to 0 when the
     * overlay is removed.
     */
    private var currentGuideResId: Int = 0
    private var decorHostRetryCount: Int = 0

    private fun localeLabel(): String = if (ThemeUtil.isTW(context)) "TW" else "CN"

    private fun logD(message: String) {
        LogUtils.DEBUG.d(LOG_TAG, message)
    }

    private fun logE(message: String) {
        LogUtils.DEBUG.e(LOG_TAG, message)
    }

    /**
     * Resolves entry names for log lines; if a lookup throws, the bare number is used instead.
     */
    private fun resourceLabel(resId: Int): String {
        if (resId == 0) return "0"
        return try {
            "${context.resources.getResourceEntryName(resId)}($resId)"
        } catch (_: Exception) {
            resId.toString()
        }
    }

    /**
     * Repeats the ratio calculation of resolveScreenTier for logging, but reports the cached
     * screenTier.
     */
    private fun logScreenEnv(scene: String) {
        val dm = context.resources.displayMetrics
        val screenWidth = dm.widthPixels.coerceAtLeast(1)
        val screenHeight = dm.heightPixels.coerceAtLeast(1)
        val portraitHeight = if (screenHeight > screenWidth) screenHeight.toFloat() else screenWidth.toFloat()
        val portraitWidth = if (screenHeight > screenWidth) screenWidth.toFloat() else screenHeight.toFloat()
        val ratio = portraitHeight / portraitWidth
        val tier = screenTier
        val expectHeight = designHeightForTier(tier)
        val density = dm.density
        logD(
            "$scene screen=${screenWidth}x$screenHeight ratio=${"%.4f".format(ratio)} tier=$tier " +
                "design=${ImageSpec.DESIGN_WIDTH_PX}x$expectHeight density=$density locale=${localeLabel()}",
        )
    }

    private fun rectLabel(rect: RectF): String =
        "[${rect.left},${rect.top},${rect.right},${rect.bottom}]"

    /**
     * Rect lookups go through screenTier at tap time, so editing a tier table changes hit testing
     * without any change to the listener.
     */
    private fun rectLearnMore(): RectF = hitRectsForTier(screenTier).learnMore

    private fun rectNext(): RectF = hitRectsForTier(screenTier).next

    private fun rectKnow(): RectF = hitRectsForTier(screenTier).know

    private fun logHitRects(stepIndex: Int) {
        val r = hitRectsForTier(screenTier)
        when (stepIndex) {
            STEP_FIRST -> logD(
                "hitRects step=1 learnMore=${rectLabel(r.learnMore)} next=${rectLabel(r.next)}",
            )
            else -> logD("hitRects step=2 know=${rectLabel(r.know)}")
        }
    }

    private fun logResolveImage(stepIndex: Int, tw: Boolean, source: String, attrId: Int, resId: Int) {
        val attrLabel = if (attrId != 0) resourceLabel(attrId) else "-"
        logD(
            "resolveImage step=$stepIndex tier=${screenTier} tw=$tw source=$source attr=$attrLabel res=${resourceLabel(resId)}",
        )
    }

    /**
     * Logs the view size next to the drawable's intrinsic size, which shows how the tier bitmap
     * was scaled on this screen.
     */
    fun logGuideLayout(image: TradeCostPriceGuideImageView, stepIndex: Int) {
        val drawableSize = image.drawable?.let { dr ->
            "${dr.intrinsicWidth}x${dr.intrinsicHeight}"
        } ?: "null"
        logD(
            "layout step=$stepIndex view=${image.width}x${image.height} drawableIntrinsic=$drawableSize res=${resourceLabel(currentGuideResId)}",
        )
    }

    private fun logTouch(stepIndex: Int, nx: Float, ny: Float, hit: String?) {
        logD(
            "touch step=$stepIndex norm=${"%.4f".format(nx)},${"%.4f".format(ny)} hit=${hit ?: "none"} tier=${screenTier}",
        )
    }

    /**
     * Removes the first view with the guide root id found under the container; a null container or
     * no match does nothing.
     */
    private fun detachOverlayFromContainer(container: ViewGroup?) {
        val existing = container?.findViewById<View>(R.id.tradeCostPriceGuideRoot) ?: return
        (existing.parent as? ViewGroup)?.removeView(existing)
        logD("detachOverlayFrom host=${container.javaClass.simpleName}")
    }

    /**
     * Sweeps both the decor host and rootView, and skips the second pass when they are the same
     * view.
     */
    private fun detachStaleOverlays(primaryHost: ViewGroup?) {
        detachOverlayFromContainer(primaryHost)
        if (primaryHost !== rootView) {
            detachOverlayFromContainer(rootView)
        }
    }

    /**
     * Besides removing the posted runnable, this resets the pending flag and the retry count so a
     * later tryShowIfNeeded can schedule again.
     */
    private fun cancelPendingShow() {
        isShowPending = false
        decorHostRetryCount = 0
        rootView.removeCallbacks(showRunnable)
    }

    /**
     * Removes before posting, so this path queues at most one pending show.
     */
    private fun schedulePendingShow() {
        rootView.removeCallbacks(showRunnable)
        rootView.post(showRunnable)
    }

    /**
     * Runs from showRunnable. It checks the fragment state and the done flag again because either
     * can change between posting and running.
     */
    fun performPendingShow() {
        isShowPending = false
        if (!fragment.isAdded || fragment.isDetached) {
            logD("performPendingShow skip: fragment not active")
            return
        }
        if (SPUtils.getInstance().getBoolean(saveKey, false)) {
            logD("performPendingShow skip: guide already done")
            return
        }

        val decorHost = resolveDecorHost()
        if (decorHost == null) {
            // While the decor view is missing, the method re-posts itself after a delay and keeps
            // isShowPending true, so tryShowIfNeeded does not queue a second show in the meantime.
            if (decorHostRetryCount < DECOR_HOST_MAX_RETRY) {
                decorHostRetryCount++
                isShowPending = true
                logD("performPendingShow retry decorHost=$decorHostRetryCount")
                rootView.postDelayed(showRunnable, DECOR_HOST_RETRY_DELAY_MS)
                return
            }
            logD("performPendingShow skip: decorView unavailable")
            return
        }

        // Removes a leftover guide overlay from the decor host and from rootView before the
        // references are reset.
        detachStaleOverlays(decorHost)
        if (isGuideShowing && overlay?.parent != null) {
            logD("performPendingShow skip: overlay already attached")
            return
        }
        // Clearing the references sends showStep down its create path instead of its refresh path.
        overlay = null
        guideImage = null
        isGuideShowing = false

        // Resumes at savedStep, clamped so an unexpected stored value still shows step 1 or step
        // 2.
        showStep(savedStep.coerceIn(STEP_FIRST, STEP_SECOND))
    }

    /**
     * Adds the overlay at full size to the host. An elevation of 10000 and bringToFront keep it
     * drawn above the host's other children. Scrim placement and logging are posted because the
     * sizes are still zero before the first layout pass.
     */
    private fun attachFullScreenOverlay(hostContainer: ViewGroup, overlayView: View, image: TradeCostPriceGuideImageView) {
        overlayView.fitsSystemWindows = false
        ViewCompat.setOnApplyWindowInsetsListener(overlayView) { v, insets -> clearPaddingOnInsets(v, insets) }
        hostContainer.addView(
            overlayView,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            ),
        )
        overlayView.elevation = 10000f
        overlayView.bringToFront()
        overlayView.post {
            logOverlayLayout(overlayView, image, hostContainer)
        }
    }

    /**
     * Called from the post in attachFullScreenOverlay, so the scrim is computed from measured
     * sizes before they are logged.
     */
    fun logOverlayLayout(overlayView: View, image: TradeCostPriceGuideImageView, hostContainer: ViewGroup) {
        applyScrimFallback(overlayView, image)
        val dm = context.resources.displayMetrics
        logD(
            "overlayLayout host=${hostContainer.javaClass.simpleName} " +
                "overlay=${overlayView.width}x${overlayView.height} " +
                "screen=${dm.widthPixels}x${dm.heightPixels} tier=$screenTier",
        )
    }

    /**
     * resetOnly keeps the current step in savedStep so the guide can resume later. false is the
     * completion path and resets savedStep to step 1. The image's scrim is cleared before its
     * reference is dropped.
     */
    private fun removeOverlay(resetOnly: Boolean) {
        logD("removeOverlay resetOnly=$resetOnly step=$step")
        savedStep = if (resetOnly) {
            step.coerceIn(STEP_FIRST, STEP_SECOND)
        } else {
            STEP_FIRST
        }
        (overlay?.parent as? ViewGroup)?.removeView(overlay)
        guideImage?.setScrimColor(Color.TRANSPARENT)
        guideImage?.setScrimTopPx(0)
        overlay = null
        guideImage = null
        currentGuideResId = 0
        isGuideShowing = false
    }

    /**
     * Returns true if this helper already shows the guide. Otherwise it adopts a guide root found
     * in the decor view, takes its image view, sets step from the clamped savedStep and passes
     * that step to the image.
     */
    private fun reuseExistingOverlayIfPresent(): Boolean {
        if (isGuideShowing && overlay?.parent != null) return true
        val existing = resolveDecorHost()?.findViewById<View>(R.id.tradeCostPriceGuideRoot) ?: return false
        overlay = existing
        guideImage = existing.findViewById(R.id.tradeCostPriceGuideImage)
        isGuideShowing = true
        step = savedStep.coerceIn(STEP_FIRST, STEP_SECOND)
        guideImage?.setGuideStep(step)
        logD("reuseExistingOverlay step=$step")
        return true
    }

    /**
     * Null when the fragment has no activity or the activity has no window. Attaching to the decor
     * view lets the MATCH_PARENT overlay cover the whole window rather than just the fragment.
     */
    private fun resolveDecorHost(): ViewGroup? {
        return fragment.activity?.window?.decorView as? ViewGroup
    }

    /**
     * Works in three levels: the tier's themed attr, then the fallback attrs, then a fixed mipmap.
     * An attr that resolves to 0 counts as missing.
     */
    private fun resolveImageRes(stepIndex: Int): Int {
        val tw = ThemeUtil.isTW(context)
        val primary = guideImageAttr(stepIndex, tw, screenTier)
        val fromPrimaryAttr = UIUtils.getResourceIdByAttr(context, primary)
        if (fromPrimaryAttr != 0) {
            logResolveImage(stepIndex, tw, "primary", primary, fromPrimaryAttr)
            return fromPrimaryAttr
        }
        for (attr in guideImageFallbackAttrs(stepIndex, tw, screenTier)) {
            val res = UIUtils.getResourceIdByAttr(context, attr)
            if (res != 0) {
                logResolveImage(stepIndex, tw, "fallback", attr, res)
                return res
            }
        }
        val placeholder = guideImagePlaceholderMipmap(stepIndex, tw, screenTier)
        logResolveImage(stepIndex, tw, "placeholder", 0, placeholder)
        return placeholder
    }

    /**
     * The height used is the larger of the overlay and image heights. designStart is the scaled
     * value before the notch cap and is computed only for the log.
     */
    private fun applyScrimFallback(overlayView: View, image: TradeCostPriceGuideImageView) {
        val overlayWidth = overlayView.width
        val overlayHeight = overlayView.height.coerceAtLeast(image.height)
        val scrimTop = resolveScrimTopPx(overlayHeight)
        val scrimColor = UIUtils.getColorByAttr(context, R.attr.app_background_v2)
        image.setScrimColor(scrimColor)
        image.setScrimTopPx(scrimTop)
        val designStart = (
            overlayHeight * ImageSpec.TOP_SCRIM_START_DESIGN_PX.toFloat() /
                designHeightForTier(screenTier).coerceAtLeast(1)
            ).roundToInt()
        val themeName = if (ThemeUtil.isBlackTheme(context)) "black" else "white"
        logD(
            "scrimFallback theme=$themeName topPx=$scrimTop designStartPx=$designStart notchPx=${Constant.iNotchHeight2} overlay=${overlayWidth}x$overlayHeight",
        )
    }

    /**
     * Scales TOP_SCRIM_START_DESIGN_PX from the design height to the overlay height, caps it at
     * the notch height when that is positive, and clamps the result into 0..overlayHeight.
     * Example: tier L (2340) with overlay 2400 gives 75 × 2400 / 2340 = 76.9, rounded to 77; a
     * notch of 60 gives 60, a notch of 90 keeps 77; a height of 0 returns 0.
     */
    private fun resolveScrimTopPx(overlayHeight: Int): Int =
        if (overlayHeight <= 0) {
            0
        } else {
            val fromDesign = (
                ImageSpec.TOP_SCRIM_START_DESIGN_PX.toFloat() * overlayHeight /
                    designHeightForTier(screenTier).coerceAtLeast(1)
                ).roundToInt()
            val notch = Constant.iNotchHeight2
            (if (notch > 0) minOf(fromDesign, notch) else fromDesign).coerceIn(0, overlayHeight)
        }

    /**
     * Safe to call repeatedly: an overlay already in the decor view is adopted rather than
     * duplicated, and a pending or visible guide stops the call early.
     */
    fun tryShowIfNeeded() {
        logD(
            "tryShowIfNeeded enter pending=$isShowPending showing=$isGuideShowing savedStep=$savedStep",
        )
        if (reuseExistingOverlayIfPresent()) {
            logD("tryShowIfNeeded skip: overlay already present")
            return
        }
        if (isGuideShowing || isShowPending) {
            logD("tryShowIfNeeded skip: already showing or pending")
            return
        }
        if (!fragment.isAdded || fragment.isDetached) {
            logD("tryShowIfNeeded skip: fragment not active")
            return
        }
        // Only a logged-in trade account that is neither a south nor a north account gets the
        // guide.
        if (!TradeManager.isTradeLogin()) {
            logD("tryShowIfNeeded skip: not trade login")
            return
        }
        if (TradeManager.isSouthAccount() || TradeManager.isNorthAccount()) {
            logD("tryShowIfNeeded skip: south/north account")
            return
        }
        if (SPUtils.getInstance().getBoolean(saveKey, false)) {
            logD("tryShowIfNeeded skip: guide already done")
            return
        }
        logScreenEnv("tryShowIfNeeded")
        // Marks the show pending before posting, so further calls are ignored until
        // performPendingShow runs.
        isShowPending = true
        decorHostRetryCount = 0
        schedulePendingShow()
    }

    /**
     * Two paths: if an overlay is attached, it switches the step, tier, image and scrim in place;
     * otherwise it inflates and attaches a new overlay.
     */
    private fun showStep(stepIndex: Int) {
        val host = resolveDecorHost()
        if (host == null) {
            logD("showStep skip: decorView unavailable")
            return
        }

        if (isGuideShowing && overlay?.parent != null) {
            logD("showStep refresh step=$stepIndex tier=$screenTier")
            step = stepIndex
            savedStep = stepIndex
            guideImage?.setGuideStep(stepIndex)
            guideImage?.setScreenTier(screenTier)
            guideImage?.let { image ->
                updateGuideImage(image, stepIndex)
                overlay?.let { applyScrimFallback(it, image) }
            }
            return
        }

        val tier = screenTier
        logD("showStep create step=$stepIndex tier=$tier host=${host.javaClass.simpleName} tw=${ThemeUtil.isTW(context)}")
        logHitRects(stepIndex)

        // The host is passed only so the layout params inflate correctly; attachFullScreenOverlay
        // later adds the view with MATCH_PARENT.
        val overlayView = LayoutInflater.from(context).inflate(R.layout.view_trade_cost_price_guide_overlay, host, false)
        val image = overlayView.findViewById<TradeCostPriceGuideImageView>(R.id.tradeCostPriceGuideImage)
        step = stepIndex
        image.setGuideStep(stepIndex)
        image.setScreenTier(tier)
        updateGuideImage(image, stepIndex)
        // 以图片 View 尺寸归一化触点后按当前步骤做热区命中
        image.setOnTouchListener { v, event ->
            if (event.action != MotionEvent.ACTION_UP) {
                // Every event that is not ACTION_UP is consumed, so only the release point counts
                // and touches do not reach the views below.
                return@setOnTouchListener true
            }
            // Dividing by the view's own size puts the tap in the same 0..1 space as HitRects.
            // Example: on a 1080x2400 view in tier L, a release at (700, 1250) gives 0.648, 0.521,
            // which is inside next (0.57..0.77, 0.51..0.55).
            val hostWidth = v.width.toFloat().coerceAtLeast(1f)
            val hostHeight = v.height.toFloat().coerceAtLeast(1f)
            val nx = event.x / hostWidth
            val ny = event.y / hostHeight
            // Reads the mutable step field rather than the stepIndex this listener was created
            // with, so one listener handles both pages.
            when (step) {
                STEP_FIRST -> when {
                    rectLearnMore().contains(nx, ny) -> {
                        logTouch(STEP_FIRST, nx, ny, "learnMore")
                        // learnMore opens the help page in WebActivity and leaves the guide on
                        // step 1.
                        WebActivity.startActivity(
                            context,
                            GlobalConfig.h5Object.getUrlBy("/questions-detail-home.html?id={dilutedCostPriceQuestionId}"),
                            context.getString(R.string.trade_diluted_cost_price_help_title),
                        )
                    }
                    rectNext().contains(nx, ny) -> {
                        logTouch(STEP_FIRST, nx, ny, "next")
                        // Switches to step 2 in place and stores it in savedStep, so if the guide
                        // is dismissed now, it resumes on step 2.
                        step = STEP_SECOND
                        savedStep = STEP_SECOND
                        image.setGuideStep(STEP_SECOND)
                        updateGuideImage(image, STEP_SECOND)
                    }
                    else -> logTouch(STEP_FIRST, nx, ny, null)
                }
                STEP_SECOND -> when {
                    rectKnow().contains(nx, ny) -> {
                        logTouch(STEP_SECOND, nx, ny, "know")
                        // The done flag is saved before removal, so neither show path schedules
                        // the guide again.
                        SPUtils.getInstance().save(saveKey, true)
                        removeOverlay(resetOnly = false)
                    }
                    else -> logTouch(STEP_SECOND, nx, ny, null)
                }
            }
            true
        }

        // Fields are set after attaching; the layout log is posted because the sizes are still
        // zero at this point.
        attachFullScreenOverlay(host, overlayView, image)
        overlay = overlayView
        guideImage = image
        isGuideShowing = true
        savedStep = stepIndex
        overlayView.post { logGuideLayout(image, stepIndex) }
    }

    /**
     * A resolved id of 0 is logged as an error and leaves the current image unchanged.
     */
    private fun updateGuideImage(image: TradeCostPriceGuideImageView, stepIndex: Int) {
        val resId = resolveImageRes(stepIndex)
        if (resId == 0) {
            logE("updateGuideImage failed: resId=0 step=$stepIndex tier=$screenTier")
            return
        }
        logD(
            "updateGuideImage step=$stepIndex tier=$screenTier locale=${localeLabel()} " +
                "oldRes=${resourceLabel(currentGuideResId)} newRes=${resourceLabel(resId)} changed=${currentGuideResId != resId}",
        )
        currentGuideResId = resId
        image.setImageDrawable(null)
        image.setImageResource(resId)
        image.invalidate()
        image.post { logGuideLayout(image, stepIndex) }
    }

    /**
     * 宿主销毁时取消待展示并移除所有残留 Overlay，保留当前步骤。
     */
    fun onHostDestroyed() {
        logD("onHostDestroyed step=$step")
        cancelPendingShow()
        removeOverlay(resetOnly = true)
        // After removeOverlay drops its own reference, this sweeps the decor view and rootView for
        // any guide root that is still attached.
        detachStaleOverlays(resolveDecorHost())
        detachOverlayFromContainer(rootView)
    }

    /**
     * 页面隐藏/移除时调用。
     * - 默认会移除 Overlay（但保留 step）；
     * - `dismissOverlay=false` 可用于 Activity 生命周期场景，避免 onPause 误伤。
     */
    fun onHostHidden(dismissOverlay: Boolean = true) {
        logD("onHostHidden step=$step dismissOverlay=$dismissOverlay showing=$isGuideShowing")
        cancelPendingShow()
        // With dismissOverlay false, an attached overlay stays visible, but the pending show has
        // already been cancelled above.
        if (!dismissOverlay && isGuideShowing && overlay?.parent != null) {
            logD("onHostHidden keep overlay for activity pause")
            return
        }
        removeOverlay(resetOnly = true)
    }
}
