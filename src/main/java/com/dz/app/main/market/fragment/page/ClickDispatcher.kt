/*
 * Routes a dialog button click to one of four handlers picked by action, casting receiver and
 * argument to the types that handler needs. Action 0 goes to the entrust fragment with a
 * TradeEntrustItem, 1 unwraps a PopupWindow from a Ref.ObjectRef, 2 passes a String, and any other
 * value passes a Context. If the pair passed in does not match the action, the cast fails with
 * ClassCastException only when the button is clicked.
 */
package com.dz.app.main.market.fragment.page

import android.content.Context
import android.content.DialogInterface
import android.widget.PopupWindow

import com.dz.app.entity.TradeEntrustItem
import com.dz.app.main.market.presenter.MarketViewModel
import com.dz.app.widget.dialog.DialogManager
import com.dz.common.PermissionHelper
import com.velvono.common.TCallback

import kotlin.jvm.internal.Ref

/**
 * 按 action 把对话框点击分发给对应的处理方法
 *
 * @param receiver 处理方法的第一个参数
 * @param argument 处理方法的第二个参数
 * @param action 选择处理方法
 */
class ClickDispatcher(
    val receiver: Any?,
    val argument: Any?,
    val action: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (action) {
            // Only this branch applies !! to dialog, so a null dialog throws here; the other
            // handlers take it as nullable.
            0 -> {
                (receiver as TradeEntrustInStockFragment).onWithdrawDialogClick(
                    argument as TradeEntrustItem, dialog!!, which)
            }
            1 -> {
                MarketViewModel.onDeleteConfirmClick(receiver as (Int) -> Unit,
                    (argument as Ref.ObjectRef<*>).element as PopupWindow?, dialog, which)
            }
            2 -> {
                DialogManager.onTextConfirmClick(
                    receiver as TCallback<Any?>,
                    argument as String, dialog, which)
            }
            else -> {
                PermissionHelper.onRationaleDialogClick(
                    receiver as TCallback<Any>, argument as Context, dialog, which)
            }
        }
    }
}
