package com.dz.app.main.web.action

import android.content.Context
import com.dz.app.main.optional.presenter.NewOptionalPresenter
import com.dz.common.toastOptionalMessage

/**
 * Follow-up of an H5 add-optional command: after the success prompt, offers the other groups.
 */
object HandleOptionalPresenter {
    /**
     * Opens the add-to-group dialog for the stock with the default all group hidden, and toasts
     * the dialog's result message.
     */
    @JvmStatic
    fun showAddOptionalDialog(context: Context, market: String, stockCode: String) {
        val allGroupId = NewOptionalPresenter.helper.findDefaultAllGroupId()
        NewOptionalPresenter.helper.addOptionalDialog(context, market, stockCode, 0, allGroupId) { _, msg ->
            context.toastOptionalMessage(msg)
        }
    }
}
