/*
 * Pairs a resource id with a private page name and exposes a URL recomputed on each read.
 */
package com.dz.app.entity

import com.dz.app.manager.GlobalConfig

data class ProtocolItem(
    val nameResId: Int = 0,
    private val h5PageName:String = "",
) {
    val h5Url:String get() {
        // An empty page name yields an empty URL without consulting GlobalConfig.
        if (h5PageName == "") {
            return ""
        }

        return GlobalConfig.h5Object.getUrlBy(h5PageName)
    }
}
