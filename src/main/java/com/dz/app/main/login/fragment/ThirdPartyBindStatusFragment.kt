/*
 * Shows whether WeChat and Facebook are bound, using a ThirdPartyBindViewModel shared through the
 * activity, and forwards taps on either status label to the view model's toNextFlow. The view
 * model's bindList sets each row's name, label and color. Its openFacebookAuth event starts
 * Facebook authorization, and the resulting access token goes to submitBind. An unexpired current
 * token is reused directly. Otherwise a callback is registered on a new CallbackManager, and
 * onActivityResult must feed that manager so the login result reaches the callback.
 */
package com.dz.app.main.login.fragment

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.base.VBFragment
import com.dz.app.databinding.DzFragmentThirdPartyBindStatusBinding
import com.dz.app.entity.ThirdParty
import com.dz.app.entity.ThirdPartyBindItem
import com.dz.app.main.service.viewmodel.ThirdPartyBindViewModel
import com.dz.app.manager.AppManager
import com.dz.common.DzEvent
import com.dz.common.hasFacebookInstalled
import com.velvono.util.UIUtils
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

class ThirdPartyBindStatusFragment : VBFragment<DzFragmentThirdPartyBindStatusBinding>() {

    /**
     * Lazy, so the activity is only required on first use. Because it is scoped to
     * requireActivity(), every fragment of the same activity that asks this way gets the same
     * instance.
     */
    private val tpbViewModel by lazy {
        createTpbViewModel()
    }

    fun createTpbViewModel(): ThirdPartyBindViewModel =
        ViewModelProvider(requireActivity()).get(ThirdPartyBindViewModel::class.java)

    /**
     * Stays null until an interactive Facebook login starts, so onActivityResult forwards nothing
     * before then.
     */
    private var callbackManager: CallbackManager? = null

    override fun getLayoutResource() = R.layout.dz_fragment_third_party_bind_status

    override fun initData() {
        tpbViewModel.bindList.observe(this) { key ->
            onBindStatusListChanged(key)
        }
        tpbViewModel.openFacebookAuth.observe(this) { event ->
            onOpenFacebookAuth(event)
        }
    }

    /**
     * Needs a non-null list. Items with any other channel are ignored. If several items share a
     * channel, the last one decides the row.
     */
    fun onBindStatusListChanged(key: List<ThirdPartyBindItem>?) {
        key!!.forEach {
            if (it.channel == ThirdParty.WX.channel) {
                // The row name is written only when the status view exists.
                binding?.tpbWechatStatusTvId?.let { textView ->
                    binding?.tpbWechatTvId?.text = it.name
                    // For example, isBind false shows the to-bind text in the gold color, and
                    // isBind true shows the unbind text in the unbind status color.
                    if (!it.isBind) {
                        textView.text = getString(R.string.third_party_to_bind)
                        textView.setTextColor(UIUtils.getColorByAttr(textView.context, R.attr.gold_main_color))
                    } else {
                        textView.text = getString(R.string.third_party_unbind)
                        textView.setTextColor(UIUtils.getColorByAttr(textView.context, R.attr.third_party_status_unbind))
                    }
                }
            } else if (it.channel == ThirdParty.FACEBOOK.channel) {
                binding?.tpbFacebookStatusTvId?.let { textView ->
                    binding?.tpbFacebookTvId?.text = it.name
                    if (!it.isBind) {
                        textView.text = getString(R.string.third_party_to_bind)
                        textView.setTextColor(UIUtils.getColorByAttr(textView.context, R.attr.gold_main_color))
                    } else {
                        textView.text = getString(R.string.third_party_unbind)
                        textView.setTextColor(UIUtils.getColorByAttr(textView.context, R.attr.third_party_status_unbind))
                    }
                }
            }
        }
    }

    fun onOpenFacebookAuth(event: DzEvent<String>) {
        val eventIfNotHandled = event.getEventIfNotHandled()
        // Only the payload "auth_facebook" starts authorization. A null payload or any other value
        // is ignored.
        if (eventIfNotHandled != null && eventIfNotHandled == "auth_facebook") {
            openFacebookAuthorizationLogin()
        }
    }

    override fun initLayout(view: View?) {
        binding?.tpbWechatStatusTvId?.setOnClickListener {
            onWechatBindClicked(it)
        }
        binding?.tpbFacebookStatusTvId?.setOnClickListener {
            onFacebookBindClicked(it)
        }
        // The Facebook row is hidden when the app setting disables Facebook login or Facebook is
        // not installed, so its click handler cannot be reached.
        if (!AppManager.appSetting.hasThirdPartyLoginFacebook || !context.hasFacebookInstalled()) {
            binding?.tpbFacebookLayoutId?.visibility = View.GONE
        }
    }

    fun onWechatBindClicked(view: View) {
        // Index 0 stands for WeChat here and 1 for Facebook. What each does is decided by
        // toNextFlow.
        tpbViewModel.toNextFlow(0)
    }

    fun onFacebookBindClicked(view: View) {
        tpbViewModel.toNextFlow(1)
    }

    /**
     * Falls back to the fragment's own root view when no view is passed.
     */
    override fun getViewBinding(view: View?) = DzFragmentThirdPartyBindStatusBinding.bind(view ?: requireView())

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Passing the result to the manager lets the Facebook SDK deliver the login result to the
        // callback registered below.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 打开Facebook授权登录
     *
     **/
    private fun openFacebookAuthorizationLogin() {
        val facebookAccessToken = AccessToken.getCurrentAccessToken()
        // This is true only for a non-null token that has not expired. A missing or expired token
        // leads to interactive login.
        if (facebookAccessToken?.isExpired == false) {
            facebookAccessToken.token?.let {
                tpbViewModel.submitBind(it)
            }
        } else {
            // Each login attempt creates a new manager, which replaces any earlier one held in the
            // field.
            callbackManager = CallbackManager.Factory.create()
            LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(data: LoginResult) {
                    tpbViewModel.submitBind(data.accessToken.token)
                }

                override fun onCancel() {
                    toast(R.string.third_party_user_cancel)
                }

                override fun onError(error: FacebookException) {
                    toast(error.message)
                    // In this branch a non-null token must be expired, so an authorization error
                    // logs out to clear it.
                    if (error is FacebookAuthorizationException && facebookAccessToken != null) {
                        LoginManager.getInstance().logOut()
                    }
                }
            })
            callbackManager?.let {
                // Asks only for the public_profile read permission.
                LoginManager.getInstance()
                        .logInWithReadPermissions(this, it, listOf("public_profile"))
            }
        }
    }
}
