package com.velvono.quote

/**
 * Receives every kind of push: snapshots, ticks and broker queues.
 */
interface NewPush : QuotePush, TickPush, BrokerPush
