/*
 * Shows the first-launch choice between the new-user and old-user paths and forwards each tap to a
 * LoginViewModel scoped to the host activity. Both buttons share one 500 ms throttle, so a tap on
 * either briefly blocks the other. Login messages observed from initData are shown once as a
 * toast. After each message, the shared destination switches to code login.
 */
package com.dz.app.main.login.fragment

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.base.VBFragment
import com.dz.app.databinding.DzLayoutFirstLaunchBinding
import com.dz.app.main.service.viewmodel.LoginViewModel
import com.dz.common.DzEvent
import com.velvono.util.DelayInterval

/**
 * 第一次登录界面
 */
class FirstLaunchFragment : VBFragment<DzLayoutFirstLaunchBinding>() {

    /**
     * Lazy, so requireActivity runs only on first use. Activity scope lets other fragments of the
     * same activity share this instance.
     */
    private val loginViewModel by lazy(::createLoginViewModel)

    override fun getViewBinding(view: View?): DzLayoutFirstLaunchBinding? {
        return DzLayoutFirstLaunchBinding.bind(view ?: requireView())
    }

    override fun getLayoutResource(): Int = R.layout.dz_layout_first_launch

    override fun initData() {
        loginViewModel.errorMsg.observe(this, ::onLoginEvent) //登录的消息结果
    }

    override fun initLayout(rootView: View?) {
        binding?.newUserBg?.setOnClickListener(::onNewUserClick)
        binding?.oldUserBg?.setOnClickListener(::onOldUserClick)

    }

    private val clickInterval = DelayInterval(500L)

    fun onNewUserClick(view: View) {
        if (clickInterval.beyond()) {
            loginViewModel.toNewUser(context)
        }
    }

    fun onOldUserClick(view: View) {
        if (clickInterval.beyond()) {
            loginViewModel.toOldUser()
        }
    }

    fun onLoginEvent(event: DzEvent<String>?) {
        // A null result skips both the toast and the destination change.
        val msg = event?.getEventIfNotHandled()
        if (msg != null) {
            toast(msg)
            loginViewModel.destination.value = "to_code_login"
        }
    }

    fun createLoginViewModel(): LoginViewModel {
        return ViewModelProvider(requireActivity()).get(LoginViewModel::class.java)
    }
}
