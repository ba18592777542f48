/*
 * Tracks which indicators are selected, on top of a parsed Group. The constructor resolves the
 * cached selection for the given type against the group's id map, and indexes the group's
 * indicator groups by name. onIndexSelected toggles entries in that selection and raises a changed
 * flag. getAllIndexCacheDataList turns the current selection back into cache records, while
 * isChecked and the lookups only read the same state.
 */
package com.velvono.quote.index;

import android.content.Context;
import android.text.TextUtils;

import com.velvono.quote.index.entity.Group;
import com.velvono.quote.index.entity.Index;
import com.velvono.quote.index.entity.IndexGroup;
import com.velvono.quote.index.entity.Param;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IndexHelper {

    // 当前设置的指标
    private final Group mGroup; // 指标组
    private final List<IndexGroup> mIndexGroupList; // 指标组列表
    private final List<Index> mAllSkillList; // 全部指标列表中, 当前设置的指标
    private final HashMap<String, IndexGroup> mIndexMap; // 指标组map, 以名称为键

    /**
     * Set by every toggle and never cleared in this class, so it stays true once the selection has
     * been touched.
     */
    private boolean isAllSkillListChanged = false;

    public IndexHelper(Context context, Group group, String type) {
        mGroup = group;
        // mGroup must already be assigned because getDefaultSkillList reads it. With a null group
        // the selection starts empty.
        mAllSkillList = getDefaultSkillList(IndexCacheUtils.readAllSkillList(context, type));
        if (group != null && group.indexGroupList != null) {
            mIndexGroupList = group.indexGroupList;
            mIndexMap = new HashMap<>(mIndexGroupList.size());
            for (IndexGroup indexGroup : mIndexGroupList) {
                // Names are keys, so a later group with a repeated name replaces the earlier one
                // in the map, while both stay in mIndexGroupList.
                mIndexMap.put(indexGroup.name, indexGroup);
            }
        } else {
            mIndexMap = new HashMap<>(0);
            mIndexGroupList = new ArrayList<>(0);
        }
    }

    public List<IndexGroup> getIndexGroupList() {
        return mIndexGroupList;
    }

    public List<Index> getIndexListBy(String type) {
        IndexGroup indexGroup = getIndexGroup(type);
        if (indexGroup != null && indexGroup.indexList != null) {
            // Returns the group's own list, so changes made by the caller alter the group. An
            // unknown type gives a new empty list.
            return indexGroup.indexList;
        }
        return new ArrayList<>(0);
    }

    private IndexGroup getIndexGroup(String type) {
        return mIndexMap.get(type);
    }

    public final Group getGroup() {
        return mGroup;
    }

    public final int getIndexCount() {
        return mAllSkillList.size();
    }

    /**
     * 切换指标的选中状态: 已有则删除, 没有则增加
     */
    private void checkIndex(Index index, List<Index> indexList) {
        // contains and remove rely on Index.equals. Toggling twice removes the indicator and then
        // re-adds it at the end of the list.
        if (indexList.contains(index)) {
            indexList.remove(index);
        } else {
            indexList.add(index);
        }
        isAllSkillListChanged = true;
    }

    /**
     * 判断该指标是否显示
     */
    public boolean isChecked(Index index) {
        return mAllSkillList.contains(index);
    }

    public void onIndexSelected(Index index) {
        checkIndex(index, mAllSkillList);
    }

    /**
     * 根据指标id, 读取该指标
     */
    private Index findIndexBy(String indexName) {
        return mGroup.findIndexBy(indexName);
    }

    /**
     * 根据指标id，找到该指标里某个参数配置
     */
    public Param findParamBy(String indexName, String paramName) {
        Index index = findIndexBy(indexName);
        if (index != null && index.paramList != null) {
            for (Param param : index.paramList) {
                // The first parameter with a matching name wins. A null or empty paramName, an
                // unknown indicator, or one without parameters gives null.
                if (!TextUtils.isEmpty(paramName) && paramName.equals(param.name)) {
                    return param;
                }
            }
        }
        return null;
    }

    public boolean isAllSkillListChanged() {
        return isAllSkillListChanged;
    }

    public List<IndexCacheData> getAllIndexCacheDataList() {
        return getIndexCacheDataListBy(mAllSkillList);
    }

    private List<IndexCacheData> getIndexCacheDataListBy(List<Index> indexList) {
        List<IndexCacheData> cacheDataList = new ArrayList<>(indexList.size());
        for (Index index : indexList) {
            // One record per selected indicator, in selection order.
            IndexCacheData cacheData = new IndexCacheData();
            cacheData.id = index.id;
            cacheData.desc = index.desc;
            cacheData.name = index.name;
            cacheData.isMainSkill = index.isMainSkillType();
            cacheDataList.add(cacheData);
        }
        return cacheDataList;
    }

    private List<Index> getDefaultSkillList(List<IndexCacheData> cacheDataList) {
        List<Index> indexList = new ArrayList<>(cacheDataList.size());
        if (mGroup == null) {
            return indexList;
        }
        for (IndexCacheData cacheData : cacheDataList) {
            // Cached ids missing from the group's map are dropped, so a stale cache shrinks the
            // selection instead of failing.
            Index index = mGroup.mIndexMap.get(cacheData.id);
            if (index != null) {
                indexList.add(index);
            }
        }
        return indexList;
    }
}
