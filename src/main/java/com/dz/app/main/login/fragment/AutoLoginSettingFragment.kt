/*
 * Drives the auto-login settings screen: a switch that turns auto-login on or off, and radio
 * buttons for the keep-alive period, all backed by AutoLoginSettingViewModel LiveData. initData
 * registers every observer before calling init, so the values init posts reach the view. Turning
 * the switch on goes through a password dialog, and the check callback dismisses that dialog when
 * the password passes. Turning it off sets switchStatus to false and submits at once.
 * observeLoginSetting reconciles a fetched setting with the local switch state.
 */
package com.dz.app.main.login.fragment

import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.base.VBFragment
import com.dz.app.databinding.DzFragmentAutoLoginSettingBinding
import com.dz.app.entity.LoginSettingItem
import com.dz.app.main.service.viewmodel.AutoLoginSettingViewModel
import com.dz.app.main.service.viewmodel.Result
import com.dz.app.manager.AppManager
import com.dz.common.AccountUtil
import com.dz.common.DzEvent
import com.dz.common.showInputPwd

class AutoLoginSettingFragment : VBFragment<DzFragmentAutoLoginSettingBinding>() {

    private val autoSettingViewModel by lazy {
        createAutoSettingViewModel()
    }

    fun createAutoSettingViewModel(): AutoLoginSettingViewModel {
        return ViewModelProvider(this)[AutoLoginSettingViewModel::class.java]
    }

    /**
     * Holds the latest password dialog so clearPwdInput can reach its input field.
     */
    private var pwdDialog: AlertDialog? = null

    override fun getLayoutResource(): Int {
        return R.layout.dz_fragment_auto_login_setting
    }

    override fun getPageTitle(): String {
        return getString(R.string.security_setting_login)
    }

    override fun initData() {
        autoSettingViewModel.switchStatus.observe(this,this::observeSwitchStatus)
        autoSettingViewModel.keepAliveTime.observe(this, this::observeKeepAliveTime)
        autoSettingViewModel.msgEvent.observe(this, this::observeUseCaseEvent)
        autoSettingViewModel.loginSetting.observe(this, this::observeLoginSetting)
        autoSettingViewModel.init(context)
    }

    fun observeUseCaseEvent(dzEvent: DzEvent<String>?) {
        dzEvent?.getEventIfNotHandled()?.let {
            toast(it)
        }
    }

    /**
     * Only 15, 30, 60 and 120 map to a radio button; any other value, null included, leaves the
     * current check as it is.
     */
    fun observeKeepAliveTime(keepAliveTimeValue: Int?) {
        when(keepAliveTimeValue) {
            15  -> binding?.alsPeriodGroupId?.check(R.id.als_15_minutes_rb_id)
            30  -> binding?.alsPeriodGroupId?.check(R.id.als_30_minutes_rb_id)
            60  -> binding?.alsPeriodGroupId?.check(R.id.als_60_minutes_rb_id)
            120 -> binding?.alsPeriodGroupId?.check(R.id.als_120_minutes_rb_id)
        }
    }

    /**
     * Null is rendered as off but is not persisted; only a definite true or false is written
     * through AccountUtil.saveAutologin.
     */
    fun observeSwitchStatus(isOn: Boolean?) {
        if (isOn == true) {
            binding?.autoLoginSwitchId?.isChecked = true
            binding?.alsBackgroundSetLayoutId?.visibility = View.GONE
        } else {
            binding?.autoLoginSwitchId?.isChecked = false
            binding?.alsBackgroundSetLayoutId?.visibility = View.VISIBLE
        }
        if (isOn != null) AccountUtil.saveAutologin(context, isOn)
    }

    override fun initLayout(layoutView: View?) {
        binding?.autoLoginSwitchId?.setOnClickListener {
            onSwitchClicked(it)
        }
        binding?.alsPeriodGroupId?.setOnCheckedChangeListener { group, id ->
            onRadioCheckedChanged(group, id)
        }
    }

