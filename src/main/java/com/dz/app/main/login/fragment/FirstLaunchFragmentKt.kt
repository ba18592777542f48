/*
 * Loads the privacy agreement title, body and both button labels from resources, then shows them
 * through showTipsDialog with the caller's confirm and cancel callbacks.
 */
package com.dz.app.main.login.fragment

import android.content.Context
import com.dz.app.R
import com.dz.common.showTipsDialog

fun Context.showLoginAgreementDialog(confirm: () -> Unit, cancel: () -> Unit) {
    val title = getString(R.string.privacy_agreement_title)
    val body = getString(R.string.privacy_agreement_content)
    val closeName = getString(R.string.privacy_dialog_refuse)
    val confirmName = getString(R.string.privacy_dialog_agree_continue)
    body.showTipsDialog(this, title, confirmName, closeName, confirm = confirm, cancel = cancel)
}
