/*
 * Adds extra bottom padding to a root view when the system navigation bar or the gesture strip
 * would cover its content, and logs how it decided. A caller passes four inset values to
 * onApplyWindowInsets. That method reads the root's window insets and the resource-based bar
 * facts, then asks two checks whether the nav bar or the gesture area overlaps the content. It
 * picks at most one extra amount, adds it to the root's base padding and returns it. The base
 * padding is captured once at construction, so repeated calls never stack. A log line goes out on
 * every call while a preference switch is on; otherwise it goes out once per covered episode.
 */
package com.dz.app.utils

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.velvono.util.LogUtils
import com.velvono.util.PreferencesUtils
import com.velvono.util.UIUtils
import kotlin.math.max

class MainContentInsetsHandler(
    private val context: Context,
    private val rootLayout: View,
    private val navMenu: View?
) {
    /**
     * Null when the context is not an Activity; then onApplyWindowInsets returns 0 at once and
     * leaves the padding untouched.
     */
    private val activity = context as? Activity
    /**
     * Read once here, so the root must already carry its base padding when the handler is built;
     * every later setPadding adds to these values.
     */
    private val rootPaddingLeft = rootLayout.paddingLeft
    private val rootPaddingTop = rootLayout.paddingTop
    private val rootPaddingRight = rootLayout.paddingRight
    private val rootPaddingBottom = rootLayout.paddingBottom
    /**
     * Set by the first covered-case log and cleared by an uncovered call, so one covered state is
     * logged once until it clears.
     */
    private var insetFallbackReported = false

    /**
     * Only bottomInset affects the result; the other three insets only reach the log. Returns the
     * extra bottom space in pixels, or 0 when none was applied.
     */
    fun onApplyWindowInsets(topInset: Int, bottomInset: Int, leftInset: Int, rightInset: Int): Int {
        val safeActivity = activity ?: return 0
        val rootInsetsCompat = ViewCompat.getRootWindowInsets(rootLayout)
        // False when the root has no insets yet, which rules out the nav-bar check and leaves the
        // gesture check possible.
        val navVisible = rootInsetsCompat?.isVisible(WindowInsetsCompat.Type.navigationBars()) == true
        val navigationBarHeight = getNavigationBarHeight(safeActivity)
        val hasNavigationBar = hasNavigationBar(safeActivity)
        val gestureSafeInset = getGestureSafeInset(rootInsetsCompat)
        val contentCoveredByNavBack = checkIfContentCoveredByNavBar(
            bottomInset,
            navVisible,
            hasNavigationBar,
            navigationBarHeight
        )
        val contentCoveredByGesture = checkIfContentCoveredByGestureBar(
            bottomInset,
            navVisible,
            gestureSafeInset
        )

        val appliedRootBottomSpace: Int
        val appliedSource: String

        // The two checks are mutually exclusive: the nav-bar one needs navVisible true and the
        // gesture one needs it false, so at most one branch applies.
        when {
            contentCoveredByNavBack -> {
                appliedRootBottomSpace = navigationBarHeight
                appliedSource = "rootNavigationBarHeight"
            }

            // Example: if dp2px gives 72 px for 24dp and 24 px for 8dp, a gesture inset of 48
            // gives min(72, 48) = 48, then max(48, 24) = 48; an inset of 16 gives 16, then 24.
            contentCoveredByGesture -> {
                // Gesture inset clamped to the range 8dp..24dp
                appliedRootBottomSpace = max(
                    UIUtils.dp2px(safeActivity, 24f).coerceAtMost(gestureSafeInset),
                    UIUtils.dp2px(safeActivity, 8f)
                )
                appliedSource = "rootGestureInset"
            }

            else -> {
                appliedRootBottomSpace = 0
                appliedSource = "none"
            }
        }

        // The padding is always rebuilt from the base plus the chosen amount, so a later call that
        // lands in the else branch removes earlier extra space.
        rootLayout.setPadding(
            rootPaddingLeft,
            rootPaddingTop,
            rootPaddingRight,
            rootPaddingBottom + appliedRootBottomSpace
        )

        val logMessage = buildString {
            append("InsetsDebug ")
            append("brand=").append(Build.BRAND)
            append(", model=").append(Build.MODEL)
            append(", sdk=").append(Build.VERSION.SDK_INT)
            append(", top=").append(topInset)
            append(", bottom=").append(bottomInset)
            append(", left=").append(leftInset)
            append(", right=").append(rightInset)
            append(", hasNavBar=").append(hasNavigationBar)
            append(", navBarHeight=").append(navigationBarHeight)
            append(", navVisible=").append(navVisible)
            append(", gestureSafeInset=").append(gestureSafeInset)
            append(", appliedRootBottom=").append(appliedRootBottomSpace)
            append(", source=").append(appliedSource)
            append(", contentCovered=").append(contentCoveredByNavBack)
            append(", gestureCovered=").append(contentCoveredByGesture)
            append(", finalPadding=").append(rootPaddingBottom + appliedRootBottomSpace)
        }
        when {
            // With the debug switch on, every call logs and the once-flag is left unchanged.
            isDebugEnabled() -> {
                reportInsets(logMessage + ",trigger=debugSwitch")
            }

            // Without the switch, a covered result logs only the first time; an uncovered call
            // resets the flag.
            contentCoveredByNavBack || contentCoveredByGesture -> {
                if (!insetFallbackReported) {
                    insetFallbackReported = true
                    val trigger = if (contentCoveredByNavBack) "navBarCoveredFix" else "gestureCoveredFix"
                    reportInsets(logMessage + ",trigger=" + trigger)
                }
            }

            else -> {
                insetFallbackReported = false
            }
        }

        return appliedRootBottomSpace
    }

    /**
     * Only checked when the platform reported no bottom inset while a visible nav bar with a
     * positive height exists.
     */
    private fun checkIfContentCoveredByNavBar(
        bottom: Int,
        navVisible: Boolean,
        hasNavigationBar: Boolean,
        navigationBarHeight: Int
    ): Boolean {
        if (bottom > 0 || !navVisible || !hasNavigationBar || navigationBarHeight <= 0) {
            return false
        }
        return try {
            val safeActivity = activity ?: return false
            val contentView = safeActivity.findViewById<View>(android.R.id.content)
            if (contentView == null) {
                return false
            }
            val realSize = Point()
            safeActivity.windowManager.defaultDisplay.getRealSize(realSize)
            val realHeight = realSize.y
            val visibleRect = Rect()
            contentView.getWindowVisibleDisplayFrame(visibleRect)
            // This is the distance from the visible frame's bottom to the physical screen bottom.
            // With a 126 px bar, 0 or 126 gives false and 40 gives true, because only a partial
            // reservation counts as covered.
            val occlusionHeight = realHeight - visibleRect.bottom
            occlusionHeight in 1 until navigationBarHeight
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Runs only when the bottom inset is 0, the nav bar is hidden and some gesture inset exists;
     * navMenu must also be present and visible.
     */
    private fun checkIfContentCoveredByGestureBar(
        bottom: Int,
        navVisible: Boolean,
        gestureSafeInset: Int
    ): Boolean {
        if (bottom > 0 || navVisible || gestureSafeInset <= 0) {
            return false
        }

        val menu = navMenu
        val menuLoc = IntArray(2)
        if (menu == null || menu.visibility != View.VISIBLE) {
            return false
        }

        return try {
            val realSize = Point()
            val safeActivity = activity ?: return false
            val windowManager = safeActivity.windowManager ?: return false
            val display = windowManager.defaultDisplay ?: return false

            display.getRealSize(realSize)
            val realHeight = realSize.y

            menu.getLocationOnScreen(menuLoc)
            val menuBottom = menuLoc[1] + menu.height
            // This is the gap from navMenu's bottom edge to the physical screen bottom. Example:
            // with a 48 px inset and a 12 px tolerance, gaps of 1..60 count as covered, and a menu
            // flush with the edge (gap 0) does not.
            val bottomGap = realHeight - menuBottom
            val tolerance = UIUtils.dp2px(context, 4f)
            bottomGap > 0 && bottomGap <= gestureSafeInset + tolerance
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Returns the largest bottom value among the mandatory gesture, tappable element and system
     * gesture insets, or 0 without root insets.
     */
    private fun getGestureSafeInset(rootInsetsCompat: WindowInsetsCompat?): Int {
        if (rootInsetsCompat == null) {
            return 0
        }
        val mandatoryGesture = rootInsetsCompat.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures()).bottom
        val tappableElement = rootInsetsCompat.getInsets(WindowInsetsCompat.Type.tappableElement()).bottom
        val systemGestures = rootInsetsCompat.getInsets(WindowInsetsCompat.Type.systemGestures()).bottom
        return max(max(mandatoryGesture, tappableElement), systemGestures)
    }

    /**
     * Returns 0 when the platform dimen is missing or hasNavigationBar is false, so a positive
     * value alone implies a bar.
     */
    private fun getNavigationBarHeight(context: Context): Int {
        val resourceId = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0 && hasNavigationBar(context)) {
            context.resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

    /**
     * Reads the platform's config_showNavigationBar boolean; a missing resource or any lookup
     * failure yields false.
     */
    private fun hasNavigationBar(context: Context): Boolean {
        return try {
            val resources = context.resources
            val resourceId = resources.getIdentifier("config_showNavigationBar", "bool", "android")
            resourceId > 0 && resources.getBoolean(resourceId)
        } catch (e: Exception) {
            false
        }
    }

    private fun reportInsets(message: String) {
        LogUtils.DEBUG.e("MainInsetsDebug", message)
    }

    /**
     * Reads the flag that setDebugEnabled writes in the "sp_config" preferences.
     */
    private fun isDebugEnabled(): Boolean {
        return PreferencesUtils.getBoolean(context, "sp_config", SP_KEY_DEBUG_MAIN_NAV_INSETS)
    }

    companion object {
        private const val SP_KEY_DEBUG_MAIN_NAV_INSETS = "debug_main_nav_insets"

        @JvmStatic
        fun setDebugEnabled(context: Context, enable: Boolean) {
            PreferencesUtils.putBoolean(context, "sp_config", SP_KEY_DEBUG_MAIN_NAV_INSETS, enable)
        }
    }
}
