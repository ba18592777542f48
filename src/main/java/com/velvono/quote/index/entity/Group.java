/*
 * Root of a parsed indicator tree. It holds header attributes, the list of index groups, and a map
 * from id to Index used for lookup. toXmlString wraps each group's XML in the XMLDATA and group1
 * elements.
 */
package com.velvono.quote.index.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Group extends Node {

    // 版本号
    public String version;
    public String app;
    public String data;
    // 编码类型
    public String codetype;
    // 指标集合名称
    public String name;

    public List<IndexGroup> indexGroupList = new ArrayList<IndexGroup>();

    /**
     * XMLContentHandler fills this map alongside the group lists; adding to indexGroupList
     * directly does not update it.
     */
    public Map<String, Index> mIndexMap = new HashMap<String, Index>();

    /**
     * Returns null for an unknown id.
     */
    public Index findIndexBy(String id) {
        return mIndexMap.get(id);
    }

    @Override
    public String toXmlString() {
        return ("<?xml version=\"1.0\" encoding=\"utf-8\" ?>"
                + "<XMLDATA"
                + " version=\"" + checkNull(version) + "\""
                + " app=\"" + checkNull(app) + "\""
                + " data=\"" + checkNull(data) + "\""
                + " codetype=\"" + checkNull(codetype) + "\">"
                + "<group1"
                + " name=\"" + checkNull(name) + "\">"
                + toXmlString(indexGroupList)
                + "</group1></XMLDATA>");
    }
}
