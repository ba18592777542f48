/*
 * Runs a verification-code screen that subclasses complete through onInitViews, onSendCodeClick
 * and onSubmit. initLayout wires the code input, the resend button, two customer-service phone
 * entries, the submit button and an extra hint. Tapping resend disables that button, and a
 * subclass then calls onCountDownStart to run a 60-second countdown; the timer's onFinish or
 * onCountDownCancel enables it again. Submission needs a non-empty code and passes clickInterval;
 * the submit button is disabled and re-enabled one second later. onDestroy cancels the timer.
 */
package com.dz.app.main.login.fragment

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.dz.app.R
import com.dz.app.base.VBFragment
import com.dz.app.databinding.DzFragmentVerifyCodeBinding
import com.dz.app.entity.TelItem
import com.dz.app.widget.dialog.DialogManager
import com.dz.common.bindInputWatch
import com.dz.common.showCallCustomerDialog
import com.velvono.util.DelayInterval
import com.velvono.util.UIUtils

abstract class AbstractVerifyCodeFragment :
    VBFragment<DzFragmentVerifyCodeBinding>() {
    /**
     * Runs 60000 ms in 1000 ms steps; binding is read through safe calls, so a tick after binding
     * becomes null does nothing.
     */
    private val countDownTimer: CountDownTimer = object : CountDownTimer(60 * 1000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division drops the fraction, so 59400 ms left shows "59s".
            val sec = millisUntilFinished / 1000
            val second = "${sec}s"
            binding?.verifyGetCodeTvId?.let {
                it.text = second
                it.isEnabled = false
            }
        }

        // Restores the resend label and the gold colour, replacing the countdown colour set in
        // onCountDownStart.
        override fun onFinish() {
            binding?.verifyGetCodeTvId?.let {
                it.text = getString(R.string.resend_code)
                it.setTextColor(UIUtils.getColorByAttr(it.context, R.attr.gold_main_color))
                it.isEnabled = true
            }
        }
    }

    abstract fun onInitViews(rootView: View?)

    /**
     * onSubmitClick calls this with the typed code; the default does nothing.
     */
    open fun onSubmit(code: String) {}

    fun enableSubmitButton() {
        binding?.verifySubmitBtnId?.isEnabled = true
    }

    open fun onSendCodeClick() {}

    @LayoutRes
    override fun getLayoutResource(): Int {
        return R.layout.dz_fragment_verify_code
    }

    override fun getViewBinding(view: View?): DzFragmentVerifyCodeBinding {
        // If no view is passed, requireView is used, which throws when the fragment has no view.
        return DzFragmentVerifyCodeBinding.bind(view ?: requireView())
    }

    override fun initLayout(rootView: View?) {
        // inputClear
        binding?.verifyCodeEtId?.let {
            // The clear icon is bound to the input, and each text change re-checks whether submit
            // is enabled.
            it.bindInputWatch(binding!!.verifyCodeClearIvId
            ) { _ ->
                checkSubmitButtonState()
            }
        }
        // resend
        binding?.verifyGetCodeTvId?.let {
            it.setOnClickListener {
                onGetCodeClick(it)
            }
        }

        // 联系客服
        binding?.verifyCodeCs?.tlCustomerTel1TvId?.let {
            val telText = it.text
            // The mainland number is hidden when its text is empty; the second number has no such
            // check.
            it.visibility = if (!telText.isNullOrEmpty()) View.VISIBLE else View.GONE
            it.setOnClickListener { view ->
                onMainlandCustomerClick(it, view)
            }
        }
        binding?.verifyCodeCs?.tlCustomerTel2TvId?.let {
            it.setOnClickListener { view ->
                onHkCustomerClick(it, view)
            }
        }
        // submit
        binding?.verifySubmitBtnId?.let {
            it.setOnClickListener {
                onSubmitClick(it)
            }
        }
        binding?.verifyExtraHintTvId?.setOnClickListener {
            onCustomerServiceClick(it)
        }

        // The subclass hook runs after every base listener is set, so it can replace them.
        onInitViews(rootView)
    }

    fun onGetCodeClick(view: View?) {
        onSendCodeClick()
        // In this class, only the timer's onFinish and onCountDownCancel enable resend again.
        binding?.verifyGetCodeTvId?.isEnabled = false
    }

    fun onMainlandCustomerClick(textView: TextView, view: View) {
        val customerServiceA = getString(R.string.customer_service_mainland)
        // The dialog gets one TelItem that pairs the label with the number shown.
        val endpoints = mutableListOf(TelItem(customerServiceA, textView.text.toString()))
        view.showCallCustomerDialog(endpoints)
    }

    fun onHkCustomerClick(textView: TextView, view: View) {
        val customerServiceB =
            getString(R.string.customer_service_hk)
        val endpoints = mutableListOf(TelItem(customerServiceB, textView.text.toString()))
        view.showCallCustomerDialog(endpoints)
    }

    fun onSubmitClick(view: View?) {
        // The button stays disabled while onSubmit runs and is enabled again after 1000 ms,
        // whatever onSubmit did.
        if (isInputCheckOk() && clickInterval.beyond()) {
            binding?.verifySubmitBtnId?.isEnabled = false
            val text = binding?.verifyCodeEtId?.text
            onSubmit(text.toString())
            post({ enableSubmitButton() }, 1000L)
        }
    }

    fun onCustomerServiceClick(view: View?) {
        // The second text is empty, and the callback ignores what the dialog returns.
        DialogManager.showTextConfirmDialog(
            context,
            this@AbstractVerifyCodeFragment.getString(R.string.hint_customer_service),
            "",
            this@AbstractVerifyCodeFragment.getString(R.string.text_dialog_confirm),
            true
        ) { type, msg, data -> }
    }

    private val clickInterval = DelayInterval(500)

    open fun checkSubmitButtonState() {
        binding?.verifySubmitBtnId?.isEnabled = isInputCheckOk()
    }

    /**
     * Only emptiness is checked, not length or characters.
     */
    open fun isInputCheckOk(): Boolean {
        val password = binding?.verifyCodeEtId?.text
        if (password.toString().isEmpty()) {
            return false
        }
        return true
    }

    fun onCountDownStart() {
        // Cancelling first makes a repeat call restart the full 60 seconds.
        countDownTimer.cancel()
        countDownTimer.start()
        binding?.verifyGetCodeTvId?.let {
            val countDownTextColor =
                UIUtils.getColorByAttr(it.context, R.attr.color_gold_verify_code_num)
            it.setTextColor(countDownTextColor)
            it.isEnabled = false
        }
    }

    /**
     * Enables resend but leaves the countdown text and colour unchanged.
     */
    fun onCountDownCancel() {
        binding?.verifyGetCodeTvId?.isEnabled = true
        countDownTimer.cancel()
    }

    override fun onDestroy() {
        // The timer is stopped before super.onDestroy so it stops ticking once the fragment is
        // destroyed.
        onCountDownCancel()
        super.onDestroy()
    }

}
