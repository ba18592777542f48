/*
 * Runs disconnects of all quotation connections on one daemon background thread, so callers never
 * wait on them. disconnectAllOffMainThread merges repeated requests through the
 * pureDisconnectQueued flag, which runQueuedDisconnect clears when it finishes. disconnectThenRun
 * always queues a task that disconnects and then runs its follow-up within that same task. The
 * executor has one thread, so tasks run in the order they were submitted.
 */
package com.dz.app.manager

import android.os.SystemClock
import com.velvono.util.LogUtils
import dz.app.quote.DZQuotationReceiverManager
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.JvmStatic

/**
 * 在单一后台线程上断开行情 WebSocket，可在断开后继续执行任务。
 */
object QuoteWsHelper {
    private const val TAG = "QuoteWsHelper"

    /** 连续多次「仅断开」时只保留一次排队 */
    private val pureDisconnectQueued = AtomicBoolean(false)

    /**
     * The counter gives distinct names to any replacement thread; daemon threads do not keep the
     * process alive.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor(
        object : ThreadFactory {
            private val threadCounter = AtomicInteger(1)
            override fun newThread(runnable: Runnable): Thread =
                Thread(runnable, "QuoteWs-disconnect-${threadCounter.getAndIncrement()}").apply {
                    isDaemon = true
                }
        },
    )

    /** 在后台线程断开全部行情连接；已有排队时忽略本次调用 */
    @JvmStatic
    fun disconnectAllOffMainThread() {
        // The flag stays set until the queued task finishes, so calls made while it is waiting or
        // running are dropped.
        if (!pureDisconnectQueued.compareAndSet(false, true)) {
            LogUtils.DEBUG.d(TAG, "disconnectAll ignored: already queued")
            return
        }
        executor.execute { runQueuedDisconnect() }
    }

    /** The queued task of [disconnectAllOffMainThread], run on the disconnect thread. */
    @JvmStatic
    fun runQueuedDisconnect() {
        val t0 = SystemClock.elapsedRealtime()
        try {
            try {
                DZQuotationReceiverManager.get().disconnectAll()
            } catch (e: Exception) {
                LogUtils.ERROR.e(TAG, "disconnectAll error: ${e.message}")
            }
        } finally {
            // Cleared in finally so that even a throwable not caught above cannot leave later
            // calls ignored forever.
            pureDisconnectQueued.set(false)
            LogUtils.DEBUG.d(TAG, "disconnectAll cost=${SystemClock.elapsedRealtime() - t0}ms thread=${Thread.currentThread().name}")
        }
    }

    /**
     * 在同一后台线程上先 [DZQuotationReceiverManager.disconnectAll]，再执行 [after]；调用线程不阻塞等待。
     */
    @JvmStatic
    fun disconnectThenRun(after: Runnable?) {
        // Does not use pureDisconnectQueued, so these tasks are never merged and may run beside a
        // queued plain disconnect.
        executor.execute {
            val t0 = SystemClock.elapsedRealtime()
            try {
                try {
                    DZQuotationReceiverManager.get().disconnectAll()
                } catch (e: Exception) {
                    LogUtils.ERROR.e(TAG, "disconnectAll error: ${e.message}")
                }
            } finally {
                LogUtils.DEBUG.d(TAG, "disconnectThenRun disconnect cost=${SystemClock.elapsedRealtime() - t0}ms thread=${Thread.currentThread().name}")
            }
            // after runs even when disconnectAll failed; its exceptions are logged so the executor
            // thread carries on with later tasks.
            after?.let {
                try {
                    it.run()
                } catch (e: Exception) {
                    LogUtils.ERROR.e(TAG, "afterDisconnect error: ${e.message}")
                }
            }
        }
    }
}
