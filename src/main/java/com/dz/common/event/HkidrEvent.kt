/*
 * Mutable event carrying four nullable strings: title, content, linkStr and link.
 */
package com.dz.common.event

class HkidrEvent(
    var title: String?,
    var content: String?,
    var linkStr: String?,
    var link: String?
) {

}
