package com.velvono.quote.list;

import android.view.View;

/**
 * Supplies sizes, text sizes and per-cell binding for the quote list adapters. LeftAdapter reads
 * getFirstColumnWidth and getItemHeight for its row size.
 */
public interface IConvert<G> {


    /**
     * item 的宽
     */
    int getItemWidth();

    /**
     * item 的高
     */
    int getItemHeight();

    /**
     * 第一列的宽
     */
    int getFirstColumnWidth();


    boolean getIsTradeHomeHoldList();

    /**
     * @param title 根据标题获取该数据在Item中对应的位置
     */
    int getIndexByTitle(String title);

    /**
     * @param itemView view
     * @param index    index
     * @param data     data
     * @param title    title
     */
    void handleConvertItemView(final View itemView, final int index, final G data, final String title, boolean isDownNum);

    /**
     * 代码文字大小
     */
    float getCodeTextSizeSp();

    /**
     * 列表文字大小
     */
    float getItemTextSizeSp();

    /**
     * 表头文字大小
     */
    float getTitleTextSizeSp();

    float getTitleTextSize();

    /**
     * 左侧的起点
     */
    int getLeftListMarginStart();

    /**
     * 右侧的终点
     */
    int getRightListMarginEnd();

    /**
     * 对应的文字摆法
     */
    int getFirstTitleGravity();

    int getTitleGravity();

}
