/*
 * Shows an informational dialog when a trade account is logged in, with separate message pairs for
 * general and money-related checks. Both public entry points go through checkImpl, which picks the
 * north or south message from the current TradeManager state. It returns whether a dialog was
 * shown, so a caller can stop its own flow when it gets true.
 */
package com.dz.app.main.trade

import android.content.Context
import androidx.annotation.StringRes
import com.dz.app.R
import com.dz.app.manager.TradeManager
import com.dz.app.widget.dialog.DialogManager
import com.velvono.util.UIUtils

class TradeAccountChecker {

    fun check(context: Context): Boolean = checkImpl(
        context,
        R.string.trade_account_north_tip,
        R.string.trade_account_south_tip,
    )

    /**
     * Returns false straight away unless a trade login exists and the account is south. Even then,
     * checkImpl tests north first, so the north money tip shows only if the account also counts as
     * north.
     */
    fun checkMoney(context: Context): Boolean {
        if (!TradeManager.isTradeLogin || !TradeManager.isSouthAccount()) return false
        return checkImpl(
            context,
            R.string.trade_account_north_money_tip,
            R.string.trade_account_south_money_tip,
        )
    }

    private fun checkImpl(
        context: Context,
        @StringRes northMessage: Int,
        @StringRes southMessage: Int,
    ): Boolean {
        // North is tested before south, so an account matching both gets the north message.
        // Without a trade login, nothing is shown and the result is false.
        val tradeLogin = TradeManager.isTradeLogin
        if (tradeLogin && TradeManager.isNorthAccount()) {
            showDialog(context, northMessage)
            return true
        }
        if (tradeLogin && TradeManager.isSouthAccount()) {
            showDialog(context, southMessage)
            return true
        }
        return false
    }

    private fun showDialog(context: Context, @StringRes message: Int) {
        DialogManager.showTextConfirmDialog(
            context,
            UIUtils.getString(context, message),
            UIUtils.getString(context, R.string.tips),
            UIUtils.getString(context, R.string.iknow),
            false,
        ) { _, _, _ -> }
    }
}
