/*
 * Holds the parameters of a k-line request: time range, count, weight, type, and the main and sub
 * indicator names. copy fills this object from another one so the two can then be changed
 * separately.
 */
package com.velvono.quote.chart;

import com.velvono.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class KParameter {
	public List<String> subSkillList;
	public List<String> mainSkillList;
	public String beginTime;
	public String endTime;
	public String mainSkill;
	public int count;
	public int weight;
	public int klineType;
	public String skill;
	public boolean isFirst;
	public boolean isAddingNewKline = false;
	public int drawCandleIndex = -1;
	public int screenCount = -1;
	public int timeType;

	/**
	 * A null p changes nothing. drawCandleIndex and screenCount are not copied, and a list that is
	 * null in p leaves this object's list as it was.
	 */
	public void copy(KParameter p) {
		if (p != null) {
			this.count = p.count;
			this.weight = p.weight;
			this.klineType = p.klineType;
			this.skill = p.skill;
			this.mainSkill = p.mainSkill;
			this.timeType = p.timeType;
			this.beginTime = p.beginTime;
			this.endTime = p.endTime;
			this.isFirst = p.isFirst;
			this.isAddingNewKline = p.isAddingNewKline;

			// Lists go into new ArrayLists so later changes to p's lists don't reach this object.
			// A failure is logged after the scalar fields have already been copied.
			try {
				if (p.subSkillList != null) {
					this.subSkillList = new ArrayList(p.subSkillList.size());
					this.subSkillList.addAll(p.subSkillList);
				}

				if (p.mainSkillList != null) {
					this.mainSkillList = new ArrayList(p.mainSkillList.size());
					this.mainSkillList.addAll(p.mainSkillList);
				}
			} catch (Exception e) {
				LogUtils.ERROR.e("KParameter", "复制主图副图类型操作异常", e);
			}
		}

	}
}
