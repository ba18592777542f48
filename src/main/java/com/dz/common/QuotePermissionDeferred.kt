/*
 * Suspends to fetch the quote permission item from the user service, passing its Result through
 * unchanged.
 */
package com.dz.common

import com.dz.app.entity.QuoteRightItem
import com.dz.app.main.service.remote.UniformUserService
import com.dz.app.main.service.viewmodel.Result

internal suspend fun quotePermissionDeferred(service: UniformUserService): Result<QuoteRightItem> {
    return service.getQuotePermission()
}