    /**
     * A Switch toggles itself before its click listener runs, so isChecked is already the new
     * state. Checked means the user is trying to turn auto-login on, and that needs the password
     * dialog.
     */
    fun onSwitchClicked(view: View?) {
        if (binding?.autoLoginSwitchId?.isChecked == true) {
            showInputPwdDialog()
        } else {
            autoSettingViewModel.switchStatus.value = false
            autoSettingViewModel.submitLoginSetting(false)
        }
    }

    /**
     * Any id other than the four buttons sends 0; for example, clearCheck reports -1, which maps
     * to 0.
     */
    fun onRadioCheckedChanged(group: RadioGroup, id: Int) {
        autoSettingViewModel.changeKeepAliveTime(
            when(id){
                R.id.als_15_minutes_rb_id -> 15
                R.id.als_30_minutes_rb_id -> 30
                R.id.als_60_minutes_rb_id -> 60
                R.id.als_120_minutes_rb_id -> 120
                else -> 0
            })
    }

    override fun getViewBinding(view: View?): DzFragmentAutoLoginSettingBinding {
        // Falls back to requireView when no view is passed, and requireView throws if the fragment
        // has no view yet.
        return DzFragmentAutoLoginSettingBinding.bind(view?:requireView())
    }

    override fun onResume() {
        super.onResume()
        // The callback wipes any password left typed in an open dialog.
        AppManager.checkAppFromBackground{
            clearPwdInput()
        }
    }

    fun clearPwdInput() {
        pwdDialog?.findViewById<EditText>(R.id.etPwdInput)?.let {
            it.setText("") //每次清空之前的输入
        }
    }

    /**
     * Only successful results are handled. Example: switchStatus is null and the switch is
     * checked, so isAutoLogin is true. With null data, true is submitted; with data whose
     * autoLogin is false, switchStatus becomes false, and observeSwitchStatus then unchecks the
     * switch and saves false.
     */
    fun observeLoginSetting(loginSetting: Result<*>?) {
        loginSetting?.let {
            if (it.isSuccessful){
                val newStatus = autoSettingViewModel.switchStatus.value?:binding?.autoLoginSwitchId?.isChecked
                val isAutoLogin = newStatus == true
                if (it.data == null) {
                    autoSettingViewModel.submitLoginSetting(isAutoLogin)
                }else {
                    val autoLogin =
                        (it.data as LoginSettingItem).autoLogin
                    if (autoLogin != isAutoLogin) {
                        autoSettingViewModel.switchStatus.value =
                            (it.data as LoginSettingItem).autoLogin
                    }
                }
            }
        }
    }

    /**
     * Returns false in both cases. A wrong password keeps the dialog open with an error tip, and
     * only a pass dismisses it.
     */
    fun onPwdCheckResult(tvTip: TextView, dialog: AlertDialog?, isPass: Boolean): Boolean {
        if (isPass) {
            toast(R.string.hint_auto_login_open)
            dialog?.dismiss()
        } else {
            tvTip.text = getString(R.string.hint_auto_login_pwd_error)
        }
        return false
    }

    private fun showInputPwdDialog() {
        pwdDialog = context.showInputPwd { which, pwd, tvTip, dialog ->
            onPwdDialogAction(which, pwd, tvTip, dialog)
        }
    }

    /**
     * The returned Boolean decides whether the dialog closes. Option 0 hands the password to the
     * view model and leaves closing to onPwdCheckResult. Options -1 and 2 reset switchStatus to
     * false, which unchecks the switch the user had just turned on.
     */
    fun onPwdDialogAction(which: Int, pwd: String, tvTip: TextView, dialog: AlertDialog?): Boolean {
        return when (which) {
            0 -> {
                autoSettingViewModel.checkUserPwdWhileSwitchOn(pwd) { isPass -> onPwdCheckResult(tvTip, dialog, isPass) }
                false //不关闭弹窗
            }
            -1, 2 -> {
                autoSettingViewModel.switchStatus.value = false
                true //关闭弹窗
            }
            else -> true
        }
    }
}
