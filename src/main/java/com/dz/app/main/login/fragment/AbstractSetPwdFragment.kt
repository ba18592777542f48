/*
 * Base fragment for password-setting screens built on the shared set-password layout, leaving
 * views, send-code and submit behaviour to subclasses through open hooks. initLayout wires
 * watchers on the phone, account, code, old, new and confirm fields so each edit re-evaluates the
 * submit button. The new and confirm pair is also checked on focus loss, on keyboard close and on
 * submit. FLAG_SECURE is set on the host window while the view exists, and a 60-second countdown
 * drives the get-code label. An activity-scoped view model clears every field when its clearFlag
 * emits 100.
 */
package com.dz.app.main.login.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.base.VBFragment
import com.dz.app.databinding.DzFragmentSetPwdBinding
import com.dz.app.main.service.viewmodel.BaseSetPwdViewModel
import com.dz.app.manager.AppManager
import com.dz.app.manager.GlobalConfig
import com.dz.app.widget.dialog.ElementPopupWindow
import com.dz.app.widget.dialog.LoadingDialog
import com.dz.common.bindChooseRegion
import com.dz.common.bindGetCodeEvent
import com.dz.common.bindInputWatch
import com.dz.common.getServicePwdFilter
import com.dz.common.getTradePwdFilter
import com.dz.common.isInputPwdLengthLegal
import com.dz.common.toDividerForm
import com.velvono.util.DelayInterval
import com.velvono.util.UIUtils

@SuppressLint("ClickableViewAccessibility")
abstract class AbstractSetPwdFragment: VBFragment<DzFragmentSetPwdBinding>(){
    override fun getLayoutResource(): Int = R.layout.dz_fragment_set_pwd
    /**
     * Activity-scoped, so other fragments of the same activity that ask for BaseSetPwdViewModel
     * get this instance; it is first touched when initLayout observes clearFlag.
     */
    private val baseViewModel: BaseSetPwdViewModel by lazy {
        createBaseViewModel()
    }

    fun createBaseViewModel(): BaseSetPwdViewModel {
        return ViewModelProvider(requireActivity())[BaseSetPwdViewModel::class.java]
    }

    /**
     * Built on the first showLoading call and reused afterwards.
     */
    private var loadingDialog: AlertDialog ?= null

    /**
     * Get-code and submit clicks share this one instance, so both go through the same gate; a
     * click is ignored whenever beyond() returns false.
     */
    val clickInterval = DelayInterval(500L)

    /**
     * Last height reported by the root's global layout listener, kept so each new report can be
     * compared with the previous one.
     */
    var keyboardHeight = 0

    // Set when the host window was already secure, so onDestroyView leaves the host's flag alone.
    private var windowWasSecure = false

