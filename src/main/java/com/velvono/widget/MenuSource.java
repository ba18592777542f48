/*
 * Subclasses return parallel arrays in which index i of every array describes the same menu entry.
 */
package com.velvono.widget;

/**
 * 菜单的数据源：位置、图标、选中图标、标题和标签，各数组按位置一一对应。
 */
public abstract class MenuSource {

    public abstract int[] getPositions();

    public abstract int[] getIconAttrs();

    public abstract int[] getIconSelectedAttrs();

    public abstract int[] getTitles();

    public abstract String[] getTags();
}
