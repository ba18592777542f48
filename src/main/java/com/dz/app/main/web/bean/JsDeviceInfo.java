/*
 * Describes the device; channelType is fixed to "Android" and every other field starts empty.
 */
package com.dz.app.main.web.bean;

public class JsDeviceInfo {
    public String channelType = "Android";
    public String appVersion = "";
    public String deviceNo = "";
    public String deviceVersion = "";
    public String systemVersion = "";
}
