/*
 * Runnable that carries one deferred call chosen by mode, using target and four untyped argument
 * slots. Mode 0 shows a banner dialog, 1 re-registers push items on a PushHelper, and 2 fetches
 * K-line data through a StockBigChartManager. Any other mode fetches a raw key and wakes a waiting
 * thread. Each branch casts the slots to the types it needs, so the creator must pair mode with
 * matching arguments or run throws ClassCastException.
 */
package com.dz.common

import android.content.Context
import android.graphics.Bitmap
import com.dz.app.base.BaseFragment
import com.dz.app.entity.BannerItem
import com.velvono.common.IUpdatable
import com.velvono.quote.Push
import com.velvono.quote.PushHelper
import com.velvono.quote.chart.KParameter
import com.velvono.quote.chart.presenter.StockBigChartManager
import com.velvono.quote.entity.ViewSimpleStock
import com.velvono.quote.entity2.KlineDataSet
import com.facebook.internal.security.OidcSecurityUtil
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref

class TaskRunner : Runnable {

    override fun run() {
        // In the key branch the endpoint is read from arg2 and target is not used. The key is
        // stored into arg1 before signalling, and signal runs while holding arg3's lock, as
        // Condition requires.
        when (mode) {
            0 -> showBannerDialog(target as Context, arg1 as Bitmap, arg2 as BannerItem, arg3 as BaseFragment, arg4 as () -> Unit)
            1 -> (target as PushHelper).unregisterAndRegister(arg1 as ArrayList<PushHelper.PushItem>, arg2 as List<ViewSimpleStock>, arg3 as Push, arg4 as Array<String>)
            2 -> (target as StockBigChartManager).fetchKQuotationStockOf(arg1 as ViewSimpleStock, arg2 as String, arg3 as KParameter, arg4 as IUpdatable<KlineDataSet>)
            else -> {
                // Facebook's key fetch for a kid (target is its endpoint URL): the key goes into
                // arg1, then the waiter on arg3/arg4 is woken.
                (arg1 as Ref.ObjectRef<String?>).element = OidcSecurityUtil.getRawKeyFromEndPoint(arg2 as String)
                (arg3 as ReentrantLock).withLock { (arg4 as Condition).signal() }
            }
        }
    }

    constructor(target: Any?, arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?, mode: Int) {
        this.target = target
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg3 = arg3
        this.arg4 = arg4
        this.mode = mode
    }

    private val arg1: Any?
    private val arg2: Any?
    private val arg3: Any?
    private val arg4: Any?
    private val mode: Int
    private val target: Any?
}