    override fun initLayout(view: View?) {
        //防截屏
        (context as Activity).window?.apply {
            // `and` binds tighter than `!=`, so this reads the prior secure bit before setFlags
            // below overwrites it.
            windowWasSecure = attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0
            setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }
        val phoneList = resources?.getStringArray(R.array.phone)
        // The first entry of the phone array is shown as the default region.
        binding?.setPwdPhoneHeadId?.text = phoneList!![0]

        //选择地区
        binding?.setPwdPhoneHeadId?.bindChooseRegion(object :ElementPopupWindow.OnItemSelectedCallback{
            override fun onItemClicked(v: View?, text: String?) {
                // The number is cleared only when a different region is picked, so the reformat
                // below only runs when the same region is chosen again.
                if (binding?.setPwdPhoneHeadId?.text?.equals(text) == false){
                    binding?.setPwdPhoneEtId?.setText("")
                }

                // The chosen region is also kept as a tag under the head view's own id.
                binding?.setPwdPhoneHeadId?.setTag(R.id.set_pwd_phone_head_id, text)
                binding?.setPwdPhoneHeadId?.text = text

                val phoneNum = binding?.setPwdPhoneEtId?.text.toString()
                if (phoneNum.isNotEmpty()){
                    binding?.setPwdPhoneEtId?.setText(phoneNum.toDividerForm(text ?: ""))
                    binding?.setPwdPhoneEtId?.setSelection(phoneNum.length)
                }
            }

            override fun onDismiss() {}
        })

        // Every watcher in this block ends by refreshing the submit button state.
        binding?.setPwdPhoneEtId?.bindInputWatch(
            binding?.setPwdPhoneClearIvId!!,
            areaCodeView = binding?.setPwdPhoneHeadId
        ){
            checkSubmitButtonState()
        }
        binding?.setPwdAccountEtId?.bindInputWatch(binding?.setPwdAccountClearIvId!!){
            checkSubmitButtonState()
        }
        binding?.setPwdCodeEtId?.bindInputWatch(binding?.setPwdCodeClearIvId!!){
            checkSubmitButtonState()
        }
        // For the old password, the typed length goes through onOldPwdTyped.
        binding?.setPwdOldEtId?.bindInputWatch(binding?.setPwdOldClearIvId!!, binding?.setPwdOldShowIvId){ length ->
            onOldPwdTyped(length)
        }
        // The focus callback receives a focus state, and 0 triggers the pair check; each typed
        // length goes through the length check.
        binding?.setPwdEtId?.bindInputWatch(binding?.setPwdClearIvId!!, binding?.setPwdShowIvId, null, { focusState, msg ->
            onPwdFocusChanged(focusState, msg)
        }){ length ->
            onNewPwdTyped(length)
        }
        binding?.setPwdConfirmEtId?.bindInputWatch(
            binding?.setPwdConfirmClearIvId!!,
            binding?.setPwdConfirmShowIvId,
            null,
            { focusState, msg ->
                onConfirmFocusChanged(focusState, msg)
            }) { length ->
            onConfirmTyped(length)
        }
        //发送验证码
        binding?.setPwdGetCodeTvId?.bindGetCodeEvent(
            binding?.setPwdPhoneEtId!!,
            binding?.setPwdPhoneHeadId!!,
            binding?.setPwdHintTvId
        ) {
            onGetCodeClick()
        }

        binding?.setPwdSubmitBtnId?.setOnClickListener {
            onSubmitClick(it)
        }

        binding?.setPwdRootId?.setOnClickListener {
            onRootClick(it)
        }
        UIUtils.addOnGlobalLayoutListener(binding?.setPwdRootId) { height, code, msg -> onKeyboardHeightChanged(height, code, msg) }

        // One filter, trade or service, is shared by both new-password fields.
        val inputFilter = if (isTradePwdSetting()) getTradePwdFilter() else getServicePwdFilter()
        binding?.setPwdEtId?.filters = arrayOf(inputFilter)
        binding?.setPwdConfirmEtId?.filters = arrayOf(inputFilter)

        // Header widths are scaled before subclasses set up their own views.
        resetItemHeadWidth()

        onInitViews(view)

        baseViewModel.clearFlag.observe(this){ onResetCodeReceived(it) }
    }

    fun onOldPwdTyped(length: Int) {
        // Both branches refresh the button; the condition only matters because short-circuiting
        // means isTypingLengthLegal, which writes the hint, runs only when the old-password rule
        // setting is on.
        if (AppManager.appSetting.isCheckOldPwdRuleEnable && isTypingLengthLegal(length)) {
            checkSubmitButtonState()
        } else {
            checkSubmitButtonState()
        }
    }

    fun onPwdFocusChanged(focusState: Int, msg: String?) {
        if (focusState == 0){
            // The field that lost focus is passed first, so a length error in it is reported
            // before one in the confirm field.
            checkPwdLoseFocus(binding?.setPwdEtId?.text.toString(), binding?.setPwdConfirmEtId?.text.toString())
        }
    }

    fun onNewPwdTyped(length: Int) {
        // An illegal length shows the length hint and leaves the button state as it was.
        if (isTypingLengthLegal(length)) { checkSubmitButtonState() }
    }

    fun onConfirmFocusChanged(focusState: Int, msg: String?) {
        if (focusState == 0) {
            checkPwdLoseFocus(binding?.setPwdConfirmEtId?.text.toString(), binding?.setPwdEtId?.text.toString())
        }
    }

    fun onConfirmTyped(length: Int) {
        if (isTypingLengthLegal(length)) { checkSubmitButtonState() }
    }

    /**
     * Returns true when the click passes the gate and onSendCodeClick ran, false when it was
     * swallowed.
     */
    fun onGetCodeClick(): Boolean {
        return if (clickInterval.beyond()){
            onSendCodeClick()
            true
        }else false
    }

    /**
     * Order is gate, pair check, subclass check, disable button, onSubmit, then re-enable after
     * 1000 ms.
     */
    fun onSubmitClick(view: View?) {
        if (clickInterval.beyond()) {
            val pwd = binding?.setPwdEtId?.text.toString()
            val errorInfo =
                getCheckPwdError(pwd, binding?.setPwdConfirmEtId?.text.toString())
            // An empty string means no error was found.
            if (errorInfo != "") {
                showPwdInputError(errorInfo)
            } else {
                val isCheckThrough = isCheckThroughWithToastError()
                if (isCheckThrough){
                    binding?.setPwdSubmitBtnId?.isEnabled = false
                    onSubmit(pwd)
                    post ({ enableSubmitButton() }, 1000L)
                }
            }
        }
    }

    fun onRootClick(view: View?) {
        UIUtils.hideSoftKeyboard(requireActivity())
    }

