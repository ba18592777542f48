/*
 * One adjustable parameter of an index, with its range, default, step and display attributes kept
 * as strings and a deletion mark. copy duplicates all of it, and toXmlString writes it back as a
 * param element.
 */
package com.velvono.quote.index.entity;

public class Param extends Node {

    // 在公式中为参量名
    public String name;
    // 参数说明
    public String desc;
    // 取值最大值
    public String max;
    // 取值最小值
    public String min;
    // 缺省值
    public String defaultStr;
    public String bshow;
    // 步长
    public String step;
    public String userclr;
    // 单位
    public String unit;
    // 是否被删除
    public boolean isDeleted = false;

    /**
     * Copies every field into a new Param, including isDeleted, which copy alone carries because
     * the handler never sets it and toXmlString does not write it.
     */
    public Param copy() {
        Param p = new Param();
        p.name = name;
        p.desc = desc;
        p.min = min;
        p.max = max;
        p.defaultStr = defaultStr;
        p.step = step;
        p.bshow = bshow;
        p.userclr = userclr;
        p.unit = unit;
        p.isDeleted = isDeleted;
        return p;
    }

    /**
     * name is always written, blank when null or empty. The other attributes are written only when
     * not null, so an empty value still appears.
     */
    @Override
    public String toXmlString() {
        return ("<param"
                + " name=\"" + checkNull(name) + "\" "
                + checkNull("desc", desc)
                + checkNull("min", min)
                + checkNull("max", max)
                + checkNull("default", defaultStr)
                + checkNull("step", step)
                + checkNull("bshow", bshow)
                + checkNull("userclr", userclr)
                + checkNull("unit", unit)
                + "/>");
    }

}
