package com.dz.app.main.launcher

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Holds one splash icon entry: an id, an image URL and an image link. It is written to a Parcel as
 * int, string, string, and the Parcel constructor reads the fields back in that same order.
 */
data class SplashIconItem(var id:Int?=0
                          ,var imageUrl:String?=""
                          ,var imageLink:String?="") : Parcelable , Serializable {
    override fun toString(): String {
        return "SplashIconItem(id=$id, imageUrl=$imageUrl, imageLink=$imageLink)"
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nulls are written as 0 or an empty string, so a null field comes back as 0 or "" after a
        // round trip.
        dest.writeInt(id ?: 0)
        dest.writeString(imageUrl ?: "")
        dest.writeString(imageLink ?: "")
    }

    companion object CREATOR : Parcelable.Creator<SplashIconItem> {
        override fun createFromParcel(parcel: Parcel) = SplashIconItem(parcel)

        override fun newArray(size: Int) = Array<SplashIconItem?>(size) { null }
    }

    constructor(parcel: Parcel) : this(parcel.readInt()
            , parcel.readString()
            , parcel.readString()) {
    }
}