    fun onKeyboardHeightChanged(height: Int, code: Int, msg: String?) {
        // A falling reported height is read as the keyboard closing, e.g. 800 then 0 runs
        // hideKeyboard, while 0 then 800 only records the new value.
        if (keyboardHeight > height) {
            hideKeyboard()
        }
        keyboardHeight = height
    }

    fun onResetCodeReceived(it: Int?) {
        // Only the value 100 clears the fields; null or any other value is ignored.
        if (it == 100) { resetViews() }
    }

    /**是否是交易密码*/
    open fun isTradePwdSetting() = false

    /**提交前的额外校验，子类可重写*/
    open fun isCheckThroughWithToastError(): Boolean {
        return true
    }

    /**子类的*/
    abstract fun onInitViews(view: View?)

    /**验证码*/
    open fun onSendCodeClick(){ }

    /**输入密码是否合法*/
    private fun isTypingLengthLegal(length: Int): Boolean{
        val isLengthLegal = context.isInputPwdLengthLegal(length, isTradePwdSetting())
        // A legal length writes an empty hint, which also wipes any mismatch message shown
        // earlier.
        showPwdInputError(if (!isLengthLegal) {pwdLengthErrorHint()} else {""})
        return isLengthLegal
    }

    /**检测输入*/
    private fun checkPwdLoseFocus(firstPwd: String, secondPwd: String){
        showPwdInputError(getCheckPwdError(firstPwd, secondPwd))
    }

    /**检测提交的密码*/
    private fun getCheckPwdError(firstPwd: String, secondPwd: String): String{
        var rightHint = ""
        // Mismatch is only reported when both fields are non-empty, so an empty confirm field
        // never yields it.
        if (firstPwd != ""
            && secondPwd != ""
            && firstPwd != secondPwd) {
            rightHint = getString(R.string.two_input_password_error)
        }

        val isLengthLegalOne = context.isInputPwdLengthLegal(firstPwd.length, isTradePwdSetting(), true)
        val isLengthLegalTwo = context.isInputPwdLengthLegal(secondPwd.length, isTradePwdSetting(), true)
        // Priority is first length, then second length, then mismatch, then the subclass rule on
        // the first password; a first password that fails the length check shows the length hint
        // even if the two differ.
        return when {
            !isLengthLegalOne -> pwdLengthErrorHint()
            !isLengthLegalTwo -> pwdLengthErrorHint()
            rightHint != ""   -> rightHint
            else -> getPwdRuleHint(firstPwd)
        }
    }

    /**提示的长度，子类可以重写*/
    open fun pwdLengthErrorHint(): String {
        // Default length hint for service passwords; trade screens can return their own.
        return getString(R.string.login_service_pwd_hint)
    }

    /**
     * Empty means the subclass has no rule complaint, which lets submit proceed.
     */
    open fun getPwdRuleHint(pwd: String): String{
        return ""
    }

    fun showPwdInputError(errorInfo: String){
        binding?.setPwdHintTvId?.text = errorInfo
    }

    /**控制提交按钮是否可用*/
    open fun checkSubmitButtonState(){
        // Only the new and confirm fields decide enablement here; subclasses override to include
        // the other fields.
        val inputOne     = binding?.setPwdEtId?.text.toString()
        val confirmPwd = binding?.setPwdConfirmEtId?.text.toString()
        binding?.setPwdSubmitBtnId?.isEnabled =
            inputOne.isNotEmpty()
                    && confirmPwd.isNotEmpty()
    }

    /**密码子类输入*/
    open fun onSubmit(pwd: String){ }

    /**
     * Posted 1000 ms after a submit so the button cannot be pressed again at once.
     */
    fun enableSubmitButton() {
        binding?.setPwdSubmitBtnId?.isEnabled = true
    }

    /**清空所有输入框*/
    private fun resetViews(){
        binding?.apply {
            setPwdPhoneEtId?.setText("")
            setPwdAccountEtId?.setText("")
            setPwdCodeEtId?.setText("")
            setPwdOldEtId?.setText("")
            setPwdEtId?.setText("")
            setPwdConfirmEtId?.setText("")
        }
    }

    /**键盘隐藏*/
    open fun hideKeyboard(){
        // Runs the same check as a focus loss on the new-password field.
        val pwdOne     = binding?.setPwdEtId?.text.toString()
        val confirmPwd = binding?.setPwdConfirmEtId?.text.toString()

        checkPwdLoseFocus(pwdOne, confirmPwd)
    }

