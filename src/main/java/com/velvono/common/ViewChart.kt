/*
 * Contract for a chart view covering display updates and success or failure result delivery.
 */
package com.velvono.common

interface ViewChart {

    fun updateDisplayChild()

    fun updateSkillColorOfMain()

    fun cancelCandleLineScroll()

    val checkedIndexId: Int

    fun onFailed(code: Int, msg: String?, data: Any?)

    fun onSuccess(code: Int, msg: String?, vararg data: Any)
}
