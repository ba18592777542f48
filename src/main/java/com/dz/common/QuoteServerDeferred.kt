/*
 * Suspends to fetch the list of quote gateways from the user service, returning its Result
 * unchanged.
 */
package com.dz.common

import com.dz.app.entity.GateWay
import com.dz.app.main.service.remote.UniformUserService
import com.dz.app.main.service.viewmodel.Result

internal suspend fun quoteServerDeferred(service: UniformUserService): Result<List<GateWay>> {
    return service.getQuoteServer()
}
