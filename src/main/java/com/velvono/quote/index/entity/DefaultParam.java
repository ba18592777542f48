/*
 * Holds one defaultparam element's attributes as strings; copy returns a new object with the same
 * strings, and toXmlString writes the element back.
 */
package com.velvono.quote.index.entity;

import java.io.Serializable;

public class DefaultParam extends Node implements Serializable {

    // 参数名
    public String name;
    // 参数描述
    public String desc;
    // 最大值
    public String max;
    // 最小值
    public String min;
    // 缺省值
    public String defaultStr;

    public DefaultParam copy() {
        DefaultParam param = new DefaultParam();
        param.name = name;
        param.desc = desc;
        param.min = min;
        param.max = max;
        param.defaultStr = defaultStr;
        return param;
    }

    @Override
    public String toXmlString() {
        // All five attributes are always written, with null or empty values as empty strings.
        return ("<defaultparam"
                +" name=\"" + checkNull(name) + "\""
                +" desc=\"" + checkNull(desc) + "\" "
                + "min=\"" + checkNull(min) + "\""
                + " max=\"" + checkNull(max) + "\" "
                + "default=\"" + checkNull(defaultStr) + "\" />");
    }
}
