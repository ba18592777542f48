/*
 * Holds one push message's fields: an int type plus title, content, two URLs, time and extra data
 * strings. It lets Android pass the message between components inside a Parcel. writeToParcel
 * writes the int first and then the six strings in a fixed order. CREATOR rebuilds an instance
 * through the two-argument constructor, which hands off to the private reader, so the read order
 * must mirror the write order.
 */
package com.dz.app.main.service.alipush;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 个推透传消息实体
 */
public class GetuiPushInfo implements Parcelable {
	
	/**
	 * Android needs this static CREATOR to unparcel the type; createFromParcel passes flag 0,
	 * which the two-argument constructor ignores.
	 */
	public static final Parcelable.Creator<GetuiPushInfo> CREATOR = new Creator<GetuiPushInfo>() {
		
		@Override
		public GetuiPushInfo[] newArray(int size) {
			return new GetuiPushInfo[size];
		}
		
		@Override
		public GetuiPushInfo createFromParcel(Parcel source) {
			return new GetuiPushInfo(source, 0);
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here is the wire format: type, title, content, URL, app URL, time, extra data.
		// Reordering, adding or removing a field here without the same change in the private
		// constructor shifts every later value into the wrong field.
		dest.writeInt(infoType);
		dest.writeString(infoTitle);
		dest.writeString(infoContent);
		dest.writeString(infoURL);
		dest.writeString(infoURLApp);
		dest.writeString(infoTime);
		dest.writeString(infoExdata);
	}
	
	private int infoType;
	private String infoTitle;
	private String infoContent;
	private String infoURL;
	private String infoURLApp;
	private String infoTime;
	private String infoExdata;
	
	/**
	 * The flags are ignored; reading is done by the private constructor.
	 */
	public GetuiPushInfo(Parcel source, int flags) {
		this(source);
	}
	
	public String getInfoContent() {
		return infoContent;
	}
	
	public String getInfoExdata() {
		if (!TextUtils.isEmpty(infoExdata)
				&& infoExdata.startsWith("{")
				&& infoExdata.endsWith("}")) {
			return infoExdata;
		}
		return infoExdata;
	}
	
	public String getInfoTime() {
		return infoTime;
	}
	
	public String getInfoTitle() {
		return infoTitle;
	}
	
	public int getInfoType() {
		return infoType;
	}
	
	public String getInfoURL() {
		return infoURL;
	}
	
	public String getInfoURLApp() {
		return infoURLApp;
	}
	
	public void setInfoContent(String infoContent) {
		this.infoContent = infoContent;
	}
	
	public void setInfoExdata(String infoExdata) {
		this.infoExdata = infoExdata;
	}
	
	public void setInfoTime(String infoTime) {
		this.infoTime = infoTime;
	}
	
	public void setInfoTitle(String infoTitle) {
		this.infoTitle = infoTitle;
	}
	
	public void setInfoType(int infoType) {
		this.infoType = infoType;
	}
	
	public void setInfoURL(String infoURL) {
		this.infoURL = infoURL;
	}
	
	public void setInfoURLApp(String infoURLApp) {
		this.infoURLApp = infoURLApp;
	}
	
	/**
	 * Reads the fields back in exactly the order writeToParcel wrote them. A string written as
	 * null comes back as null.
	 */
	private GetuiPushInfo(Parcel source) {
		this.infoType = source.readInt();
		this.infoTitle = source.readString();
		this.infoContent = source.readString();
		this.infoURL = source.readString();
		this.infoURLApp = source.readString();
		this.infoTime = source.readString();
		this.infoExdata = source.readString();
	}
}
