package com.dz.app.main.launcher.upgrade

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dz.app.main.userset.bean.VersionBean
import com.dz.common.JumpActivityPermissionHelper
import com.dz.common.onGetCodeClick
import com.dz.common.onSubmitPwdClick
import com.velvono.common.Callback
import kotlin.jvm.internal.Ref

/** Click listener that forwards to one of several handlers, chosen by [kind]. */
class DispatchingClickListener(
    val receiver: Any,
    val first: Any,
    val second: Any,
    val third: Any,
    val fourth: Any,
    val kind: Int,
) : View.OnClickListener {
    /**
     * Every kind other than 0 and 1 goes to onSubmitPwdClick, so first through fourth must then
     * match that handler's types.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> UpgradeHelper.onUpgradeConfirmClick(
                receiver as UpgradeHelper,
                first as String,
                second as VersionBean,
                third as JumpActivityPermissionHelper,
                fourth as Callback,
                view,
            )
            // This cast checks only that fourth is a function; whether it takes no arguments and
            // returns Boolean is not verified.
            1 -> (first as TextView).onGetCodeClick(
                receiver as EditText,
                second as TextView,
                third as TextView,
                fourth as () -> Boolean,
            )
            else -> (receiver as EditText).onSubmitPwdClick(
                first as TextView,
                second as Context,
                third as (String, TextView, AlertDialog) -> Unit,
                fourth as Ref.ObjectRef<AlertDialog>,
                view,
            )
        }
    }
}
