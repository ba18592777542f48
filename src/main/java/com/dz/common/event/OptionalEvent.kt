package com.dz.common.event

import com.velvono.common.AbsBusEvent

/**
 * 自选股事件
 */
class OptionalEvent(action: Int = 0,
                    what: Int = 0,
                    onceQueryData: Any?) : AbsBusEvent(action, what, onceQueryData) {
    /**
     * action (the type) and what default to 0, which is not SAVE_GROUP_DATA; onceQueryData (the
     * obj) has no default and must be passed.
     */
    companion object {
         /**
         * 需要持久化
         */
        const val SAVE_GROUP_DATA = 0x01

    }
}
