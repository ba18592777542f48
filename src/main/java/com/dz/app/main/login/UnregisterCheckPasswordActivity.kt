/*
 * Second step of account cancellation, where the user re-enters the password and confirm is
 * enabled only while the field is not empty. Confirming passes the password to
 * UserViewModel.unregisterAccount. A failed result shows a toast. A successful one switches the
 * view to its done state, logs out and shows a dialog. Confirming that dialog opens the login page
 * and broadcasts FINISH_ACTIVITIES_AFTER_UNREGISTER so the notice screen closes, then finishes
 * this one.
 */
package com.dz.app.main.login

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.base.AppVBActivity
import com.dz.app.databinding.ActivityUnregisterCheckPasswordBinding
import com.dz.app.main.market.util.CleanTimer
import com.dz.app.main.service.viewmodel.LoginViewModel
import com.dz.app.main.service.viewmodel.Result
import com.dz.app.main.service.viewmodel.UserViewModel
import com.dz.app.manager.AppManager
import com.dz.app.manager.LoginEnterWay
import com.dz.app.widget.dialog.DialogManager
import com.dz.common.AppUtil
import com.dz.common.onServiceKickOffline
import com.dz.common.setTransformationMethod
import com.velvono.common.SimpleTextWatcher
import com.velvono.util.CommonUtils

/**
 * 注销账户，身份安全检查
 */
class UnregisterCheckPasswordActivity : AppVBActivity<ActivityUnregisterCheckPasswordBinding>() {

	companion object {
		fun start(activity: Activity) {
			val intent = Intent(activity, UnregisterCheckPasswordActivity::class.java)
			activity.startActivity(intent)
		}
	}

	private val userViewModel: UserViewModel by lazy { createUserViewModel() }

	fun createUserViewModel(): UserViewModel {
		return ViewModelProvider(this).get(UserViewModel::class.java)
	}

	private fun logout() {
		//退出登录前，先释放所有定时
		CleanTimer.staticRelease()
		this.onServiceKickOffline(true)
		// When visitor mode is on, a guest login follows the offline step.
		if (AppManager.isVisitorEnable) {
			ViewModelProvider(this).get(LoginViewModel::class.java).guestLogin()
		}
	}

	override fun getViewBinding(parent: ViewGroup?): ActivityUnregisterCheckPasswordBinding {
		return ActivityUnregisterCheckPasswordBinding.inflate(layoutInflater, parent, true)
	}

	override fun getContentLayoutResource(): Int {
		return R.layout.activity_unregister_check_password
	}

	override fun initContentView(contentView: View?) {
		setUseSpecialHijack(true)
		setTitle(R.string.unregister_account)
		// Child 0 is the password form, and child 1 is shown after a successful cancellation.
		binding?.checkPwdViewSwitcherId?.displayedChild = 0
		// Ties the masking of the password text to the eye toggle view.
		binding?.checkPwdInputId?.setTransformationMethod(binding?.checkPwdInputEyeId)
	}

	override fun initContentData() {
		//密码输入
		binding?.checkPwdInputId?.addTextChangedListener(object : SimpleTextWatcher() {
			override fun afterTextChanged(s: Editable?) {
				binding?.checkPwdConfirmId?.isEnabled = !TextUtils.isEmpty(s?.toString())
			}
		})
		//点击确定
		binding?.checkPwdConfirmId?.setOnClickListener {
			onConfirmClick(it)
		}
		//注销结果
		userViewModel.unregisterAccount.observe(this) {
			onUnregisterJsFunctionResult(it)
		}
	}

	fun onConfirmClick(view: View?) {
		userViewModel.unregisterAccount(binding?.checkPwdInputId?.text.toString())
	}

	fun onUnregisterJsFunctionResult(result: Result<String>) {
		if (result.code == 0) {
			binding?.checkPwdViewSwitcherId?.displayedChild = 1
			// Logout runs before the dialog opens, so the account is already offline whatever the
			// user then does with the dialog.
			logout()
			DialogManager.showTextConfirmDialog(mActivity, getString(R.string.unregister_exit_now), null, getString(R.string.text_dialog_confirm), false) { title, which, text -> onLogoutCallback(title, which, text) }
		} else {
			CommonUtils.toast(this, result.message ?: "unregister error")
		}
	}

	fun onLogoutCallback(title: String?, which: Int, text: String?) {
		// The button index is ignored, so any button leads to the login page. The broadcast then
		// closes UnregisterAccountActivity, and this activity finishes last.
		AppManager.toUniformLoginPage(this, LoginEnterWay.LOGOUT.type)
		AppUtil.sendLocalBroadcast(this, "action.FINISH_ACTIVITIES_AFTER_UNREGISTER")
		finish()
	}

	override fun onDestroy() {
		super.onDestroy()
		setUseSpecialHijack(false)
	}
}
