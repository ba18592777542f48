/*
 * Seeds native packages, then records whether any local resource exists.
 */
package com.dz.app.manager

import android.content.Context

private suspend fun seedNativePackages(appContext: Context?) {
    try {
        H5LocalManager.ensureNativePackagesSeeded(appContext!!)
        
        val hasResources = H5LocalManager.hasAnyLocalResource()
        
        H5LocalManager.hasLocalResource = hasResources
        H5LocalManager.loge("native-packages seed done, hasLocalResource=$hasResources")
    } finally {
        // Completed in finally so waiters resume even if seeding or the check throws.
        H5LocalManager.nativePackagesSeedReady.complete(Unit)
    }
}