    fun setHeaderMarginStart(headerView: View) {
        // 12 dp converted to pixels; layouts whose params are not ConstraintLayout.LayoutParams
        // are left unchanged.
        val marginStart = UIUtils.dp2px(context, 12F)
        (headerView.layoutParams)?.takeIf { it is ConstraintLayout.LayoutParams }?.apply {
            (this as ConstraintLayout.LayoutParams).apply {
                setMarginStart(marginStart)
            }
        }
    }

    /**分割线左右不留边距*/
    fun setDividerFullScreenWidth(dividerView: View){
        (dividerView.layoutParams)?.takeIf { it is ConstraintLayout.LayoutParams }?.apply {
            (this as ConstraintLayout.LayoutParams).apply {
                setMarginStart(0)
                setMarginEnd(0)
            }
        }
    }

    override fun getViewBinding(view: View?): DzFragmentSetPwdBinding? {
        // Falls back to the fragment's own root view when no view is passed.
        return DzFragmentSetPwdBinding.bind(view ?: requireView())
    }

    //  ---------------------------------------------- loading --------------------------------------------------------------

    fun showLoading(){
        // The dialog carries the loading_submit text and is created only once.
        if (loadingDialog == null){
            loadingDialog = LoadingDialog.showLoadingDialog(context, getString(R.string.loading_submit))
        }
        loadingDialog?.show()
    }
    fun dismissLoading(){
        loadingDialog?.dismiss()
    }

    //  ----------------------------------------- task ---------------------------------------------------------------
    private val countDownTimer = object : CountDownTimer(60_000L, 1000L) {
        @SuppressLint("ResourceAsColor")
        override fun onTick(l: Long) {
            val getCode = "${(l / 1000)}s"
            binding?.setPwdGetCodeTvId?.apply {
                text = getCode
                isEnabled = false
            }
        }
        @SuppressLint("ResourceAsColor")
        override fun onFinish() {
            // Restores the gold colour and re-enables the label, with resend text replacing the
            // seconds.
            binding?.setPwdGetCodeTvId?.apply {
                text = getString(R.string.resend_code)
                setTextColor(
                    UIUtils.getColorByAttr(context, R.attr.gold_main_color)
                )
                isEnabled = true
            }
        }
    }

    fun onCountDownStart(){
        // Cancelling first makes a restart begin again from 60 s instead of overlapping a running
        // countdown.
        countDownTimer.cancel()
        countDownTimer.start()

        binding?.setPwdGetCodeTvId?.apply {
            setTextColor(UIUtils.getColorByAttr(context, R.attr.color_gold_verify_code_num))
            isEnabled = false
        }
    }

    fun onCountDownCancel(){
        // Re-enables the label but keeps whatever text and colour it currently shows.
        binding?.setPwdGetCodeTvId?.isEnabled = true
        countDownTimer.cancel()
    }

    override fun onDestroyView() {
        // The secure flag is cleared only if this fragment turned it on, leaving an already secure
        // host window as it was.
        if (!windowWasSecure) {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Stops the layout listener, the countdown and the dialog before the fragment goes away.
        removeGlobalLayoutListener()
        onCountDownCancel()
        dismissLoading()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The passwords are wiped whenever AppManager reports a return from the background.
        AppManager.checkAppFromBackground{
            clearPwdInputs()
        }
    }

    fun clearPwdInputs() {
        binding?.setPwdEtId?.setText("")
        binding?.setPwdConfirmEtId?.setText("")
    }

    /**按字体缩放调整各项标题的宽度*/
    private fun resetItemHeadWidth(){
        val width = defaultItemHeadWidth()
        // Width grows with the font scale and is truncated, e.g. 1.3 × 80 px gives 104.
        val fontWidth = (GlobalConfig.getFontScale(context) * width).toInt()

        UIUtils.setViewWidth(binding?.loginPhoneWidth, fontWidth)
        UIUtils.setViewWidth(binding?.setPwdAccountHeadId, fontWidth)
        UIUtils.setViewWidth(binding?.setPwdCodeTitleId, fontWidth)
        UIUtils.setViewWidth(binding?.setPwdOldHeadId, fontWidth)
        UIUtils.setViewWidth(binding?.setPwdHeadId, fontWidth)

        UIUtils.setViewWidth(
            binding?.setPwdConfirmTvId,
            fontWidth
        )
    }

    /**
     * Returned in pixels, as getDimension does, before any font scaling.
     */
    open fun defaultItemHeadWidth(): Float{ return resources.getDimension(R.dimen.set_pwd_item_head_width) }

    private fun removeGlobalLayoutListener(){
        val tag = binding?.setPwdRootId?.tag
        // The listener is removed only when the root view's tag holds an OnGlobalLayoutListener.
        if (tag is ViewTreeObserver.OnGlobalLayoutListener) {
            binding?.setPwdRootId?.viewTreeObserver?.removeOnGlobalLayoutListener(tag)
        }
    }

}
