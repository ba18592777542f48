/*
 * One indicator: its attributes as strings, plus lists of default parameters, parameters and
 * lines. Titles combine the name with parameter defaults read as numbers. copy duplicates the
 * index together with its children, and toXmlString writes the index element back with those
 * children.
 */
package com.velvono.quote.index.entity;

import com.velvono.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class Index extends Node {

    /**
     * Set to the enclosing group2 name when the handler records the index.
     */
    public String parentName;
    // 指标ID
    public String id;
    // 指标ID的转换后文字
    public String idTW;
    // 指标描述
    public String desc;
    // 指标名称
    public String name;
    // 指标类型 有些文件不设置，默认为指标ID
    public String kind;
    // 指标标志位
    public String flag;
    // 取0表示该指标不常用，1表示常用
    public String often;
    public String password;
    public String content;
    // 公式使用说明
    public String help;
    // 快捷键
    public String hotkey;
    // 公式所用的到的参数的意义说明
    public String paramhelp;
    public String protectedStr;
    public String time;
    public String indexStockType;
    // 生效时间
    public String effectiveTime;
    public String xday;
    public String permitUser;

    /**
     * XMLContentHandler sets this to an empty list. It may be null on an Index built directly, and
     * copy and toXmlString accept that.
     */
    public List<DefaultParam> defaultParamList;

    // 行信息
    public List<Line> lineList;

    // 参数
    public List<Param> paramList;

    private int getParamBy(int index) {
        if (hasParams() && index >= 0 && index < paramList.size()) {
            final String tmp = paramList.get(index).defaultStr;
            return (int) NumberUtils.toDouble(tmp);
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Builds "(a,b,c)" from each param's default cast to int, with commas only between entries.
     * Defaults of 12 and 26 give "(12,26)", and no params gives an empty string.
     */
    private String getParamString() {
        StringBuilder builder = new StringBuilder();
        if (hasParams()) {
            builder.append("(");

            int count = paramList.size();
            for (int i = 0; i < count; i++) {
                final String tmp = paramList.get(i).defaultStr;
                builder.append((int) NumberUtils.toDouble(tmp));

                if (i != count - 1) {
                    builder.append(",");
                }
            }
            builder.append(")");
        }
        return builder.toString();
    }

    /**
     * Copies every field. Params and default params become new objects through their copy methods,
     * each line is passed through Line.copy, and a null list stays null.
     */
    public Index copy() {
        Index index = new Index();
        index.parentName = parentName;
        index.id = id;
        index.idTW = idTW;
        index.desc = desc;
        index.name = name;
        index.kind = kind;
        index.password = password;
        index.hotkey = hotkey;
        index.flag = flag;
        index.content = content;
        index.help = help;
        index.paramhelp = paramhelp;
        index.time = time;
        index.often = often;
        index.protectedStr = protectedStr;
        index.indexStockType = indexStockType;
        index.effectiveTime = effectiveTime;
        index.xday = xday;
        index.permitUser = permitUser;

        // params
        if (paramList != null) {
            index.paramList = new ArrayList<Param>(paramList.size());

            for (Param p : paramList) {
                index.paramList.add(p.copy());
            }
        }
        // lines
        if (lineList != null) {
            index.lineList = new ArrayList<Line>(lineList.size());

            for (Line p : lineList) {
                index.lineList.add(p.copy());
            }
        }
        // default
        if (defaultParamList != null) {
            index.defaultParamList = new ArrayList<DefaultParam>(defaultParamList.size());
            for (DefaultParam p : defaultParamList) {
                index.defaultParamList.add(p.copy());
            }
        }
        return index;
    }

    public String getName() {
        return name;
    }

    /**
     * Name followed by the parameter list, e.g. MACD with defaults 12, 26 and 9 gives
     * MACD(12,26,9); with no params it is just the name.
     */
    public String getTitle() {
        return name + getParamString();
    }

    /**
     * Name directly followed by one default with no separator: MA with default 5 at that position
     * gives MA5. Returns an empty string when the position has no param.
     */
    public String getTitle2(int index) {
        int paramBy = getParamBy(index);
        if (paramBy != Integer.MAX_VALUE) {
            return name + paramBy;
        }
        return "";
    }

    public boolean hasParams() {
        return paramList != null && paramList.size() > 0;
    }

    /**
     * Tests one bit of flag parsed as a long; a parsed value of 1048576 (0x00100000) gives true
     * and 0 gives false.
     */
    public boolean isMainSkillType() {
        return (NumberUtils.toLong(flag) & 0x00100000) != 0;
    }

    /**
     * Only the exact string "1" counts; null and every other value give false.
     */
    public boolean isOften() {
        return "1".equals(often);
    }

    /**
     * Null attributes are left out and empty ones are still written. content and help are always
     * written with < and > escaped, and content is trimmed. Children follow in the order default
     * params, params, lines, and idTW, xday and parentName are not written.
     */
    @Override
    public String toXmlString() {
        return ("<index "
                + checkNull("id", id)
                + checkNull("desc", desc)
                + checkNull("name", name)
                + checkNull("kind", kind)
                + checkNull("password", password)
                + checkNull("hotkey", hotkey)
                + checkNull("flag", flag)
                + checkNull("paramhelp", paramhelp)
                + checkNull("time", time)
                + checkNull("often", often)
                + checkNull("protected", protectedStr)
                + checkNull("indexStockType", indexStockType)
                + checkNull("EffectiveTime", effectiveTime)
                + checkNull("permitUser", permitUser)
                + " content=\"" + changeGtLt(content).trim() + "\" "
                + " help=\"" + changeGtLt(help) + "\" >"
                + toXmlString(defaultParamList)
                + toXmlString(paramList)
                + toXmlString(lineList)
                + "</index>");
    }

}
