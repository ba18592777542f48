/*
 * Names an option group by its code, in simplified and traditional forms. toString prints the
 * three fields in order.
 */
package dz.app.quote.bean;

import androidx.annotation.NonNull;

import dz.app.quote.DZBaseBean;

/**
 * 期權組
 */
public class DZOptionGroup extends DZBaseBean {
    public String code;  // "KLI30046T", 期权组
    public String name;  // 组名称 简体
    public String tr_name; // 繁体

    @NonNull
    @Override
    public String toString() {
        return "[" + code + "," + name + "," + tr_name + "]";
    }
}
