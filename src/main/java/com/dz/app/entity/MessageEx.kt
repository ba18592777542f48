/*
 * Parcelable message with a title, url, function code and optional sender, so it can be passed
 * between Android components in a Parcel; the fields are written and read back in one fixed order.
 */
package com.dz.app.entity

import android.os.Parcel
import android.os.Parcelable

class MessageEx(
    var title: String = "",
    var url: String = "",
    var funCode: String = "",
    var from: String? = null,
    var fromHashCode: Int = 0
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; a null title, url or funCode
     * becomes empty, while from stays nullable.
     */
    constructor(parcel: Parcel) : this() {
        title = parcel.readString() ?: ""
        url = parcel.readString() ?: ""
        funCode = parcel.readString() ?: ""
        from = parcel.readString()
        fromHashCode = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(url)
        dest.writeString(funCode)
        dest.writeString(from)
        dest.writeInt(fromHashCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because Android looks up that static field to rebuild a
     * MessageEx from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<MessageEx> {
        override fun createFromParcel(parcel: Parcel): MessageEx {
            return MessageEx(parcel)
        }

        override fun newArray(size: Int): Array<MessageEx?> {
            return arrayOfNulls(size)
        }
    }
}
