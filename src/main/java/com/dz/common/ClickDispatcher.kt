/*
 * Click listener that passes the clicked view and a dialog holder to cancelAndDismissDialog; both
 * mode branches make the same call, so mode never changes the outcome.
 */
package com.dz.common

import android.app.Dialog
import android.view.View
import kotlin.jvm.internal.Ref

/**
 * Both modes go to cancelAndDismissDialog with the shared dialog reference.
 */
class ClickDispatcher : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> cancelAndDismissDialog(ref as Ref.ObjectRef<Dialog?>, view)
            else -> cancelAndDismissDialog(ref as Ref.ObjectRef<Dialog?>, view)
        }
    }

    constructor(mode: Int,
                ref: Ref.ObjectRef<Dialog?>) {
        this.mode = mode
        this.ref = ref
    }

    private val mode: Int
    /**
     * Holding the Ref box rather than the dialog lets the owner set element after this listener is
     * built.
     */
    private val ref: Ref.ObjectRef<Dialog?>

}
