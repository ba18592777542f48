/*
 * Reuses the shared set-password layout of AbstractSetPwdFragment as a form for resetting a trade
 * password with three fields: trading account, ID card and email. readBundle stores a prefilled
 * account and an exit flag, and onInitViews relabels and hides the shared views to fit this form.
 * initData wires text watchers that enable submit only while all three fields hold text.
 * Submitting goes through ForgetTradePwdViewModel, which runs the remote request in a coroutine
 * and posts a ForgetTradePwdResult to LiveData. The observed result either shows a toast and
 * finishes three seconds later, or shows the error message.
 */
package com.dz.app.main.login.fragment

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.dz.app.R
import com.dz.app.entity.ResetTradePwdData
import com.dz.app.entity.TelItem
import com.dz.app.main.service.remote.UniformUserApi
import com.dz.app.main.service.remote.UniformUserService
import com.dz.app.manager.AppManager
import com.dz.app.manager.GlobalConfig
import com.dz.app.manager.LoginEnterWay
import com.dz.app.manager.TradeManager
import com.dz.common.showCallCustomerDialog
import com.velvono.util.CommonUtils
import com.velvono.util.UIUtils
import kotlinx.coroutines.launch

class ForgetTradePwdFragment : AbstractSetPwdFragment() {
    /**
     * Read from the "arg1" bundle key; when true, finishAfterReset clears the trade token and
     * opens the unified login page before closing the activity.
     */
    private var needExitTrade: Boolean = false
    /**
     * Lazy, so the fragment-scoped ViewModelProvider is only queried on first use, which is the
     * observe call in initData or a submit.
     */
    private val viewModel: ForgetTradePwdViewModel by lazy { createViewModel() }

    fun createViewModel(): ForgetTradePwdViewModel {
        return ViewModelProvider(this).get(ForgetTradePwdViewModel::class.java)
    }

    /**
     * Read from the "arg" bundle key and written into the account field by onInitViews.
     */
    private var tradeAccount:String? = ""

    override fun initLayout(view: View?) {
        binding?.setPwdRootId?.setOnClickListener {
            UIUtils.hideSoftKeyboard(requireActivity())
        }
        UIUtils.addOnGlobalLayoutListener(binding?.setPwdRootId ?: View(context)) { height, code, msg -> onKeyboardLayoutChanged(height, code, msg) }
        onInitViews(view)
    }

    /**
     * Compares the new height with the last stored keyboardHeight, so a drop from 800 to 0 calls
     * hideKeyboard, while a rise from 0 to 800 only records 800.
     */
    fun onKeyboardLayoutChanged(height: Int, code: Int, msg: String?) {
        // A shrinking keyboard height means the keyboard is being closed
        if (keyboardHeight > height) {
            hideKeyboard()
        }
        keyboardHeight = height
    }

