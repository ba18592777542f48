package com.velvono.common;

import java.util.List;

/**
 * 获取所选技能的回调
 */
public interface IGetCheckedIndexCallback {

    /**
     * 大分类技能
     */
    List<String> getMainSkillList();

    /**
     * 小分类技能
     */
    List<String> getSubSkillList();

}
