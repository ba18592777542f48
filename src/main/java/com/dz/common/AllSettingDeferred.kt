/*
 * Suspends until the user service returns every customer setting item, passing its Result through
 * unchanged.
 */
package com.dz.common

import com.dz.app.entity.SettingItem
import com.dz.app.main.service.remote.UniformUserService
import com.dz.app.main.service.viewmodel.Result

internal suspend fun allSettingDeferred(service: UniformUserService): Result<List<SettingItem>> {
    return service.getCustomerAllSetting()
}
