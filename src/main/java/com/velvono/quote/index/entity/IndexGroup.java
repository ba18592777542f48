/*
 * A named group2 written as a group2 element wrapping each index's XML.
 */
package com.velvono.quote.index.entity;

import java.util.List;

public class IndexGroup extends Node{
    public String name;
    public List<Index> indexList;

    @Override
    public String toXmlString() {
        return ("<group2 name=\"" + checkNull(name) + "\">" + toXmlString(indexList) + "</group2>");
    }
}
