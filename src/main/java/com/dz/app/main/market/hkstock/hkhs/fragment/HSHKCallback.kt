package com.dz.app.main.market.hkstock.hkhs.fragment

import com.dz.app.entity.Field
import com.velvono.common.TCallback

/**
 * Implemented by the connect list host: its child lists report their sort field through nextStep,
 * with code 0 for the first list and 1 for the second.
 */
interface HSHKCallback : TCallback<Field>
