/*
 * Picks default sub-chart indicators, passing each candidate through a permission check that
 * grants every indicator and only logs the request. The Taiwan flag selects row 1 of
 * IndexMathTool.DEFAULT_SUB_SKILLS2; otherwise row 0 is used.
 */
package com.velvono.quote.index;

import android.content.Context;
import android.view.View;

import com.velvono.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public final class IndexPermissionUtils {
    public static final int HAS_PERMISSION = 1;

    /**
    * 返回指标权限，当前总是有权限
    * @param context
    * @param indexStr
    * @return
    */
    public static int getIndexPermission(final Context context, final String indexStr) {
        LogUtils.ERROR.d("index permission>" + indexStr + " true");
        return HAS_PERMISSION;
    }

    /**
     * 检查指标权限，当前总是返回true
     * @param context
     * @param view
     * @param skill
     * @return
     */
    public static boolean checkIndexPermission(Context context, View view, String skill) {
        LogUtils.ERROR.d("index permission>" + skill + " true");
        return true;
    }

    /**
     * Returns the permitted defaults in table order, which with the current table and check is
     * MACD then VOL; any exception yields an empty list.
     */
    public static List<String> getDefaultSubSkillsBy(Context context, boolean isTW) {
        try {
            String[] defaultSubSkills;
            if (isTW)
                defaultSubSkills = IndexMathTool.DEFAULT_SUB_SKILLS2[1];
            else
                defaultSubSkills = IndexMathTool.DEFAULT_SUB_SKILLS2[0];

            List<String> subSkillList = new ArrayList<>(defaultSubSkills.length);

            for (String defaultSubSkill : defaultSubSkills) {
                int permission = getIndexPermission(context, defaultSubSkill);
                if (permission == HAS_PERMISSION) {
                    subSkillList.add(defaultSubSkill);
                }
            }
            return subSkillList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>(0);
    }

    /**
     * Resolution order: first, the first cached sub-chart indicator for chartType. Next, an empty
     * string if a raw cached source exists for chartType, even when its parsed list was empty.
     * Then the first permitted default, and finally an empty string. With nothing cached and the
     * current table, the answer is MACD.
     */
    public static String getDefaultSubSkillBy(Context context, boolean isTW,String chartType) {
        try {
            List<String> items = IndexCacheUtils.readSubChart(context, chartType);
            if (!items.isEmpty()) {
                return items.get(0);
            }
            String data = IndexCacheUtils.readSubChartSource(context, chartType);
            if (data != null) {
                return "";
            }
            String[] defaultSubSkills;
            if (isTW)
                defaultSubSkills = IndexMathTool.DEFAULT_SUB_SKILLS2[1];
            else
                defaultSubSkills = IndexMathTool.DEFAULT_SUB_SKILLS2[0];

            int len = defaultSubSkills.length;
            for (int i = 0; i < len; i++) {
                String indexCode = defaultSubSkills[i];
                int permission = getIndexPermission(context, indexCode);
                if (permission == HAS_PERMISSION) {
                    return indexCode;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
