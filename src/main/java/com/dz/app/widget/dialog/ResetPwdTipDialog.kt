/*
 * Shows a non-cancelable tip that leads to changing the trade password. This happens either on a
 * confirm tap or when the 3-second countdown started by starTimer ends. Without a trade login, the
 * user goes to the unified login page. Otherwise the password-modify page opens with the trade
 * account. Each path dismisses the dialog, and the tap also stops the timer so navigation happens
 * once.
 */
package com.dz.app.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import com.dz.app.R
import com.dz.app.main.login.BaseContainerActivity
import com.dz.app.manager.AppManager
import com.dz.app.manager.LoginEnterWay
import com.dz.app.manager.TradeManager

class ResetPwdTipDialog(context: Context) : Dialog(context, R.style.HkidrDialogStyle) {

    private var dialogContent: TextView? = null
    private var toResetPwd: TextView? = null
    private var countDownTimer: CountDownTimer? = null

    private fun goToChangeTradePwd() {
        TradeManager.apply {
            if (!isTradeLogin()) {
                AppManager.toUniformLoginPage(context, LoginEnterWay.TRADE.type)
            } else {
                // The account is passed under the key "arg" for the modify page.
                val arg = Bundle().apply { putString("arg", tradeAccount) }
                BaseContainerActivity.start(context, "trade_modify_pwd", true, arg)
            }
        }
    }

    init {
        setContentView(R.layout.dialog_reset_pwd)
        initView()
    }

    private fun initView() {
        setCancelable(false)
        dialogContent = findViewById(R.id.dialogContent)
        toResetPwd = findViewById<TextView>(R.id.toResetPwd)?.also {
            it.setOnClickListener(this@ResetPwdTipDialog::onConfirmResetClick)
        }
    }

    override fun cancel() {
        super.cancel()
        // Stops the countdown so onFinish cannot navigate after the dialog is gone.
        countDownTimer?.cancel()
    }

    fun onConfirmResetClick(v: View) {
        // Cancelling first keeps a pending onFinish from navigating a second time.
        countDownTimer?.cancel()
        goToChangeTradePwd()
        this@ResetPwdTipDialog.dismiss()
    }

    fun starTimer() {
        // The countdown lasts 3000 ms and ticks every 1000 ms, and it only begins when starTimer
        // is called.
        countDownTimer = object : CountDownTimer(3000, 1000) {
            override fun onFinish() {
                goToChangeTradePwd()
                this@ResetPwdTipDialog.dismiss()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division rounds down, so 2999 ms left gives second 2, and adding 1 shows
                // "(3s)".
                val second = millisUntilFinished / 1000
                val secondText = " (" + (second + 1) + "s)"
                toResetPwd?.text =
                    context.resources.getString(R.string.reset_pwd_dialog_confirm) + secondText
            }
        }
        countDownTimer?.start()
    }
}
