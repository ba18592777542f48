/*
 * Wraps one of two calls as a no-argument function to run later: type 0 calls
 * showAddOptionalDialog, and any other type calls invokeInputPwdCancel. The three untyped params
 * are cast to that call's parameter types only when invoke runs.
 */
package com.dz.app.main.web.action

import android.content.Context
import android.widget.TextView
import com.dz.common.invokeInputPwdCancel
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref
import java.io.Serializable

/**
 * 按 type 延迟执行的调用：0 为添加自选，其余为取消输入密码。
 */
class DeferredCallAction(
    val params0: Any?,
    val params1: Any?,
    val params2: Serializable?,
    val type: Int
) :
    Function0<Any?> {
    override fun invoke(): Any? {
        var result: Any? = null
        when (type) {
            0 -> {
                result = HandleOptionalPresenter.showAddOptionalDialog(
                    params0 as Context,
                    params1 as String,
                    params2 as String
                )
            }
            else -> {
                // A mismatched argument fails here or in the type 0 branch with ClassCastException
                // at invoke time, not when the object is built.
                result = invokeInputPwdCancel(
                    params0 as (String, Boolean, String?, String?) -> Unit,
                    params1 as TextView,
                    params2 as Ref.ObjectRef<*>
                )
            }
        }
        return result
    }
}
