/*
 * Function object that defers one of two input checks until invoke is called. The first
 * constructor sets mode 0 and stores a Context and Callback, so invoke runs
 * validateAndSubmitNickName. The second sets mode 1 and stores a four-argument result handler and
 * a Callback holder, so invoke runs validateInputPwd. invoke returns whatever the chosen check
 * returns.
 */
package com.dz.common

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.velvono.common.Callback
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

class DeferredInvoke : Function0<Any?> {

    // mode 0: nickname check, otherwise: password input check
    override operator fun invoke(): Any? {
        return when (mode) {
            0 -> validateAndSubmitNickName(
                editText,
                extra as Context,
                extraRef as Callback, text, textView
            )
            else -> validateInputPwd(
                editText, textView, text, extra as (String, String, Boolean, Callback?) -> Unit,
                extraRef as Ref.ObjectRef<Callback?>?
            )
        }
    }

    constructor(editText: EditText,
                context: Context,
                callback: Callback,
                text: String,
                textView: TextView) {
        // Mode 0 commits invoke to casting extra to Context and extraRef to Callback, matching
        // what this constructor stores.
        mode = 0
        this.editText = editText
        extra = context
        extraRef = callback
        this.text = text
        this.textView = textView
    }

    constructor(editText: EditText,
                textView: TextView,
                text: String,
                onResult: (String, String, Boolean, Callback?) -> Unit,
                callbackRef: Ref.ObjectRef<Callback?>) {
        mode = 1
        this.editText = editText
        this.textView = textView
        this.text = text
        extra = onResult
        extraRef = callbackRef
    }

    private val editText: EditText
    /**
     * extra and extraRef are untyped shared slots whose meaning follows mode: Context and Callback
     * in mode 0, or the result handler and Ref holder in mode 1.
     */
    private val extra: Any?
    private val extraRef: Any?
    private val mode: Int
    private val text: String
    private val textView: TextView
}
