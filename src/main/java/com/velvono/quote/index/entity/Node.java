/*
 * Base for the indicator entities: each supplies toXmlString, and the helpers here build its
 * attribute and child text.
 */
package com.velvono.quote.index.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public abstract class Node implements Serializable{
    public abstract String toXmlString();

    public final boolean isNull(String str){
        return str == null;
    }
    
    public final boolean isNotNull(String str){
    	return str != null;
    }
    
    /**
     * Maps both null and empty to "", so the attribute is still written, but blank.
     */
    final public String checkNull(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }
    
    /**
     * Omits the attribute when null but writes it when empty, e.g. ("min", "") gives min="" with a
     * leading space.
     */
    final public String checkNull(String tag,String attr){
        if(isNotNull(attr)){
            return  " " + tag + "=\"" + attr + "\"";
        }
        return "";
    }
    
    /**
     * Replaces < and > with entities; null or empty input gives "".
     */
    final public String changeGtLt(String str) {
    	if(!TextUtils.isEmpty(str)){
	        String lt = str.replace("<", "&lt;");
	        return lt.replace(">", "&gt;");
    	}
    	return "";
    }

    /**
     * Concatenates each child's XML in list order; a null or empty list gives "".
     */
    final public String toXmlString(List<? extends Node> list) {

        StringBuilder builder = new StringBuilder();

        if (list != null && list.size() > 0) {

            int count = list.size();
            for (int i = 0; i < count; i++) {
                builder.append(list.get(i).toXmlString());
            }
        }
        return builder.toString();
    }
}