    /**
     * The password fields are reused: setPwdEtId takes the ID card and setPwdConfirmEtId takes the
     * email, so they get plain text input and their input filters are cleared.
     */
    override fun onInitViews(view: View?) {
        binding?.setPwdTitleHintTvId?.setText(R.string.trade_pwd_forget_trade_pwd_tip)
        binding?.setPwdAccountLayoutId?.visibility = View.VISIBLE
        binding?.setPwdTitleHintTvId?.visibility = View.VISIBLE
        binding?.setPwdTitleTvId?.visibility = View.VISIBLE
        binding?.setPwdTitleTvId?.text = getString(R.string.trade_pwd_forget_trade_pwd_title)
        binding?.setPwdAccountEtId?.setHint(R.string.trade_pwd_forget_trade_pwd_input_account_hint)
        binding?.setPwdAccountEtId?.setText(tradeAccount)
        binding?.setPwdHeadId?.setText(R.string.trade_pwd_forget_trade_pwd_input_idcard)
        binding?.setPwdEtId?.setHint(R.string.trade_pwd_forget_trade_pwd_input_idcard_hint)
        binding?.setPwdConfirmTvId?.setText(R.string.trade_pwd_forget_trade_pwd_input_email)
        binding?.setPwdConfirmEtId?.setHint(R.string.trade_pwd_forget_trade_pwd_input_email_hint)
        binding?.setPwdEtId?.inputType = InputType.TYPE_CLASS_TEXT
        binding?.setPwdConfirmEtId?.inputType = InputType.TYPE_CLASS_TEXT
        binding?.setPwdEtId?.filters = emptyArray()
        binding?.setPwdConfirmEtId?.filters = emptyArray()

        // The phone, code and old-password rows, the tips and the reveal icons play no part in
        // this form.
        binding?.setPwdPhoneLayoutId?.visibility = View.GONE
        binding?.setPwdCodeLayoutId?.visibility = View.GONE
        binding?.setPwdOldLayoutId?.visibility = View.GONE
        binding?.setPwdTip?.setPwdTipsTvId?.visibility = View.GONE
        binding?.setPwdForgetTvId?.visibility = View.GONE
        binding?.setPwdShowIvId?.visibility = View.GONE
        binding?.setPwdConfirmShowIvId?.visibility = View.GONE
        setHeadTvWidth()

        // The first hotline is shown only when its text is non-empty. Tapping it opens a call
        // dialog with that number under the mainland label. The second hotline keeps whatever
        // visibility the layout gives it.
        binding?.setPwdCs?.tlCustomerTel1TvId?.let {
            it.visibility = if (it.text?.isNotEmpty() == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
            it.setOnClickListener { v ->
                callMainlandService(it, v)
            }
        }
        binding?.setPwdCs?.tlCustomerTel2TvId?.let {
            it.setOnClickListener { v ->
                callHkService(it, v)
            }
        }

        binding?.setPwdCs?.tlCustomerServiceLayoutId?.visibility = View.VISIBLE

    }

    fun callMainlandService(textView: TextView, v: View) {
        val tel = textView.text.toString()
        v.showCallCustomerDialog(mutableListOf(TelItem(getString(R.string.customer_service_mainland), tel)))
    }

    fun callHkService(textView: TextView, v: View) {
        val tel = textView.text.toString()
        v.showCallCustomerDialog(mutableListOf(TelItem(getString(R.string.customer_service_hk), tel)))
    }

    /**
     * Scales the default label width by the font scale, for example 80 × 1.5 = 120, so the three
     * field labels keep the same width under larger fonts.
     */
    private fun setHeadTvWidth() {
        val width = defaultItemHeadWidth() * GlobalConfig.getFontScale(context)
        UIUtils.setViewWidth(binding?.setPwdAccountHeadId ?: View(context), width.toInt())
        UIUtils.setViewWidth(binding?.setPwdHeadId ?: View(context), width.toInt())
        UIUtils.setViewWidth(binding?.setPwdConfirmTvId ?: View(context), width.toInt())
    }

    /**
     * Enabled only when all three texts are non-null and non-empty; a field holding just spaces
     * still counts as filled.
     */
    private fun checkButtonState() {
        val account = binding?.setPwdAccountEtId?.text?.toString()
        val idCard = binding?.setPwdEtId?.text?.toString()
        val email = binding?.setPwdConfirmEtId?.text?.toString()
        val enable = !(account.isNullOrEmpty() || idCard.isNullOrEmpty() || email.isNullOrEmpty())
        binding?.setPwdSubmitBtnId?.isEnabled = enable
    }

    /**
     * A null field text becomes "", although checkButtonState keeps the button disabled while any
     * field is empty.
     */
    private fun onSubmit() {
        val account = binding?.setPwdAccountEtId?.text?.toString()
        val idCard = binding?.setPwdEtId?.text?.toString()
        val email = binding?.setPwdConfirmEtId?.text?.toString()
        viewModel.resetTradePassword(account ?: "", idCard ?: "", email ?: "")
    }

    override fun initData() {
        // Empty listeners replace any focus handling previously set on these fields.
        binding?.setPwdAccountEtId?.setOnFocusChangeListener { _, _ -> }
        binding?.setPwdEtId?.setOnFocusChangeListener { _, _ -> }
        binding?.setPwdConfirmEtId?.setOnFocusChangeListener { _, _ -> }
        binding?.setPwdClearIvId?.setOnClickListener {
            onClearIdCardClick(it)
        }
        binding?.setPwdConfirmClearIvId?.setOnClickListener {
            onClearEmailClick(it)
        }

        binding?.setPwdAccountEtId?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                checkButtonState()
            }
        })
        binding?.setPwdEtId?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The clear icon becomes INVISIBLE rather than GONE when the field is empty, so it
            // keeps its space and the layout does not shift.
            override fun afterTextChanged(s: Editable?) {
                if (s?.toString().isNullOrEmpty()) {
                    binding?.setPwdClearIvId?.visibility = View.INVISIBLE
                } else {
                    binding?.setPwdClearIvId?.visibility = View.VISIBLE
                }
                checkButtonState()
            }
        })
        binding?.setPwdConfirmEtId?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s?.toString().isNullOrEmpty()) {
                    binding?.setPwdConfirmClearIvId?.visibility = View.INVISIBLE
                } else {
                    binding?.setPwdConfirmClearIvId?.visibility = View.VISIBLE
                }
                checkButtonState()
            }
        })
        binding?.setPwdSubmitBtnId?.setOnClickListener {
            onSubmitButtonClick(it)
        }

        // Observed with the fragment as the lifecycle owner, so results are delivered only while
        // the fragment is active.
        viewModel.resetTradePwdLiveData.observe(this) { result ->
            onVerifyCodeResult(result)
        }
    }

    /**
     * Code 0 is the view model's marker for a successful request. The toast is posted first, and
     * the finish is delayed by 3000 ms so the toast can be seen. Any other code shows the server
     * message under the form.
     */
    fun onVerifyCodeResult(result: ForgetTradePwdResult) {
        if (result.code == 0) {
            post { showSendSuccessToast() }
            post({
                finishAfterReset()
            }, 3000L)
        } else {
            post { showResultMessage(result) }
        }
    }

    fun onClearIdCardClick(view: View?) {
        binding?.setPwdEtId?.setText("")
    }

    fun onClearEmailClick(view: View?) {
        binding?.setPwdConfirmEtId?.setText("")
    }

    fun onSubmitButtonClick(view: View?) {
        // The submit only proceeds when clickInterval.beyond() returns true.
        if (clickInterval.beyond()) {
            onSubmit()
        }
    }

    fun showSendSuccessToast() {
        CommonUtils.toast(context, R.string.trade_pwd_forget_trade_pwd_send_success)
    }

    fun finishAfterReset() {
        if (needExitTrade) {
            TradeManager.clearTradeToken()
            AppManager.toUniformLoginPage(context, LoginEnterWay.TRADE.type)
        }
        // The activity is finished in both cases, whether or not the exit-trade branch ran.
        activity?.finish()
    }

    fun showResultMessage(result: ForgetTradePwdResult) {
        // Falls back to a fixed English text when the server sent no message.
        binding?.setPwdHintTvId?.text = result.message ?: "identify failed"
    }

    override fun hideKeyboard() {
    }

    class ForgetTradePwdViewModel: ViewModel(){

        val resetTradePwdLiveData = MutableLiveData<ForgetTradePwdResult>()

        /**
         * A new service is built for each call. The request runs in viewModelScope, so it is
         * cancelled when the view model is cleared. postValue is used so the result can be
         * delivered from outside the main thread.
         */
        fun resetTradePassword(account: String, idCard: String, email: String) {
            val service = UniformUserService(UniformUserApi.getInstance())
            viewModelScope.launch {
                val httpResult = service.resetTradePassword(account, idCard, email)
                // The untyped response data is cast to a nullable ResetTradePwdData, so a null
                // body passes through as null.
                val data = httpResult.data as ResetTradePwdData?
                resetTradePwdLiveData.postValue(ForgetTradePwdResult(if(httpResult.isSuccessful) 0 else httpResult.code, httpResult.message, data))
            }
        }
    }

    /**
     * Carries the mapped code (0 for success, otherwise the server code), the server message and
     * the response data to the observer.
     */
    class ForgetTradePwdResult(val code: Int, val message: String?, val data: ResetTradePwdData?){

    }

    /**
     * Missing keys fall back to an empty account and to false for the exit flag.
     */
    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        tradeAccount = bundle?.getString("arg", "") ?: ""
        needExitTrade = bundle?.getBoolean("arg1") ?: false
    }

}
