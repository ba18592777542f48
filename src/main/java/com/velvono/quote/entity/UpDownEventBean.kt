/*
 * Holds one snapshot of rise and fall counts per price-change band, plus Time, filled by Gson
 * through the SerializedName keys. Some of those keys are spelled "Rasie" and must match the
 * incoming JSON exactly.
 */
package com.velvono.quote.entity

import com.google.gson.annotations.SerializedName

data class UpDownEventBean(
    @SerializedName("Fall") val fall: Int? = 0,
    @SerializedName("Fall0To2") val fall0To2: Int? = 0,
    @SerializedName("Fall2To5") val fall2To5: Int? = 0,
    @SerializedName("Fall5To7") val fall5To7: Int? = 0,
    /** 跌幅家数大于7%但不包括跌停 */
    @SerializedName("Fall7ToLimit") val fall7ToLimit: Int? = 0,
    @SerializedName("FallLimit") val fallLimit: Int? = 0,
    @SerializedName("NoChange") val noChange: Int? = 0,
    @SerializedName("Raise") val raise: Int? = 0,
    @SerializedName("Rasie0To2") val rasie0To2: Int? = 0,
    @SerializedName("Rasie2To5") val rasie2To5: Int? = 0,
    @SerializedName("Rasie5To7") val rasie5To7: Int? = 0,
    @SerializedName("Rasie7ToLimit") val rasie7ToLimit: Int? = 0,
    @SerializedName("RasieLimit") val rasieLimit: Int? = 0,
    @SerializedName("Time") val time: Int? = 0

) {


    /**
     * Returns true as soon as any of the thirteen counts differs from info. It returns false when
     * info is null or all counts match, and time is never compared.
     */
    fun same(info: UpDownEventBean?): Boolean {
        if (info == null) {
            return false
        }
        return fall != info.fall || fall0To2 != info.fall0To2 ||
                fall2To5 != info.fall2To5 || fall5To7 != info.fall5To7 ||
                fall7ToLimit != info.fall7ToLimit ||
                fallLimit != info.fallLimit || noChange != info.noChange ||
                raise != info.raise || rasie0To2 != info.rasie0To2 ||
                rasie2To5 != info.rasie2To5 || rasie5To7 != info.rasie5To7 ||
                rasie7ToLimit != info.rasie7ToLimit || rasieLimit != info.rasieLimit
    }

    /**
     * Fills a 9-slot array ordered from the steepest fall band at index 0, through noChange at 4,
     * to rasie7ToLimit at 8. Null counts become 0, and the totals and limit counts are not
     * written. For example, fall7ToLimit 3 and noChange 10 give data[0]=3 and data[4]=10.
     */
    fun toArray(data: IntArray?): Boolean {
        if (data != null && data.size == 9) {
            data[8] = rasie7ToLimit ?: 0
            data[7] = rasie5To7 ?: 0
            data[6] = rasie2To5 ?: 0
            data[5] = rasie0To2 ?: 0
            data[4] = noChange ?: 0
            data[3] = fall0To2?: 0
            data[2] = fall2To5 ?: 0
            data[1] = fall5To7 ?: 0
            data[0] = fall7ToLimit ?: 0
            return true
        }
        // A null array or any size other than 9 is left untouched.
        return false
    }
}
