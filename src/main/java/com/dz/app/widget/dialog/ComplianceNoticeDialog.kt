/*
 * Shows a non-cancelable compliance notice whose confirm button can first submit a "no remind"
 * choice before the dialog closes. If the checkbox is ticked, the confirm handler shows a loading
 * dialog and calls the remote service on an IO coroutine. It then returns to the main thread to
 * hide the loader and close. Closing goes through finishAndContinue, which can start
 * checkHkidrAgreement. Both dismiss() and cancel() report the closure once. show() raises the
 * AppManager banner-blocking flag, and that closure report lowers it again.
 */
package com.dz.app.widget.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.dz.app.R
import com.dz.app.main.service.remote.RetrofitBuilder
import com.dz.app.manager.AppManager
import com.dz.common.NoDoubleClickListener
import com.dz.common.checkHkidrAgreement
import com.dz.common.event.ComplianceDialogClosedEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

class ComplianceNoticeDialog(
    context: Context,
    private val continueHkidr: Boolean = true
) : Dialog(context, R.style.HkidrDialogStyle) {

    private var noRemindCb: CheckBox? = null
    private var loadingDialog: AlertDialog? = null
    private val mScope = MainScope()
    /**
     * Guards notifyComplianceClosedIfNeeded so the flag reset and the event post happen at most
     * once per instance, even when cancel() and dismiss() both run.
     */
    private var hasNotifiedClosed = false

    init {
        setContentView(R.layout.dialog_compliance_notice)
        initView()
    }

    private fun initView() {
        setCancelable(false)
        noRemindCb = findViewById(R.id.complianceNoRemindCb)

        // Tapping the label flips the checkbox as well, so the text acts as part of the control.
        findViewById<TextView>(R.id.complianceNoRemindTv)?.setOnClickListener { toggleNoRemindCb(it) }

        findViewById<TextView>(R.id.complianceConfirm)?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                if (noRemindCb?.isChecked == true) {
                    showLoading()
                    mScope.launch(Dispatchers.IO) {
                        // runCatching swallows any exception from the request, so a failed submit
                        // still reaches the close step below.
                        runCatching {
                            RetrofitBuilder.apiService.submitComplianceNoRemind()
                        }
                        withContext(Dispatchers.Main) {
                            dismissLoading()
                            finishAndContinue()
                        }
                    }
                } else {
                    finishAndContinue()
                }
            }
        })
    }

    fun toggleNoRemindCb(view: View?) {
        noRemindCb?.let { it.isChecked = !it.isChecked }
    }

    private fun finishAndContinue() {
        // dismiss() leaves mScope running, so the follow-up launch below still executes after the
        // dialog has closed.
        dismiss()
        if (continueHkidr) {
            mScope.launch(Dispatchers.IO) { checkHkidrAgreement() }
        }
    }

    private fun notifyComplianceClosedIfNeeded() {
        if (hasNotifiedClosed) return
        hasNotifiedClosed = true
        AppManager.isCompliancePopupBlockingBanners = false
        EventBus.getDefault().post(ComplianceDialogClosedEvent())
    }

    private fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.showLoadingDialog(context, "")
        }
        loadingDialog?.show()
    }

    private fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * Cancelling mScope stops an in-flight submit before its main-thread close step. The loader is
     * hidden first so it is not left on screen.
     */
    override fun cancel() {
        dismissLoading()
        mScope.cancel()
        notifyComplianceClosedIfNeeded()
        super.cancel()
    }

    override fun dismiss() {
        notifyComplianceClosedIfNeeded()
        super.dismiss()
    }

    override fun show() {
        AppManager.isCompliancePopupBlockingBanners = true
        super.show()
        // The window is adjusted only after super.show(). It dims what lies behind it to 50% and
        // is raised to elevation 64.
        window?.let { w ->
            w.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            val lp = w.attributes
            lp.dimAmount = 0.5f
            w.decorView.elevation = 64f
            w.attributes = lp
        }
    }
}
