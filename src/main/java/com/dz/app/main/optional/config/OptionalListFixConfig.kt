/*
 * Groups compile-time switches and millisecond timings for the list fixes. Each accessor below
 * just returns its constant, so a value changes only when the constant is edited and the code
 * rebuilt. isPortraitSortResetEnabled and isTitleBarAlignDebugLogEnabled are functions and the
 * rest are properties.
 */
package com.dz.app.main.optional.config

/**
 * 自选列表修复相关的开关与参数。
 */
object OptionalListFixConfig {
    const val ENABLE_PORTRAIT_SORT_RESET = true
    const val ENABLE_SAFE_ADAPTER_REBIND = true
    const val ENABLE_SLOW_DEVICE_DEFER = true
    const val ENABLE_LANDSCAPE_SYNC = true      // 开启：横竖屏列表同步
    const val ENABLE_TITLE_BAR_ALIGN_DEBUG_LOG = false
    /**
     * These two timings and ENABLE_OPTIONAL_LANDSCAPE_PORTRAIT_FIX have no accessor here, so
     * callers must read the constants directly.
     */
    const val LANDSCAPE_RETURN_IDLE_DELAY_MS = 450L
    const val LANDSCAPE_SYNC_DEDUPE_WINDOW_MS = 500L
    const val ENABLE_ROW_FLASH_DEBUG_LOG = false  // 关闭

    /** 方向变化修复。默认开启 */
    const val ENABLE_OPTIONAL_LANDSCAPE_PORTRAIT_FIX = true

    /** 标题栏对齐。默认开启 */
    const val ENABLE_TITLE_BAR_ALIGN = true

    fun isPortraitSortResetEnabled(): Boolean = ENABLE_PORTRAIT_SORT_RESET

    val isSafeAdapterRebindEnabled: Boolean get() = ENABLE_SAFE_ADAPTER_REBIND

    val isSlowDeviceDeferEnabled: Boolean get() = ENABLE_SLOW_DEVICE_DEFER

    val isLandscapeSyncEnabled: Boolean get() = ENABLE_LANDSCAPE_SYNC

    fun isTitleBarAlignDebugLogEnabled(): Boolean = ENABLE_TITLE_BAR_ALIGN_DEBUG_LOG

    val isRowFlashDebugLogEnabled: Boolean get() = ENABLE_ROW_FLASH_DEBUG_LOG

    val isTitleBarAlignEnabled: Boolean get() = ENABLE_TITLE_BAR_ALIGN
}
