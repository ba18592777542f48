package com.velvono.quote

/**
 * A receiver of pushes registered with [PushManager]; it gets the kinds it implements
 * ([QuotePush], [TickPush], [BrokerPush]).
 */
interface Push
