package com.dz.app.entity

/**
 * bcanStatus "Y" means the HKIDR agreement is signed; otherwise title, content and link describe it.
 */
data class CheckHkidrItem(
    var bcanStatus: String? = null,
    var title: String? = null,
    var content: String? = null,
    var linkName: String? = null,
    var link: String? = null,
)
