/*
 * Maps a compliance check response through Gson: whether a popup is needed, the scene type, three
 * match flags, and the IP with its country.
 */
package com.dz.app.entity

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable, so an explicit JSON null replaces any default.
 */
data class ComplianceCheckItem(
    @SerializedName("needPopup")
    var needPopup: Boolean? = false,
    @SerializedName("sceneType")
    var sceneType: String? = null,
    @SerializedName("placeOfIssueMatch")
    var placeOfIssueMatch: Boolean? = null,
    @SerializedName("registrationTypeMatch")
    var registrationTypeMatch: Boolean? = null,
    @SerializedName("ipMainlandMatch")
    var ipMainlandMatch: Boolean? = null,
    @SerializedName("ip")
    var ip: String? = null,
    @SerializedName("ipCountry")
    var ipCountry: String? = null,
)
