/*
 * Landing screen for opening a trading account. One button opens the account-opening web page; the
 * other link asks the login view model to switch to trade login. The view model is scoped to the
 * activity, so that request reaches any observer in the same activity.
 */
package com.dz.app.main.login.fragment

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.base.VBFragment
import com.dz.app.databinding.DzLayoutOpenAccountBinding
import com.dz.app.main.service.viewmodel.LoginViewModel
import com.dz.app.main.web.activity.OpenAccountWebActivity
import com.dz.app.manager.GlobalConfig

class OpenAccountFragment : VBFragment<DzLayoutOpenAccountBinding>() {

    /**
     * Created on the first login click, from the host activity's store.
     */
    private val loginViewModel: LoginViewModel by lazy { createLoginViewModel() }
    override fun getLayoutResource(): Int = R.layout.dz_layout_open_account

    override fun initData() {
    }

    override fun initLayout(view: View?) {
        binding?.openAccountBtnId?.setOnClickListener {
            onOpenAccountClick(it)
        }
        binding?.oaToLogin?.setOnClickListener {
            onToLoginClick(it)
        }
    }

    override fun getViewBinding(view: View?): DzLayoutOpenAccountBinding? {
        // With a null view it uses requireView(), which throws before the view exists.
        return DzLayoutOpenAccountBinding.bind(view ?: requireView())
    }

    fun createLoginViewModel(): LoginViewModel {
        return ViewModelProvider(requireActivity())[LoginViewModel::class.java]
    }

    fun onOpenAccountClick(view: View) {
        // The URL is looked up under the "open_account" H5 key; an empty string is passed as the
        // second argument.
        val url = GlobalConfig.h5Object.getUrlBy("open_account")
        OpenAccountWebActivity.startActivity(context, url, "")

    }

    fun onToLoginClick(view: View) {
        loginViewModel.toTradeLogin()
    }
}
