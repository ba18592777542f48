/*
 * Shows a non-cancelable agreement prompt in which signing needs the checkbox ticked. A tap on the
 * sign button shows a loading dialog and sends the signature from an IO coroutine in the dialog's
 * own scope. The result is handled back on the main thread: loading is hidden, a toast reports the
 * outcome, and the dialog closes only on success. setData fills the texts and stores the URL the
 * link opens, so it should run before the link can be tapped.
 */
package com.dz.app.widget.dialog

import android.app.Dialog
import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dz.app.R
import com.dz.app.main.service.remote.RetrofitBuilder
import com.dz.app.main.web.activity.WebActivity
import com.dz.common.NoDoubleClickListener
import com.velvono.util.CommonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HkidrDialog(
    context: Context
) : Dialog(context, R.style.HkidrDialogStyle) {

    private var agreeLink: String? = null
    /**
     * MainScope runs on the main dispatcher, so each launch here names Dispatchers.IO itself for
     * the network call.
     */
    private val mScope = MainScope()
    private var title: TextView? = null
    private var content: TextView? = null
    private var agreementLink: TextView? = null
    private var agreeCb: CheckBox? = null
    private var agreeToSign: TextView? = null
    private var laterDecided: TextView? = null
    /**
     * Created on the first showLoading and reused afterwards.
     */
    private var loadingDialog: AlertDialog? = null

    init {
        setContentView(R.layout.dialog_hkidr_agreement)
        initView()
    }

    fun initView() {
        // Back presses and outside touches cannot close it, so the later and sign buttons are the
        // ways out.
        setCancelable(false)
        title = findViewById(R.id.hkidrTitle)
        content = findViewById(R.id.hkidrContent)
        agreeCb = findViewById(R.id.hkidrAgreeCb)
        agreementLink = findViewById(R.id.hkidrAgreementLink)
        laterDecided = findViewById(R.id.laterDecided)
        agreeToSign = findViewById(R.id.agreeToSign)
        laterDecided?.setOnClickListener(this@HkidrDialog::dismissOnClick)
        agreementLink?.setOnClickListener(this@HkidrDialog::openAgreementLink)
        agreeToSign?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                agreeCb?.let {
                    if (it.isChecked) {
                        showLoading()
                        // The request runs off the main thread, and signHkidrAgreement switches
                        // back to Main before touching views.
                        mScope.launch(Dispatchers.IO) {
                            signHkidrAgreement()
                        }
                    } else {
                        // If the box is unchecked, no request is sent and only a hint toast
                        // appears.
                        CommonUtils.showToast(context, context.resources.getString(R.string.hkidr_agreement_tip))
                    }
                }
            }
        })
    }

    public fun setData(
        titleStr: String?,
        contentStr: String?,
        linkStr: String?,
        link: String,
    ) {
        title?.text = titleStr ?: ""
        content?.text = contentStr ?: ""
        // The URL is kept for openAgreementLink; linkStr is only the visible label.
        agreeLink = link
        val spannableString = SpannableString(linkStr ?: "")
        // The underline spans the whole label, and an empty label gives an empty 0..0 span.
        spannableString.setSpan(UnderlineSpan(), 0, spannableString.length, 0);
        agreementLink?.text = spannableString
    }

    private fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    private fun showLoading() {
        // Creating the dialog only once keeps repeated taps from stacking several loading dialogs.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.showLoadingDialog(context, "")
        }
        loadingDialog?.show()
    }

    private suspend fun signHkidrAgreement() {
        // Inside run, isSuccessful and message are read from the call's returned result.
        RetrofitBuilder.apiService.signHkidr("Y").run {
            withContext(Dispatchers.Main){
                dismissLoading()
                if (isSuccessful) {
                    CommonUtils.showToast(context, content?.resources?.getString(R.string.sign_success))
                    // On failure the dialog stays open, so the user can tick and tap again after
                    // reading the message.
                    dismiss()
                } else {
                    CommonUtils.showToast(context, message)
                }
            }
        }
    }

    fun openAgreementLink(view: View) {
        WebActivity.startActivity(context, agreeLink, "")
    }

    fun dismissOnClick(view: View){
        // cancelChildren stops an in-flight sign request so its toast and dismiss never fire, but
        // the scope stays usable.
        mScope.coroutineContext.cancelChildren()
        this@HkidrDialog.dismiss()
    }

    /**
     * The scope is cancelled for good here, so no launch from it runs afterwards.
     */
    override fun cancel() {
        dismissLoading()
        mScope.cancel()
        super.cancel()
    }
}
