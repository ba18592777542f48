/*
 * Base for data beans filled from a Map or JSONObject; every parse overload is final and hands
 * this bean to DZUtils.parse, with or without an explicit field list.
 */
package dz.app.quote;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONObject;

public abstract class DZBaseBean {

    /**
     * 按字段名解析数据
     */
    public final void parse(Map<String, Object> params) {
        DZUtils.parse(this, params);
    }

    public final void parse(Field[] fields, Map<String, Object> params) {
        DZUtils.parse(this, fields, params);
    }

    public final void parse(JSONObject json) {
        DZUtils.parse(this, json);
    }

    public final void parse(Field[] fields, JSONObject json) {
        DZUtils.parse(this, fields, json);
    }

    public final void parseSkipNullValue(JSONObject json) {
        // getFields() returns public fields only, inherited ones included, and the extra true
        // argument is passed through to DZUtils.parse.
        DZUtils.parse(this, getClass().getFields(), json, true);
    }

    /**
     * 判断是否有数据
     */
    public boolean hasData() {
        // Defaults to reporting data present; subclasses override this to report an empty bean.
        return true;
    }
}
