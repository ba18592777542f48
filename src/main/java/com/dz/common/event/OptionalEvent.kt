package com.dz.common.event

import com.velvono.common.AbsBusEvent

/**
 * 自选股事件
 */
class OptionalEvent(type: Int = 0,
                    what: Int = 0,
                    obj: Any?) : AbsBusEvent(type, what, obj) {
    /**
     * type and what default to 0, which is not SAVE_GROUP_DATA; obj has no default and must be
     * passed.
     */
    companion object {
         /**
         * 需要持久化
         */
        const val SAVE_GROUP_DATA = 0x01

    }
}
