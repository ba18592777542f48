/*
 * Clicking sends 1 to callback when kind is 0 and 2 for any other kind, then dismisses the
 * PopupWindow in holder if one is set.
 */
package com.dz.app.main.market.presenter

import android.view.View
import android.widget.PopupWindow
import kotlin.jvm.internal.Ref

class MarketClickListener(val callback: (Any) -> Unit, val holder: Ref.ObjectRef<Any?>, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> { callback(1); (holder.element as PopupWindow?)?.dismiss() }
            else -> { callback(2); (holder.element as PopupWindow?)?.dismiss() }
        }
    }
}
