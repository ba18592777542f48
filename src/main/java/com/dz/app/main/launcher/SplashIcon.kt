/*
 * Holds a splash configuration: a display interval, an icon type, a switch type and a list of icon
 * items. It can be turned into JSON or written to and rebuilt from a Parcel. writeToParcel and the
 * Parcel constructor must keep the same field order: long, string, int, then an array.
 */
package com.dz.app.main.launcher

import android.os.Parcel
import android.os.Parcelable
import com.velvono.util.JsonUtil
import com.velvono.util.LogUtils
import java.io.Serializable

data class SplashIcon(var interval: Long? = 5000
                      , var iconType: String? = "*" //业务类型  *是默认的
                      , var switchType: Int? = 0
                      , var icons: MutableList<SplashIconItem>? = null) : Parcelable, Serializable {

    fun toJson(): String {
        return JsonUtil.beanToJson(this)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null interval is written as 5000 and a null switchType as 0, because the Parcel holds
        // primitives that cannot be null.
        dest.writeLong(interval ?: 5000)
        dest.writeString(iconType)
        dest.writeInt(switchType ?: 0)
        if (icons == null) {
            // A null list is written as an empty array, so after a round trip icons becomes an
            // empty list rather than null.
            dest.writeParcelableArray(Array(0) { _ -> SplashIconItem() }, 0)
        } else {
            dest.writeParcelableArray(icons!!.toTypedArray(), 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<SplashIcon> {
        override fun createFromParcel(parcel: Parcel) = SplashIcon(parcel)

        override fun newArray(size: Int) = Array<SplashIcon?>(size) { null }
    }

    constructor(parcel: Parcel) : this(parcel.readLong()
            , parcel.readString() ?: "*"
            , parcel.readInt()
            , null) {
        // If reading the array fails, the error is only logged and icons stays null.
        try {
            @Suppress("UNCHECKED_CAST")
            parcel.readParcelableArray(SplashIconItem::class.java.classLoader)?.let {
                icons = ArrayList()
                for(i in it.indices) {
                    icons!!.add(it[i] as SplashIconItem)
                }
            }
        } catch (e: Exception) {
            LogUtils.DEBUG.d("LauncherHandler", "读取列表异常")
        }

    }
}
