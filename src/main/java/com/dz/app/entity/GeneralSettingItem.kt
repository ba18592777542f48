/*
 * Carries the app's language, theme and font settings, serialized by Gson under matching keys and
 * defaulting to simplified language, light theme and font 2.
 */
package com.dz.app.entity

import com.dz.app.manager.LanguageSet
import com.dz.app.manager.ThemeSet
import com.google.gson.annotations.SerializedName

data class GeneralSettingItem(
    @SerializedName("language")
    var language: String = LanguageSet.SIMPLIFIED.type,
    @SerializedName("theme")
    var theme: String = ThemeSet.LIGHT.type,
    @SerializedName("font")
    var font: Int = 2
) {
    override fun hashCode(): Int {
        var result = language.hashCode()
        result = 31 * result + theme.hashCode()
        result = 31 * result + font.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (other is GeneralSettingItem) {
            return this.language == other.language && this.theme == other.theme && this.font == other.font
        }
        // Reached only for null or another type, where Any's reference equality always yields
        // false.
        return super.equals(other)

    }


}
