package com.dz.app.entity

/**
 * The chart indicators chosen in portrait, handed to the landscape chart.
 */
data class SkillSelection(
    val mainSkills: ArrayList<String>?,
    val subSkills: ArrayList<String>?,
    val mainSkill: String?,
    val subSkill: String?,
    val weightType: Int,
    val methodType: Int,
)
