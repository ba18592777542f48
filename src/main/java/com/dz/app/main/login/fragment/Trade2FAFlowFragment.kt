/*
 * Runs a three-page pager for a login flow: code verification, account binding and password
 * setting. readBundle copies launch arguments into a view model shared at activity scope.
 * initLayout builds the pages and jumps to the start page, and initData observes the view model's
 * LiveData. Failed submissions show a toast and the loading flag drives a reused dialog. Login
 * events either finish the activity or move the pager to the binding or password page.
 */
package com.dz.app.main.login.fragment

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.base.BaseFragment
import com.dz.app.base.VBFragment
import com.dz.app.databinding.DzBaseViewpagerBinding
import com.dz.app.entity.LoginResItem
import com.dz.app.entity.TradeLoginResItem
import com.dz.app.entity.UserLoginItem
import com.dz.app.main.service.viewmodel.Result
import com.dz.app.main.service.viewmodel.Trade2FAFlowViewModel
import com.dz.app.manager.AppManager
import com.dz.app.widget.dialog.LoadingDialog
import com.dz.common.AccountUtil
import com.dz.common.BUtils
import com.dz.common.DzEvent
import com.dz.common.onLoginSuccess
import com.velvono.app.BaseViewPagerAdapter

 class Trade2FAFlowFragment : VBFragment<DzBaseViewpagerBinding>(){
   private var loadingDialog: AlertDialog? = null
   private var pageIndex: Int = 0
   private var thirdPartyLoginWay: Int = -1
   /**
    * Scoped to the host activity, so every observer in that activity gets the same instance and
    * state; first use needs the fragment attached, as requireActivity throws otherwise.
    */
   private val faFlowViewModel by lazy { createTrade2FAViewModel() }

   fun createTrade2FAViewModel(): Trade2FAFlowViewModel = ViewModelProvider(requireActivity()).get(Trade2FAFlowViewModel::class.java)
   private val fragmentList = mutableListOf<BaseFragment>()

   companion object{
     // Only "what" is set here; readBundle then falls back to -1 for "from" and empty strings for
     // "arg" and "action".
     fun create(page: Int): Trade2FAFlowFragment {
       return Trade2FAFlowFragment().apply {
         arguments = Bundle().also { it.putInt("what", page) }
       }
     }
   }

   override fun getViewBinding(view: View?): DzBaseViewpagerBinding {
     return DzBaseViewpagerBinding.bind(view ?: requireView())
   }

   override fun getLayoutResource(): Int {
     return R.layout.dz_base_viewpager
   }

   override fun initData() {
     faFlowViewModel.submitBindResult.observe(this) { result ->
       showResultToast(result)
     }
     faFlowViewModel.submit2FACodeResult.observe(this) { result ->
       showResultToast(result)
     }
     faFlowViewModel.submitResetResult.observe(this) { result ->
       showResultToast(result)
     }
     faFlowViewModel.loginResult.observe(this) { result ->
       handleLoginEvent(result)
     }
     faFlowViewModel.isLoading.observe(this) {
       onLoadingChanged(it)
     }
   }

   fun onLoadingChanged(isLoading: Boolean) {
     if (isLoading){
       showLoading()
     }else{
       dismissLoading()
     }
   }

   fun showResultToast(result: Result<*>) {
     // A code of 0 shows nothing; any other code toasts the message, and navigation is left to the
     // loginResult event.
     if (result.code != 0) {
       toast(result.message)
     }
   }

   fun handleLoginEvent(event: DzEvent<LoginResItem>?) {
     // Only a non-null value from getEventIfNotHandled is acted on, and a type other than the
     // three below does nothing.
     event?.getEventIfNotHandled()?.also { result ->
       when (result.type) {
         "TOKEN" -> {
           // Ways 0 and 1 also record login mode 5 and the third-party type; the default -1 skips
           // both.
           if (thirdPartyLoginWay == 0 || thirdPartyLoginWay == 1){
             AccountUtil.saveLoginMode(context, 5)
             AccountUtil.saveThirdPartyType(BUtils.getApp(), thirdPartyLoginWay)
           }
           faFlowViewModel.saveLoginHistory()
           context.onLoginSuccess(isTrade2FA = true)
           requireActivity().finish()
         }

         "BIND_MOBILE" -> {
           binding?.baseViewPager?.let {
             val currentItem = it.currentItem ?: 0
             // Switches without animation, and only when the pager is not already on the binding
             // page.
             if (currentItem != 1) {
               binding?.baseViewPager?.setCurrentItem(1, false)
             }
           }
         }

         "SET_PWD" -> {
           // The flag is set before the pager moves to the password page at index 2.
           AppManager.isRegisterUser = true
           binding?.baseViewPager?.let {
             val currentItem = it.currentItem ?: 0
             if (currentItem != 2) {
               binding?.baseViewPager?.setCurrentItem(2, false)
             }
           }
         }
       }
     }
   }

   override fun onDestroy() {
     // Dismissing before super keeps the dialog from outliving the fragment.
     dismissLoading()
     super.onDestroy()
   }

   override fun initLayout(view: View?) {
     fragmentList.add(FaVerifyCodeFragment())
     fragmentList.add(BindAccountVerifyCodeFragment())
     fragmentList.add(SetPwdFragment())
     binding?.baseViewPager?.adapter = BaseViewPagerAdapter(childFragmentManager, fragmentList)
     // Index 0 is already the adapter's first page, and an out-of-range index such as 3 is
     // ignored, so the pager stays on page 0.
     if (pageIndex > 0 && pageIndex < fragmentList.size) {
       binding?.baseViewPager?.setCurrentItem(pageIndex, false)
     }
   }

   override fun readBundle(bundle: Bundle?) {
     super.readBundle(bundle)
     bundle?.let {
       pageIndex = it.getInt("what", 0)
       thirdPartyLoginWay = it.getInt("from", -1)
       faFlowViewModel.tradeAccount = it.getString("arg", "")
       faFlowViewModel.loginResCode = it.getString("action", "")
       // A TradeLoginResItem replaces the "action" code with its own code and builds a mode-2
       // UserLoginItem from tradeAccount; any other type leaves loginInfo untouched.
       val serializable = it.getSerializable("object")
       if (serializable is UserLoginItem) {
         faFlowViewModel.loginInfo = serializable
       } else if (serializable is TradeLoginResItem) {
         faFlowViewModel.loginResCode = serializable.code
         faFlowViewModel.loginInfo = UserLoginItem(faFlowViewModel.tradeAccount, mode = 2)
         faFlowViewModel.tradeLoginInfo = serializable
       }
     }
   }

   fun dismissLoading() {
     loadingDialog?.dismiss()
   }

   fun showLoading() {
     // The dialog is created once and then reused; dismissLoading hides it without clearing the
     // field.
     if (loadingDialog == null) {
       loadingDialog = LoadingDialog.showLoadingDialog(context, getString(R.string.loading_submit))
     }
     loadingDialog?.show()
   }
 }
