/*
 * Bundles an IndexResult with a timestamp list, a main-chart indicator name and two boolean flags,
 * and can build a single-line result from style values.
 */
package com.velvono.quote.index;

import com.velvono.common.TCallback;

import java.util.ArrayList;
import java.util.List;

public class IndexTransfer {

    public boolean isRemove = false;
    public IndexResult indexResult;
    public List<Long> timeMills;
    public String skillOfMain;
    public boolean isOnlyUpdateSkill;

    public IndexTransfer() {
        this(null, false);
    }

    public IndexTransfer(String currIndexSkill, boolean isOnlyUpdateSkill) {
        this.skillOfMain = currIndexSkill;
        this.isOnlyUpdateSkill = isOnlyUpdateSkill;
    }

    /**
     * Builds a result with exactly one unnamed line. The callback sees the line before it is
     * stored, and results[0] is read afterwards, so any values1 array the callback assigns becomes
     * the result's data row.
     */
    public static IndexTransfer create(String skillType, int color, int lineType, int thickness, double valueScale,
                                       TCallback<IndexCellBean> callback) {

        IndexTransfer transfer = new IndexTransfer();
        transfer.indexResult = new IndexResult();
        transfer.indexResult.results = new double[1][1];
        transfer.indexResult.lines = new ArrayList<>(1);

        transfer.indexResult.setSkillType(skillType);


        IndexCellBean indexCellBean = IndexCellBean.create("", lineType, color, thickness, valueScale);
        indexCellBean.skill = skillType;
        if (callback != null) {
            callback.nextStep(indexCellBean, 0, "");
        }
        transfer.indexResult.lines.add(indexCellBean);
        transfer.indexResult.results[0] = indexCellBean.values1;

        return transfer;
    }

}
