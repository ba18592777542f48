/*
 * Decides whether a quick-deposit navigation may go ahead by asking the server whether a
 * restriction notice must be shown, and keeps that answer in a short in-memory cache.
 * checkAndProceed lets the user through at once when the feature switch is off or the account is
 * south or north. Otherwise it uses a fresh cached answer, or shows a loading dialog and fetches
 * on IO inside the fragment's view lifecycle. It then either shows the notice dialog or runs
 * onAllowed. prefetchAsync fills the cache ahead of time on a process-wide scope, and clearCache
 * drops the answer and cancels any running prefetch. fetchAndCache is the only place the cache is
 * filled; failures and timeouts return null, which callers treat as allowed.
 */
package com.dz.app.main.user

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dz.app.R
import com.dz.app.main.service.remote.RetrofitBuilder
import com.dz.app.manager.AppManager
import com.dz.app.manager.TradeManager
import com.dz.app.widget.dialog.DialogManager
import com.dz.app.widget.dialog.LoadingDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * 「快捷入金」限制检查。
 *
 * 使用方式：
 *   DepositRestrictHelper.checkAndProceed(this) { ... }
 *
 * 设计要点：
 * - 用一个进程级 CoroutineScope 持有 SupervisorJob
 * - 调接口失败时静默放行（onAllowed 直跳），不阻塞用户
 * - 内置短 TTL 缓存：10 分钟内多次点击入金不会重复打接口
 * - 可调用 [clearCache] 使缓存失效
 */
object DepositRestrictHelper {

    /** 快捷入金菜单名 */
    const val MENU_QUICK_DEPOSIT = "快捷入金"

    /** 缓存 TTL（毫秒） */
    private const val CACHE_TTL_MS = 10 * 60 * 1000L

    /** 请求超时（毫秒） */
    private const val REQUEST_TIMEOUT_MS = 3_000L

    /**
     * A null value means no cached answer; both cache fields are volatile because IO threads write
     * them and the main thread reads them.
     */
    @Volatile
    private var cachedNeedPopup: Boolean? = null
    @Volatile
    private var cacheAtMs: Long = 0L

    /**
     * Holds the latest prefetch so that a new prefetch or clearCache can cancel it.
     */
    @Volatile
    private var prefetchJob: Job? = null

    /** 进程级 scope，跟随进程生命周期 */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * 拦住入金跳转入口：
     *   - 总开关关闭：直接放行
     *   - 南/北区用户：直接放行
     *   - 缓存有效时直接用缓存判断
     *   - 否则显示 loading → 调用接口
     *   - needPopup=true 弹提示框；false / 失败一律放行
     */

    @JvmStatic
    fun checkAndProceed(fragment: Fragment, onAllowed: Runnable) {
        // 仅非南区、非北区用户受限；总开关由配置控制
        if (!AppManager.iterationFeatureConfig.isCompliancePopupEnable || TradeManager.isSouthAccount() || TradeManager.isNorthAccount()) {
            onAllowed.run()
            return
        }
        // If the fragment has no context, nothing happens: neither the dialog nor onAllowed runs.
        val context = fragment.context ?: return
        if (isCacheValid()) {
            handleResult(fragment, cachedNeedPopup == true, onAllowed)
            return
        }
        // 请求期间显示 loading
        val loadingDialog = LoadingDialog.showLoading(context)
        // The request is tied to the view lifecycle, and the finally block dismisses the loading
        // dialog even when the request throws or the coroutine is cancelled.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            val needPopup = try {
                withContext(Dispatchers.IO) { fetchAndCache() == true }
            } finally {
                runCatching { loadingDialog.dismiss() }
            }
            // The fragment may have been detached while the request was running, so the result is
            // dropped.
            if (!fragment.isAdded) return@launch
            handleResult(fragment, needPopup, onAllowed)
        }
    }

    private fun handleResult(fragment: Fragment, needPopup: Boolean, onAllowed: Runnable) {
        val context = fragment.context ?: return
        // When the notice is shown, onAllowed is never run and the dialog callback is empty, so
        // navigation stops here.
        if (needPopup) {
            DialogManager.showTextConfirmDialog(
                context,
                context.getString(R.string.deposit_restrict_content),
                context.getString(R.string.deposit_restrict_title),
                context.getString(R.string.iknow),
                false
            ) { _, _, _ ->

            }
        } else {
            onAllowed.run()
        }
    }

    /** 缓存已填充且未过期 */
    private fun isCacheValid(): Boolean {
        if (cachedNeedPopup == null) return false
        // For example, an answer cached 5 minutes ago has an age of 300000, below 600000, so it is
        // valid; a negative age from a clock change counts as invalid.
        val age = System.currentTimeMillis() - cacheAtMs
        return age in 0 until CACHE_TTL_MS
    }

    /** 是否为受限的快捷入金菜单 */
    @JvmStatic
    fun isDepositRestrictMenu(menuName: String?): Boolean =
        menuName == MENU_QUICK_DEPOSIT

    /** 提前把缓存填热；缓存有效则不发请求。 */
    @JvmStatic
    fun prefetchAsync() {
        if (!AppManager.iterationFeatureConfig.isCompliancePopupEnable) {
            return
        }
        if (TradeManager.isSouthAccount() || TradeManager.isNorthAccount()) {
            // South and north accounts never read the cache in checkAndProceed, so any stale
            // answer is dropped.
            clearCache()
            return
        }
        if (!isCacheValid()) {
            // Only one prefetch runs at a time; the older one is cancelled first.
            prefetchJob?.cancel()
            prefetchJob = scope.launch { fetchAndCache() }
        }
    }

    @JvmStatic
    fun clearCache() {
        cachedNeedPopup = null
        cacheAtMs = 0L
        prefetchJob?.cancel()
        prefetchJob = null
    }

    private suspend fun fetchAndCache(): Boolean? {
        return try {
            // A timeout past 3 s is caught below and becomes null. Non-success and failed calls
            // leave the cache unchanged, so the next click tries again.
            withTimeout(REQUEST_TIMEOUT_MS) {
                val result = RetrofitBuilder.apiService.checkDepositRestricted()
                if (result.isSuccessful) {
                    // Only a data value of exactly true asks for the notice; null data is cached
                    // as false.
                    val need = result.data == true
                    cachedNeedPopup = need
                    cacheAtMs = System.currentTimeMillis()
                    need
                } else null
            }
        } catch (_: Exception) {
            null
        }
    }
}
