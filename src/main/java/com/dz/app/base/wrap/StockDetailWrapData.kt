package com.dz.app.base.wrap

import com.velvono.app.WrapData

/**
 * @desciption 股票详情数据
 */
class StockDetailWrapData(var methodType:Int = 2, var pageFrom:String="") : WrapData()
