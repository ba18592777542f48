package com.dz.common.event

/**
 * 交易规赛条约确认弹框消失事件
 *
 */
class ComplianceDialogClosedEvent
