/*
 * Tracks activity hash codes in insertion order, capped at maxSize; the activity overload finishes
 * whichever code a full list evicts.
 */
package com.dz.app.base

/**
 * Description:activity hashCode 控制
 */
class HashCodeHelper(var maxSize: Int) {
    private val hashCodeList: MutableList<String> = ArrayList()



    @Synchronized
    fun add(hashCode: String): String? {
        // With maxSize 3 holding [a, b, c], add(d) drops and returns a; a maxSize of 0 or less
        // never evicts.
        val removedHashCode: String? = if (hashCodeList.size == maxSize && maxSize > 0) {
            hashCodeList.removeAt(0)
        } else {
            null
        }
        hashCodeList.add(hashCode)
        return removedHashCode
    }

    @Synchronized
    fun remove(hashCode: String): Boolean {
        return hashCodeList.remove(hashCode)
    }

    fun add(hashCode: String, activity: BaseActivity?) {
        val removedHashCode = add(hashCode)
        activity?.finishActivityByHashCode(removedHashCode)
    }
}
