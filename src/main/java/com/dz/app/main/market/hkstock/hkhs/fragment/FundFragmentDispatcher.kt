/*
 * Wraps one of four static NewHSHKFundFragment result handlers as a Boolean callback, holding the
 * shared boolean reference, fragment and stock, and chooses the handler by kind each time it
 * fires.
 */
package com.dz.app.main.market.hkstock.hkhs.fragment

import com.dz.app.main.market.hkstock.hkhs.entity.HSHKBaseStock
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

class FundFragmentDispatcher(
    private val flag: Ref.BooleanRef,
    private val fragment: NewHSHKFundFragment,
    private val stock: HSHKBaseStock,
    private val kind: Int
) : Function1<Boolean, Unit> {
    override fun invoke(b: Boolean): Unit {
        val `this` = fragment
        val ref = flag
        // Kinds 0, 1 and 2 pick the first three handlers; any other value, negatives included,
        // falls through to onHsSzTimeResult.
        return when(kind) {
            0 -> NewHSHKFundFragment.onHkShTimeResult(ref, `this`, stock, b)
            1 -> NewHSHKFundFragment.onHkSzTimeResult(ref, `this`, stock, b)
            2 -> NewHSHKFundFragment.onHsShTimeResult(ref, `this`, stock, b)
            else -> NewHSHKFundFragment.onHsSzTimeResult(ref, `this`, stock, b)
        }
    }
}
