/*
 * Holds iteration feature switches; the compliance popup stays enabled unless it is turned off
 * explicitly.
 */
package com.dz.app.manager

data class IterationFeatureConfig(
        val isCompliancePopupEnable: Boolean = true //合规弹窗是否启用
)
