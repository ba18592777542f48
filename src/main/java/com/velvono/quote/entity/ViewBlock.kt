/*
 * Defines the ViewBlock view of a sector block and one of its member stocks, and the ways to build
 * it. SimpleBlock supplies a placeholder for every field: NaN numbers, null names, 0 counts, -1
 * markets, an empty code and 3 as dec. Each factory therefore overrides only what its source
 * carries. The companion's create overloads build blocks from loose arguments, from a
 * PluginBlockSortResp.BlockSort through BlockSortImpl, and from a
 * PluginQueryBlockByStockResp.BaseBlock. Any field an anonymous factory object does not override
 * keeps SimpleBlock's placeholder.
 */
package com.velvono.quote.entity

import com.velvono.quote.plugin.PluginBlockSortResp
import com.velvono.quote.plugin.PluginQueryBlockByStockResp

interface ViewBlock:ViewSimpleStock{
    val annualRise: Double
    val avgRiseRate: Double
    val blockCode: String?
    val blockID: String?
    val blockMarket: Int
    val blockName: String?
    val blockNameTw: String?
    val indexRise: Double
    val indexRise10: Double
    val indexRise20: Double
    val indexRise3: Double
    val indexRise5: Double
    val marketValue: Double
    val monthRise: Double
    val riseCount: Int
    val fallCount: Int
    val noChange: Double
    val change: Double
    val stockName: String?
    val stockNameTw: String?
    val stockChange: Double
    val weightRiseRate: Double
    val stockChangePct: Double
    val stockPrice: Double
    val totalAmount:Double
    val totalQty:Double
    val marketRate:Double
    val peRatio:Double
    val circCapital:Double
    val capticalFlow:Double
    val circleValue:Double
    val weekRise:Double
    val dec:Int

    /**
     * SimpleBlock implements this as a no-op and the anonymous factory objects here do not
     * override it, so calling copy on them changes nothing.
     */
    fun  copy(block: ViewBlock?)


    /**
     * Open so factories can subclass it anonymously and override only some getters; it holds no
     * state, so every plain instance returns the same placeholders.
     */
    open class SimpleBlock: ViewBlock {

        override fun copy(block: ViewBlock?) {
        }

        override val annualRise: Double
            get() = Double.NaN
        override val avgRiseRate: Double
            get() = Double.NaN
        override val blockCode: String?
            get() = null
        // Derived from blockMarket through a virtual call, so a subclass that overrides only
        // blockMarket also changes blockID: the -1 here gives "-1", and create(id = 5) gives "5".
        override val blockID: String?
            get() = blockMarket.toString()
        override val blockMarket: Int
            get() = -1
        override val blockName: String?
            get() = null
        override val blockNameTw: String?
            get() = null
        override val indexRise: Double
            get() = Double.NaN
        override val indexRise10: Double
            get() = Double.NaN
        override val indexRise20: Double
            get() = Double.NaN
        override val indexRise3: Double
            get() = Double.NaN
        override val indexRise5: Double
            get() = Double.NaN
        override val marketValue: Double
            get() = Double.NaN
        override val monthRise: Double
            get() = Double.NaN
        // Counts fall back to 0 rather than NaN because they are Int.
        override val riseCount: Int
            get() = 0
        override val fallCount: Int
            get() = 0
        override val noChange: Double
            get() = Double.NaN
        override val change: Double
            get() = Double.NaN
        override val stockName: String?
            get() = null
        override val stockNameTw: String?
            get() = null
        override val stockChange: Double
            get() = Double.NaN
        override val stockChangePct: Double
            get() = Double.NaN
        override val stockPrice: Double
        get() = Double.NaN
        override val code: String
            get() = ""
        override val dec: Int
            get() = 3
        override val marketId: Int
            get() = -1
        override val weightRiseRate: Double
            get() = Double.NaN
        override val totalAmount: Double
            get() = Double.NaN
        override val totalQty: Double
            get() = Double.NaN
        override val marketRate: Double
            get() = Double.NaN
        override val peRatio: Double
            get() = Double.NaN
        override val circCapital: Double
            get() = Double.NaN
        override val capticalFlow: Double
            get() = Double.NaN
        override val circleValue: Double
            get() = Double.NaN
        override val weekRise: Double
            get() = Double.NaN
        override val idType: Int
            get() = 0
    }

    companion object {
        /**
         * Every argument has a default, so callers pass only what they know; each value is
         * captured by the returned object and served unchanged on every read.
         */
        fun  create(
            id:Int = 0,
            code:String?= "",
            name:String?="",
            avgRise:Double =Double.NaN,
            weightRise:Double =Double.NaN,
            stockMarket:Int =0,
            stockCode:String?="",
            stockName:String?="",
            stockChange:Double=Double.NaN,
            stockChangePct:Double = Double.NaN,
            stockPrice:Double =Double.NaN,
            dec:Int =3
        ):ViewBlock {
            return object :SimpleBlock(){
                override val avgRiseRate: Double
                    get() = avgRise
                override val blockCode: String?
                    get() = code
                override  val blockNameTw: String?
                get() = stockName
                override val blockMarket: Int
                    get() = id
                override val blockName: String?
                    get() = name
                /**
                 * There is no separate change argument; change reports the same value as
                 * avgRiseRate.
                 */
                override val change: Double
                    get() = avgRise
                override val stockName: String?
                    get() = stockName
                override val stockNameTw: String?
                get() = stockName
                override val stockChange: Double
                    get() = stockChange
                override val weightRiseRate: Double
                    get() = weightRise
                override val stockChangePct: Double
                    get() = stockChangePct

                override val stockPrice: Double
                    get() = stockPrice


                /**
                 * A null stockCode becomes an empty string because code is declared non-null.
                 */
                override val code: String
                    get() = stockCode?:""

                override val marketId: Int
                    get() = stockMarket
                override val dec: Int
                    get() = dec
                /**
                 * idType stays 0 whatever stockMarket is, unlike marketId.
                 */
                override val idType: Int
                    get() = 0
            }
        }

        /**
         * Delegates to BlockSortImpl, whose instance is returned as the ViewBlock.
         */
        fun create(blockSort: PluginBlockSortResp.BlockSort): ViewBlock {
            var result = BlockSortImpl(blockSort)
            return result
        }


        // 根据股票ID查询板块信息

        fun  create(block: PluginQueryBlockByStockResp.BaseBlock): ViewBlock{
            // A null AvgRise or WeightRise becomes NaN and a null BlockMarket becomes -1; stock
            // fields keep SimpleBlock's placeholders because this mapping sets none of them.
            return object :ViewBlock.SimpleBlock(){
                override val avgRiseRate: Double
                    get() = block.AvgRise?:Double.NaN
                override val blockCode: String?
                    get() = block.BlockCode
                /**
                 * BlockID is read directly here, so blockID does not follow blockMarket as it does
                 * in SimpleBlock.
                 */
                override val blockID: String?
                    get() = block.BlockID
                override val blockMarket: Int
                    get() = block.BlockMarket?:-1
                override val blockName: String?
                    get() = block.BlockName
                override val blockNameTw: String?
                get() = block.BlockName_T
                override val weightRiseRate: Double
                    get() = block.WeightRise?: Double.NaN
                override val idType: Int
                    get() = 0
            }
        }
    }
}
