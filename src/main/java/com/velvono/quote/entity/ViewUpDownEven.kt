/*
 * Holds up, down and unchanged counts for a market and block, built three ways: from plain values,
 * as a view over a DZUpDown bean, or as a total over several such objects. The DZUpDown variant
 * reads the bean's fields on each access instead of storing them at creation.
 */
package com.velvono.quote.entity

import dz.app.quote.bean.DZUpDown

interface ViewUpDownEven {

    val down: Int
    val marketId: Int
    val blockId: Int
    val even: Int
    val up: Int

    companion object {

        fun create(marketId: Int,
                   blockId: Int = 0,
                   up: Int = 0,
                   down: Int = 0,
                   even: Int = 0): ViewUpDownEven {
            return object : ViewUpDownEven {

                override val blockId: Int = blockId
                override val down: Int = down
                override val even: Int = even
                override val marketId: Int = marketId
                override val up: Int = up

            }
        }

        fun create(upDownNum: DZUpDown): ViewUpDownEven {
            return object : ViewUpDownEven {
                override val down: Int
                    get() = upDownNum.down

                override val marketId: Int
                    get() = upDownNum.market_id

                override val blockId: Int
                    get() = upDownNum.block_id

                override val even: Int
                    get() = upDownNum.no_change

                override val up: Int
                    get() = upDownNum.up
            }
        }

        /**
         * Adds up, down and even across the list and tags the total with the first element's
         * marketId and blockId; e.g. {up 3, down 1} and {up 2, down 4} give up 5, down 5. A null
         * or empty list yields zero counts with -1 ids.
         */
        fun create(list: List<ViewUpDownEven>?): ViewUpDownEven {
            if (list == null || list.isEmpty()) {
                return create(-1, -1, 0, 0, 0)
            }
            var up = 0
            var down = 0
            var even = 0
            list.map {
                up += it.up
                down += it.down
                even += it.even
            }
            val it = list[0]
            return create(it.marketId, it.blockId, up, down, even)

        }
    }
}
