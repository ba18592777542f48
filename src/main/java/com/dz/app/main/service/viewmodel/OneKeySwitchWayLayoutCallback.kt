/*
 * Sets up the custom views laid over PhoneNumberAuthHelper's one-key login page: a close button, a
 * hint, a switch to code login and a switch to password login. Each button first quits the auth
 * page. The two switches then set LoginViewModel.destination so the host navigates, and close
 * starts a guest login when no token is held. onViewCreated runs once those views exist, and
 * colours and drawables come from the current theme attributes.
 */
package com.dz.app.main.service.viewmodel

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dz.app.R
import com.dz.app.main.service.remote.UniformUserService
import com.dz.common.Constant
import com.velvono.util.UIUtils
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate

internal class OneKeySwitchWayLayoutCallback(
    private val context: Context,
    private val viewModel: LoginViewModel,
    private val authHelper: PhoneNumberAuthHelper
) : AbstractPnsViewDelegate() {
    /**
     * The three actions use only the view model and auth helper passed in. The clicked view is
     * passed but never read.
     */
    companion object {
        fun goToCodeLogin(
            viewModel: LoginViewModel,
            authHelper: PhoneNumberAuthHelper,
            view: View
        ) {
            authHelper.quitLoginPage()
            viewModel.destination.value = "to_code_login"
        }

        fun goToPwdLogin(
            viewModel: LoginViewModel,
            authHelper: PhoneNumberAuthHelper,
            view: View
        ) {
            authHelper.quitLoginPage()
            viewModel.destination.value = "to_pwd_login"
        }

        fun closeLoginPage(
            viewModel: LoginViewModel,
            authHelper: PhoneNumberAuthHelper,
            view: View
        ) {
            // With an empty uniform token, closing the page first starts a guest login; with a
            // token, it only quits the page.
            if (UniformUserService.token == "") {
                viewModel.guestLogin()
            }
            authHelper.quitLoginPage()
        }
    }

    override fun onViewCreated(rootView: View) {
        // 此方法是对自定义控件做进一步设置
        // 比如对自定义控件作修改，UI绘制好之后的回调，设置控件事件监听等
        val flOneKey = findViewById<View>(R.id.fl_one_key)
        //close button
        val closeButton = findViewById<View>(R.id.one_key_close_iv)
        val closeDrawable = UIUtils.getDrawableByAttr(context, R.attr.app_close_iv)
        (closeButton as? ImageView)?.run {
            setImageDrawable(closeDrawable)
        }
        val statusHeight: Float = context.resources.getDimension(R.dimen.status_height)
        // The top row is pushed down only when a notch was measured and is taller than the status
        // bar dimension. For example, a notch of 96 against a status height of 72 sets a top
        // margin of 96, while 60 leaves the margin unchanged. If the row's parent is not a
        // RelativeLayout, the margins stay as they are.
        if (Constant.iNotchHeight != 0 && Constant.iNotchHeight > statusHeight) {
            (flOneKey.layoutParams as? RelativeLayout.LayoutParams)?.setMargins(
                0, Constant.iNotchHeight, 0, 0
            )
        }
        closeButton.setOnClickListener {
            closeLoginPage(
                viewModel,
                authHelper,
                it
            )
        }
        val oneKeyLoginHintView = findViewById<View>(R.id.one_key_login_hint)
        val hintColor = UIUtils.getColorByAttr(context, R.attr.text_third_color)
        (oneKeyLoginHintView as? TextView)?.run {
            setTextColor(hintColor)
        }
        // local login
        val oneKeySwitchPhoneView = findViewById<View>(R.id.one_key_switch_phone)
        // The code-login link uses the theme's gold main colour, while the hint and the other-way
        // link share the third text colour.
        val codeLoginColor = UIUtils.getColorByAttr(context, R.attr.gold_main_color)
        (oneKeySwitchPhoneView as? TextView)?.run {
            setTextColor(codeLoginColor)
        }
        oneKeySwitchPhoneView.setOnClickListener {
            goToCodeLogin(
                viewModel,
                authHelper,
                it
            )
        }
        // other way login
        val oneKeySwitchOtherView = findViewById<View>(R.id.one_key_switch_other)
        val otherLoginColor = UIUtils.getColorByAttr(context, R.attr.text_third_color)
        val otherLoginDrawable = context.getDrawable(R.drawable.bg_one_key_login_other)
        (oneKeySwitchOtherView as? TextView)?.run {
            setTextColor(otherLoginColor)
            background = otherLoginDrawable
        }
        oneKeySwitchOtherView.setOnClickListener {
            goToPwdLogin(
                viewModel,
                authHelper,
                it
            )
        }
    }
}
