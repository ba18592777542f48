/*
 * Forwards a failed query result to the callback as one text line holding its code and message.
 */
package com.dz.app.manager

import com.dz.app.entity.PackageModule
import com.dz.app.main.service.viewmodel.Result

private fun reportHotUpdateQueryFailure(onResult: ((String) -> Unit)?, result: Result<PackageModule>) {
    onResult?.invoke("查询H5包信息失败：[${result.code}]${result.message}")
}
