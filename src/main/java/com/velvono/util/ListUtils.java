/*
 * Provides list helpers, several of which use KeyMark.getKey() as an element's identity.
 * appendMore merges a further page into existing data without repeating known keys, indexOf
 * searches by key, and toMap indexes a list by key. compare tests whether two lists hold the same
 * elements regardless of order by sorting copies, and the rest wrap standard collection calls.
 */
package com.velvono.util;

import android.text.TextUtils;

import com.velvono.common.KeyMark;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 集合的工具类
 */
public class ListUtils {

    /**
     * 追加更多列表数据，通过KeyMark接口获取唯一标识，不对原列表进行任何修改
     *
     * @param originalDataList 原始列表数据
     * @param moreDataList     更多的列表数据
     */
    public static <T extends KeyMark> List<T> appendMore(List<T> originalDataList, List<T> moreDataList) {
        // Passing a null comparator keeps the merged order: original items first, then new ones.
        return appendMore(originalDataList, moreDataList, null);
    }

    /**
     * 判断两个列表的元素是否相同，时间复杂度：O（nlogn）
     *
     * @param l1  比较的列表一
     * @param l2  比较的列表二
     * @param <T> 必须是Comparable的子类
     */
    public static <T extends Comparable<T>> boolean compare(List<T> l1, List<T> l2) {
        // A null list never compares equal, even when both are null.
        if (l1 == null || l2 == null) return false;
        if (l1.size() != l2.size()) return false;
        // Sorting copies keeps the caller's lists in their original order; [3,1,1] and [1,3,1]
        // both sort to [1,1,3] and match, while [1,1,3] and [1,3,3] differ.
        List<T> new1 = new ArrayList<>(l1);
        List<T> new2 = new ArrayList<>(l2);
        Collections.sort(new1);
        Collections.sort(new2);
        for (int i = 0; i < new1.size(); i++) {
            if (!new1.get(i).equals(new2.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 查找元素在列表中位置
     *
     * @param list 列表数据源
     * @param t    要查找的元素
     * @return 元素所在的下标
     */
    public static <T extends KeyMark> int indexOf(List<? extends KeyMark> list, T t) {
        // Both a null or empty list and an absent key give -1.
        if (list == null || list.size() == 0) return -1;
        int result = -1;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            KeyMark keyMark = list.get(i);
            // TextUtils.equals is null-safe, so a null key matches the first element whose key is
            // also null; t itself must not be null.
            if (TextUtils.equals(t.getKey(), keyMark.getKey())) {
                return i;
            }
        }
        return result;
    }

    /**
     * 检查列表是否为空
     *
     * @param list 列表列表
     *
     * @return true：列表是null或者size==0||false->列表有元素
     */
    public static <T> boolean isNullOrEmpty(List<T> list) {
        return list == null || list.isEmpty();
    }


    /**
     * 给列表排序
     *
     * @param list 数据源列表
     * @param com  比较
     */
    public static <T> void sort(List<T> list, Comparator<T> com) {
        // Collections.sort is stable, so elements the comparator ranks equal keep their relative
        // order.
        Collections.sort(list, com);
    }

    /**
     * 对象数组 转 列表
     *
     * @param array 原始数据
     *
     * @return 列表数据，如果原始数据为空，那么ListUtils.isNullOrEmpty(list)==true
     */
    public static <T> List<T> toList(T[] array) {
        // The empty result is immutable, while a non-empty result is a mutable ArrayList copy of
        // the array.
        if (array == null || array.length == 0) return Collections.emptyList();
        List<T> resultList = new ArrayList<>(array.length);
        resultList.addAll(Arrays.asList(array));
        return resultList;
    }

    /**
     * 将列表转换成Map
     *
     * @param list 要被转换的数据源
     *
     * @return Map集合
     */
    public static Map<String, ? super KeyMark> toMap(List<? extends KeyMark> list) {
        // A later element with a repeated key overwrites the earlier one, so the map keeps the
        // last element per key.
        Map<String, KeyMark> resultMap = new HashMap<>(list.size());
        for (KeyMark keyMark : list) {
            resultMap.put(keyMark.getKey(), keyMark);
        }
        return resultMap;
    }

    /**
     * 追加更多列表数据，通过KeyMark接口获取唯一标识，不对原列表进行任何修改
     *
     * @param originalDataList 原始列表数据
     * @param moreDataList     更多的列表数据
     * @param comparator       对列表元素的排序规则
     */
    public static <T extends KeyMark> List<T> appendMore(List<T> originalDataList, List<T> moreDataList, Comparator<T> comparator) {
        // Neither list may be null, and neither input list is modified.
        int originalDataLength = originalDataList.size();
        int totalSize = originalDataLength + moreDataList.size();
        // 定义新的列表，尽量大点
        List<T> resultList = new ArrayList<>(totalSize);
        // 原始数据，放入hashMap中来判断是否存在相同的保存
        Map<String, T> cache = new HashMap<>();
        for (T t : originalDataList) {
            cache.put(t.getKey(), t);
        }
        resultList.addAll(originalDataList);
        for (T t : moreDataList) {
            if (!cache.containsKey(t.getKey())) {
                resultList.add(t);
            }
        }
        if (comparator != null) {
            // Sorting happens after the merge, so original and new items are interleaved by the
            // comparator.
            Collections.sort(resultList, comparator);
        }
        return resultList;
    }
}
