/*
 * Holds the set of push receivers and hands each incoming list to those that implement the
 * matching interface. Add, remove and the snapshot lock on the instance, and dispatch loops over a
 * copy outside the lock.
 */
package com.velvono.quote

import android.util.ArraySet
import dz.app.quote.bean.DZBrokerQueue
import dz.app.quote.bean.DZQuotePushSnapshots
import dz.app.quote.bean.DZQuoteTick

/**
 * 接收器管理
 */
class PushReceiverCache {
    /**
     * Copies the set under the lock, so receivers added or removed during a callback do not
     * disturb the loop in progress.
     */
    @get:Synchronized
    private val receivers: List<Push>
        get() {
            val ret = mutableListOf<Push>()
            for (receiver in mPushReceiver) {
                ret.add(receiver)
            }
            return ret
        }

    private val mPushReceiver = ArraySet<Push>()

    @Synchronized
    fun addReceiver(receiver: Push?): Boolean {
        if (receiver == null) {
            return false
        }
        return mPushReceiver.add(receiver)
    }

    @Synchronized
    fun removeAllReceiver() {
        mPushReceiver.clear()
    }

    @Synchronized
    fun removeReceiver(receiver: Push?): Boolean {
        if (receiver == null) {
            return false
        }
        return mPushReceiver.remove(receiver)
    }

    /**
     * A receiver that implements several of QuotePush, TickPush and BrokerPush gets every matching
     * kind of list.
     */
    fun updateQuotePushList(quoteList: List<DZQuotePushSnapshots>, requestCode: Int) {
        for (push in receivers) {
            val p = push as? QuotePush
            p?.onQuoteListPush(quoteList, requestCode)
        }
    }

    fun updateTickPushList(tickList: List<DZQuoteTick>, requestCode: Int) {
        for (push in receivers) {
            val p = push as? TickPush
            p?.onTickListPush(tickList, requestCode)
        }
    }

    fun updateBrokerPushList(brokerList: List<DZBrokerQueue>) {
        for (push in receivers) {
            val p = push as? BrokerPush
            p?.onBrokerSetPush(brokerList)
        }
    }
}
