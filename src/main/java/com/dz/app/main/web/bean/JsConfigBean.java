/*
 * Carries theme, font, language, environment and device settings as public fields with no logic of
 * its own.
 */
package com.dz.app.main.web.bean;

public class JsConfigBean {
    public String version;
    public String theme;
    public int font_size;//字号等级
    public float global_font_scale;//系统字号的放大倍数
    public String language;
    public String env;
    public String deviceNo;
    public String raise;
    public boolean orderToConfirmByDialog;//是否委托确认页为弹窗
}
