/*
 * Shows the account cancellation notice, where the apply button works only after the agreement box
 * is ticked. Pressing apply asks UserViewModel to check the bound security account. The observed
 * result either opens UnregisterCheckPasswordActivity, shows a dialog or shows a toast. The screen
 * finishes itself when the FINISH_ACTIVITIES_AFTER_UNREGISTER local broadcast arrives, which the
 * password step sends after a successful cancellation.
 */
package com.dz.app.main.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.base.AppVBActivity
import com.dz.app.databinding.ActivityUnregisterAccountBinding
import com.dz.app.main.service.viewmodel.UserViewModel
import com.dz.app.widget.dialog.DialogManager
import com.dz.common.showCustomerTelDialog
import com.velvono.util.CommonUtils

class UnregisterAccountActivity : AppVBActivity<ActivityUnregisterAccountBinding>() {

	companion object {
		fun start(context: Context) {
			val intent = Intent(context, UnregisterAccountActivity::class.java)
			// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
			// because there is no caller task to join.
			if (context !is Activity) {
				intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
			}
			context.startActivity(intent)
		}
	}

	/**
	 * Lazy so the ViewModelProvider lookup happens on first use, after the activity is set up,
	 * rather than while it is being constructed.
	 */
	private val userModel: UserViewModel by lazy { createUserModel() }

	fun createUserModel(): UserViewModel {
		return ViewModelProvider(this).get(UserViewModel::class.java)
	}

	fun checkBindingSecurityAccount(code: Int, msg: String?) {
		// Code 0 moves on to the password check, 101001 offers cancel or customer service, and
		// 101002 shows the message with only a confirm button. Any other code shows the message as
		// a toast, or a fallback text when the message is null.
		when (code) {
			0 -> {
				UnregisterCheckPasswordActivity.start(this)
			}
			101001 -> {
				DialogManager.showTextConfirmDialog(this, msg, null, getString(R.string.btn_cancel), getString(R.string.user_fragment_tv_customer_service), Gravity.START, true) { title, which, text -> onBindingCheckFailed(title, which, text) }
			}
			101002 -> {
				DialogManager.showTextConfirmDialog(this, msg, null, getString(R.string.btn_confirm), Gravity.START, true) { _, _, _ ->
				}
			}
			else -> {
				CommonUtils.toast(this, msg ?: "check error")
			}
		}
	}

	fun onBindingCheckFailed(title: String?, which: Int, text: String?) {
		// -1 为点击联系客服
		if (-1 == which) {
			this.showCustomerTelDialog(binding?.unregisterBtnId!!)
		}
	}

	override fun getViewBinding(parent: ViewGroup?): ActivityUnregisterAccountBinding {
		return ActivityUnregisterAccountBinding.inflate(layoutInflater, parent, true)
	}

	override fun getContentLayoutResource(): Int {
		return R.layout.activity_unregister_account
	}

	override fun initContentView(contentView: View?) {
		setTitle(R.string.unregister_account)
		//注销说明内容
		setTips(contentView, R.id.unregister_content1_id, R.string.unregister_content1)
		setTips(contentView, R.id.unregister_content2_id, R.string.unregister_content2)
		setTips(contentView, R.id.unregister_content3_id, R.string.unregister_content3)
		setTips(contentView, R.id.unregister_content4_id, R.string.unregister_content4)
		setTips(contentView, R.id.unregister_content5_id, R.string.unregister_content5)

		// Turned on here and turned off again in onDestroy, so the setting covers this screen's
		// lifetime.
		setUseSpecialHijack(true)
	}

	override fun initContentData() {
		//点击选项标题，切换勾选状态
		binding?.unregisterCbTitleId?.setOnClickListener {
			onAgreeTitleClick(it)
		}
		//勾选同意后，才可以点击“申请注销”按钮
		binding?.unregisterCbId?.setOnCheckedChangeListener { buttonView, isChecked ->
			onAgreeCheckedChanged(buttonView, isChecked)
		}
		binding?.unregisterBtnId?.setOnClickListener {
			unregisterApplying()
		}

		//申请注销
		userModel.checkBindingSecurityAccount.observe(this) {
			checkBindingSecurityAccount(it.code, it.message)
		}
	}

	fun onAgreeTitleClick(view: View?) {
		// Lets a click on the title act like a click on the checkbox. The change then reaches
		// onAgreeCheckedChanged through the listener.
		binding?.unregisterCbId?.isChecked = !(binding?.unregisterCbId?.isChecked ?: false)
	}

	fun onAgreeCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
		binding?.unregisterBtnId?.isEnabled = isChecked
	}

	fun unregisterApplying() {
		// The result arrives later through the checkBindingSecurityAccount LiveData observed in
		// initContentData.
		userModel.checkBindingSecurityAccount()
	}

	override fun getLocalBroadcastActions(): Array<String> {
		// Listens for the broadcast the password step sends after a successful cancellation, so
		// this screen also leaves the back stack.
		return arrayOf("action.FINISH_ACTIVITIES_AFTER_UNREGISTER")
	}

	override fun onReceive(context: Context?, intent: Intent?) {
		super.onReceive(context, intent)
		if ("action.FINISH_ACTIVITIES_AFTER_UNREGISTER" == intent?.action) {
			finish()
		}
	}

	private fun setTips(contentView: View?, i: Int, strId: Int) {
		// Each content id is a container. The text goes into its inner unregister_mark_content_id
		// view, and a missing view is skipped.
		contentView?.findViewById<View>(i)?.findViewById<TextView>(R.id.unregister_mark_content_id)?.setText(strId)
	}

	override fun onDestroy() {
		super.onDestroy()
		setUseSpecialHijack(false)
	}
}
