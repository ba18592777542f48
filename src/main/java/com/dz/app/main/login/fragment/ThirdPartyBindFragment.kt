/*
 * Hosts a two-page pager for managing third-party account bindings, with a status page at index 0
 * and an unbind page at index 1. initData wires three ViewModel streams and registers a local
 * broadcast receiver for "wechat_oauthed", whose "data" extra is submitted as a bind request. It
 * then loads the current bindings. A successful bind or unbind returns to page 0, reloads the list
 * and resets the shared password-view state. onDestroy removes the receiver.
 */
package com.dz.app.main.login.fragment

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.base.BaseFragment
import com.dz.app.main.service.viewmodel.BaseSetPwdViewModel
import com.dz.app.main.service.viewmodel.Result
import com.dz.app.main.service.viewmodel.ThirdPartyBindViewModel
import com.dz.app.widget.dialog.DialogManager
import com.velvono.common.BroadcastRegister

class ThirdPartyBindFragment : AbstractFlowFragment() {
    private var register: BroadcastRegister? = null

    /**
     * Scoped to the hosting activity, so any ViewModelProvider(requireActivity()) lookup of this
     * class gets the same instance.
     */
    private val tpbViewModel: ThirdPartyBindViewModel by lazy { createTpbViewModel() }

    fun createTpbViewModel(): ThirdPartyBindViewModel {
        return ViewModelProvider(requireActivity()).get(ThirdPartyBindViewModel::class.java)
    }

    private val baseViewModel: BaseSetPwdViewModel by lazy { createBaseViewModel() }

    fun createBaseViewModel(): BaseSetPwdViewModel {
        return ViewModelProvider(requireActivity()).get(BaseSetPwdViewModel::class.java)
    }

    /**
     * List order fixes the pager indices used below: 0 is the status page and 1 is the unbind
     * page.
     */
    override fun getFragmentList(): MutableList<BaseFragment> {
        return mutableListOf<BaseFragment>().apply {
            add(ThirdPartyBindStatusFragment())
            add(ThirdPartyUnbindFragment())
        }
    }

    /**
     * A missing "data" extra becomes an empty string and is still submitted. Other actions are
     * ignored.
     */
    fun onWechatOauthed(context: Context?, intent: Intent) {
        when (intent.action) {
            "wechat_oauthed" -> {
                val key = intent.getStringExtra("data") ?: ""
                tpbViewModel.submitBind(key)
            }
        }
    }

    override fun getPageTitle(): String {
        return getString(R.string.third_party_page_title)
    }

    override fun initData() {
        tpbViewModel.destination.observe(this) {
            onDestinationChanged(it)
        }
        tpbViewModel.unbindResult.observe(this) {
            onUnbindResult(it)
        }
        tpbViewModel.thirdPartyAuthResult.observe(this) {
            onBindResult(it)
        }
        // The returned register is kept only so onDestroy can unregister it.
        register = BroadcastRegister.registerLocal(
            context,
            ::onWechatOauthed,
            "wechat_oauthed"
        )
        tpbViewModel.queryBindList()
    }

    /**
     * Only "third_party_unbind" moves the pager, and only when it is not already on page 1. Other
     * targets leave the page unchanged.
     */
    fun onDestinationChanged(target: String?) {
        val current = getBinding()?.baseViewPager?.currentItem ?: 0
        if (target == "third_party_unbind") {
            if (current != 1) {
                getBinding()?.baseViewPager?.setCurrentItem(1, false)
            }
        }
    }

    /**
     * The message is shown whatever the code. Only code 0 resets the page and refreshes the list.
     */
    fun onUnbindResult(result: Result<*>) {
        toast(result.message)
        if (result.code == 0) {
            val current = getBinding()?.baseViewPager?.currentItem ?: 0
            if (current != 0) {
                getBinding()?.baseViewPager?.setCurrentItem(0, false)
            }
            tpbViewModel.queryBindList()
            baseViewModel.resetViews()
        }

    }


    /**
     * Returning true consumes the back press after going to page 0. On page 0 it returns false,
     * leaving the press unhandled here.
     */
    override fun onBackClick(): Boolean {
        val current = getBinding()?.baseViewPager?.currentItem ?: 0
        if (current == 1 || current == 2) {
            getBinding()?.baseViewPager?.setCurrentItem(0, false)
            baseViewModel.resetViews()
            return true
        }
        return false
    }

    /**
     * Code 0 is success. Any other code shows a confirm dialog with an empty click handler, using
     * the not-installed text for 100 and the result's own message otherwise.
     */
    fun onBindResult(result: Result<*>) {
        if (result.code == 0) {
            toast(result.message)
            val current = getBinding()?.baseViewPager?.currentItem ?: 0
            if (current != 0) {
                getBinding()?.baseViewPager?.setCurrentItem(0, false)
            }
            tpbViewModel.queryBindList()
            baseViewModel.resetViews()
        } else {
            // code 100: WeChat is not installed
            DialogManager.showTextConfirmDialog(
                context,
                if (result.code == 100) getString(R.string.hint_wx_not_install) else result.message,
                getString(R.string.third_party_bind_failed),
                getString(R.string.btn_confirm),
                false
            ) { _, _, _ -> }
        }

    }

    /**
     * Unregistered before super.onDestroy so the receiver cannot call back into a destroyed
     * fragment.
     */
    override fun onDestroy() {
        register?.unregisterLocal()
        super.onDestroy()
    }
}
