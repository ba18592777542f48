package com.velvono.quote.index.entity;

import java.io.Serializable;

/**
 * A horizontal reference line of an index, at value y.
 */
public class Line extends Node implements Serializable {

    // 参考线的值
    public String y;

    public Line copy() {
        Line line = new Line();
        line.y = y;
        return line;
    }

    @Override
    public String toXmlString() {
        return "<line" + checkNull("y", y) + " />";
    }
}
