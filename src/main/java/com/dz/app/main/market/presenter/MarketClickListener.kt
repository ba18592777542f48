package com.dz.app.main.market.presenter

import android.view.View
import kotlin.jvm.internal.Ref

/**
 * A kind of 0 goes to the top menu handler, and every other value goes to batch edit.
 */
class MarketClickListener(val callback: (Any) -> Unit, val holder: Ref.ObjectRef<Any?>, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> MarketViewModel.onActionMenuTopClick(callback, holder, view)
            else -> MarketViewModel.onActionMenuBatchEditClick(callback, holder, view)
        }
    }
}
