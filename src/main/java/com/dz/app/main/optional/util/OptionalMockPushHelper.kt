/*
 * Produces fake quotes for one fixed instrument and feeds them to a host on a timer. Each quote
 * moves the last price by a random whole number of 0.2 steps, clamped to base ± 10. start stores
 * the host weakly and posts a task that delivers one quote and then re-posts itself. stop cancels
 * the task and clears the host, which ends the chain. lastPrice lives across start/stop cycles
 * until resetMockPrice is called.
 */
package com.dz.app.main.optional.util

import com.velvono.quote.entity.ViewQuotation
import com.velvono.util.LogUtils
import dz.app.quote.bean.DZQuoteSnapshots
import java.lang.ref.WeakReference
import kotlin.math.roundToInt
import kotlin.random.Random

object OptionalMockPushHelper {

    /** 模拟推送宿主：提供行情投递与定时任务能力 */
    interface Host {
        fun isReady(): Boolean
        fun deliverMockPush(list: List<ViewQuotation>)
        fun postTask(task: Runnable, delayMs: Long = 0L)
        fun cancelTask(task: Runnable)
    }

    private const val TAG = "OptionalMockPushHelper"
    private const val MOCK_MARKET_ID = 2002
    private const val MOCK_CODE = "00700"
    private const val BASE_PRICE = 459.00
    private const val MAX_CHANGE = 10.00
    private const val PRICE_STEP = 0.2
    private const val DEFAULT_MOCK_PUSH_INTERVAL_MS = 1000L

    @Volatile
    private var lastPrice = BASE_PRICE

    /**
     * Held weakly, so this helper does not keep the host alive. Once the host is collected, the
     * next tick calls stop.
     */
    private var hostRef: WeakReference<Host>? = null
    private var mockPushTask: Runnable? = null

    private fun roundToStep(price: Double): Double {
        // Snaps to the 0.2 grid, for example 459.43 / 0.2 = 2297.15, which rounds to 2297 and
        // gives about 459.4.
        return (price / PRICE_STEP).roundToInt() * PRICE_STEP
    }

    fun createMockPush(): ViewQuotation {
        // maxStep is 50, so randomStep is in -50..50 and one tick can move up to ±10.0.
        val maxStep = (MAX_CHANGE / PRICE_STEP).roundToInt()
        val randomStep = Random.nextInt(-maxStep, maxStep + 1)
        val nextPrice = roundToStep(lastPrice + randomStep * PRICE_STEP)

        // Keeps the price in 449..469. For example, 468 plus 30 steps (6.0) gives 474, which is
        // clamped to 469.
        val clampedPrice = nextPrice.coerceIn(
            BASE_PRICE - MAX_CHANGE,
            BASE_PRICE + MAX_CHANGE
        )
        lastPrice = clampedPrice

        val rise = clampedPrice - BASE_PRICE
        val snapshots = DZQuoteSnapshots().apply {
            market_id = MOCK_MARKET_ID
            code = MOCK_CODE
            name = "腾讯控股"
            dec = 2
            now = clampedPrice
            prev_close = BASE_PRICE
            price_rise = rise
            // The rate is a percentage of the base: 469 gives a rise of 10 and about 2.18 %.
            price_rise_rate = rise / BASE_PRICE * 100.0
        }

        return ViewQuotation.create(snapshots).apply {
            setCopyPushState(true)
        }
    }

    fun createMockPushList(): List<ViewQuotation> = listOf(createMockPush())

    fun mockPushOnce() {
        val host = hostRef?.get()
        if (host == null) {
            stop()
            return
        }
        // A host that is not ready skips this tick only, and the timer keeps running.
        if (!host.isReady()) {
            LogUtils.DEBUG.w(TAG, "mockPushOnce: host 未就绪")
            return
        }
        host.deliverMockPush(createMockPushList())
    }

    fun resetMockPrice() {
        lastPrice = BASE_PRICE
    }

    fun stop() {
        val host = hostRef?.get()
        // The task is cancelled only while the host is still reachable. Clearing hostRef below
        // still stops any queued run from re-posting.
        mockPushTask?.let {
            host?.cancelTask(it)
        }
        mockPushTask = null
        hostRef = null
    }

    @JvmOverloads
    fun start(host: Host, intervalMs: Long = DEFAULT_MOCK_PUSH_INTERVAL_MS) {
        // Ends any earlier chain, so at most one chain is active per call to start.
        stop()
        // A zero or negative interval falls back to 1000 ms.
        val interval = if (intervalMs <= 0) DEFAULT_MOCK_PUSH_INTERVAL_MS else intervalMs
        hostRef = WeakReference(host)
        mockPushTask = object : Runnable {
            override fun run() {
                mockPushOnce()
                // Re-posts only through hostRef, so after stop (or after the host is collected)
                // the chain ends.
                hostRef?.get()?.postTask(this, interval)
            }
        }
        // The first tick uses the host's default delay of 0.
        host.postTask(mockPushTask!!)
    }
}
