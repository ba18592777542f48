/*
 * Holds one shared 450 ms deadline that starts when the list returns from landscape. Until it
 * passes, idle auto-load uses a fixed delay, curve prefetch is put off, and paging is held to a
 * single batch. Each method checks the slow-device defer flag first. With that flag off, callers
 * get their default or false, and no deadline is set.
 */
package com.dz.app.main.optional.util

import com.dz.app.main.optional.config.OptionalListFixConfig
import com.dz.app.main.optional.fragment.OptionalListFragment

/**
 * 自选列表横屏返回后的分页与空闲自动加载延后策略。
 */
object OptionalListPagingHelper {

    @Volatile
    private var landscapeReturnDeferUntilMs = 0L

    @JvmStatic
    fun resolveIdleAutoLoadDelay(defaultDelayMs: Long): Long {
        if (!OptionalListFixConfig.isSlowDeviceDeferEnabled) return defaultDelayMs
        // Inside the window the result is always 450, whatever the default, so a default of 1000
        // becomes 450 and a default of 200 becomes 450.
        if (System.currentTimeMillis() < landscapeReturnDeferUntilMs) return 450
        return defaultDelayMs
    }

    @JvmStatic
    fun markLandscapeReturnDefer(fragment: OptionalListFragment?) {
        // A null fragment leaves the deadline untouched, so no window opens.
        if (!OptionalListFixConfig.isSlowDeviceDeferEnabled || fragment == null) return
        // Overwrites rather than extends, so repeated returns restart the 450 ms window from the
        // latest call.
        landscapeReturnDeferUntilMs = System.currentTimeMillis() + 450L
        fragment.markLandscapeReturnIdlePending()
    }

    @JvmStatic
    fun shouldDeferCurvePrefetch(): Boolean {
        if (!OptionalListFixConfig.isSlowDeviceDeferEnabled) return false
        return System.currentTimeMillis() < landscapeReturnDeferUntilMs
    }

    @JvmStatic
    fun shouldForceSingleBatchPage(): Boolean {
        if (!OptionalListFixConfig.isSlowDeviceDeferEnabled) return false
        return System.currentTimeMillis() < landscapeReturnDeferUntilMs
    }
}
