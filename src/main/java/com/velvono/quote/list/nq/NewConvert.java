package com.velvono.quote.list.nq;

import android.graphics.Rect;

/**
 * Supplies cell sizes, font sizes and the title-to-index lookup for AbsQuoteAdapter, and fills any
 * cell its subclass hooks leave unhandled. In handleConvertQuoteCell, column counts only scrolling
 * columns, starting at 0 after the first column.
 */
public interface NewConvert<GEN> {

    /**
     * 解析行数据
     * @param row 行视图
     * @param data 行数据
     */
    void handleRowConvertQuoteCell(QuoteRow row, GEN data, int position);

    /**
     * 解析第一列数据
     */
    void handleFirstConvertQuoteCell(ViewCell viewCell, GEN data, String title, DataCell dataCell, int index);

    /**
     * 解析左右滚动列数据
     *
     * @param column   当前列索引
     * @param title    当前标题
     */
    void handleConvertQuoteCell(ViewCell viewCell, GEN data, int column, String title, DataCell dataCell, int index);

    /**
     * 获取Item宽和高
     *
     * @return 实际返回的是宽和高
     */
    Rect getItemSize();

    /**
     * 获取标题宽和高
     *
     * @return 实际返回的是宽和高
     */
    Rect getTitleSize();

    /**
     * 获取第一列Item宽和高
     *
     * @return 实际返回的是宽和高
     */
    Rect getFirstItemSize();

    /**
     * 获取第一列标题宽和高
     *
     * @return 实际返回的是宽和高
     */
    Rect getFirstTitleSize();


    /**
     * 获取标题字体大小
     */
    float getTitleTextSize();

    /**
     * 获取代码字体大小
     */
    float getCodeTextSizeSp();

    /**
     * 获取正文字体大小
     */
    float getItemTextSizeSp();

    /**
     * 通过标题获取坐标
     */
    int getIndexByTitle(String titleStr);
}
