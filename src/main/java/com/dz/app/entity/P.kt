/*
 * Mutable record: four nullable fields without defaults, and two Int fields defaulting to 0 and
 * -1.
 */
package com.dz.app.entity

data class P(
    var mainSkills: ArrayList<String>?,
    var subSkills: ArrayList<String>?,
    var mainSkill: String?,
    var subSkill: String?,
    var weightType: Int = 0,
    var methodType: Int = -1
)
