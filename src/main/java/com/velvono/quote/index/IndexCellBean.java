/*
 * Holds one indicator's series data and drawing settings, and answers chart-drawing questions from
 * them. Up to four parallel double arrays hold the data. ValueNum, parsed as an integer, decides
 * how many of those arrays getValues and getMaxMin combine; any count other than 2, 3 or 4 falls
 * back to values1 alone. INVALID_VALUE marks an empty slot: create fills values1 with it,
 * getValueBy and getMaxMin read it as 0, and indexOf passes it through. LType, LTypeEx and EData
 * are string codes parsed again on every call, so changing a field changes every later answer.
 */
package com.velvono.quote.index;

import android.text.TextUtils;

import com.velvono.util.NumberUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IndexCellBean {

    // 无效数
    public static final double INVALID_VALUE = 1.40737488355327E14;

    // **** 指标数据相关配置 ****
    public String[] valueTexts; // 显示值
    /**
     * Primary series. Its length sets getMaxIndex, and it is the only array that create, indexOf
     * and the one-value cases of getValues touch.
     */
    public double[] values1; // 数据项1
    public double[] values2; // 数据项2
    public double[] values3; // 数据项3
    public double[] values4; // 数据项4
    /**
     * Parsed as an integer by getValues and getMaxMin. A count of 2 to 4 adds values2 up to
     * values4 in order; any other count uses values1 only.
     */
    public String ValueNum; // 数据项数

    // **** 指标实体相关配置 ****
    public String LThick; // 图形粗细
    public String LType; // 图形类型
    /**
     * Parsed as an integer. A value of 15 turns needCalculateMaxMin off through doNotDrawLine, and
     * 16 suppresses the title through doNotDrawTitle.
     */
    public String LTypeEx; // 绘图类型 不显示标题, 不绘制线段.
    public String LName; // 指标名称
    public String LColor; // 指标颜色
    public String DStyle;
    /**
     * Read in two ways. handleStickLineExtraData reads it as "width style" split at the first
     * space. isDrawUp reads the whole text as one integer, where 2 or 4 means true.
     */
    public String EData; // 扩展数据
    public String skill;

    public static IndexCellBean create(String name, int valueNum, int lineType) {
        return create(name, valueNum, lineType, -1, Double.NaN);
    }

    /**
     * valueNum is the array length, not the stored ValueNum, which is always "1". Every slot
     * starts as INVALID_VALUE with an empty text. The value lands only when position is in [0,
     * valueNum) and value is not NaN, so the shorter overload leaves every slot invalid. Example:
     * create("MA", 5, 0, 2, 3.5) gives values1 {INV, INV, 3.5, INV, INV} and LType "0", which
     * isLine accepts.
     */
    public static IndexCellBean create(String name, int valueNum, int lineType, int position, double value) {
        IndexCellBean cellBean = new IndexCellBean();
        cellBean.values1 = new double[valueNum];
        cellBean.valueTexts = new String[valueNum];
        Arrays.fill(cellBean.values1, INVALID_VALUE);
        Arrays.fill(cellBean.valueTexts, "");
        cellBean.ValueNum = "1";
        cellBean.LThick = "3";
        cellBean.LType = String.valueOf(lineType);
        cellBean.LName = name;
        cellBean.LColor = "#666666";
        cellBean.DStyle = "";
        cellBean.EData = "";
        if (position >= 0 && position < valueNum) {
            if (!Double.isNaN(value)) {
                cellBean.values1[position] = value;
            }
        }
        return cellBean;
    }

    /**
     * 根据{@link #values1}的长度返回最大下标, 不读取{@link #ValueNum}.
     */
    public int getMaxIndex() {
        // An empty array gives -1. A null array gives 0, the same as a one-element array.
        if (values1 != null) {
            return values1.length - 1;
        }
        return 0;
    }

    /**
     * 从截取begin到end的数值中取出最大值最小值, 放入double[]中. 下标0为最大值, 下标1为最小值.
     */
    public double[] getMaxMin(int begin, int end, boolean includeZero) {
        // 1, 2, 3, 4的数据项.
        double[] max1Min1 = getMaxMin(values1, begin, end, includeZero);
        double[] max2Min2 = getMaxMin(values2, begin, end, includeZero);
        double[] max3Min3 = getMaxMin(values3, begin, end, includeZero);
        double[] max4Min4 = getMaxMin(values4, begin, end, includeZero);
        // All four ranges are computed even when unused. A null array yields {-Double.MAX_VALUE,
        // Double.MAX_VALUE}, which never wins either comparison. Example with ValueNum "3": ranges
        // [1, 5], [0, 7] and [2, 4] combine to {7, 0}.
        int valueNum = NumberUtils.toInt(ValueNum);
        if (valueNum == 1) {
            return max1Min1;
        } else if (valueNum < 2) {
            return max1Min1;
        }
        double maxMax = Math.max(max1Min1[0], max2Min2[0]);
        double minMin = Math.min(max1Min1[1], max2Min2[1]);
        if (valueNum == 2) {
            return new double[]{maxMax, minMin};
        } else if (valueNum == 3) {
            return new double[]{Math.max(maxMax, max3Min3[0]), Math.min(minMin, max3Min3[1])};
        } else if (valueNum == 4) {
            maxMax = Math.max(maxMax, max3Min3[0]);
            minMin = Math.min(minMin, max3Min3[1]);
            return new double[]{Math.max(maxMax, max4Min4[0]), Math.min(minMin, max4Min4[1])};
        } else {
            return max1Min1;
        }
    }

    /**
     * 从{@link #LThick}中取出厚度. {@link #LThick}应为正整数, 如果小于等于0, 则返回1.
     *
     * @return [1, 2, 3, 4,...]
     */
    public int getThick() {
        int thick = NumberUtils.toInt(this.LThick);
        if (thick <= 0) {
            thick = 1;
        }
        return thick;
    }

    /**
     * 根据{@link #ValueNum}, 返回几个数据.
     *
     * @param index {@link #values1}的下标
     */
    public double[] getValues(int index) {
        // Each slot is read through getValueBy, so a null array, an index outside the array, or an
        // invalid value each give 0. Example: ValueNum "2", values1[4] = 10 and values2 null gives
        // {10, 0}.
        int valueNum = NumberUtils.toInt(ValueNum);
        if (valueNum == 1) {
            return new double[]{getValueBy(values1, index)};
        } else if (valueNum < 2) {
            return new double[]{getValueBy(values1, index)};
        }
        if (valueNum == 2) {
            return new double[]{getValueBy(values1, index), getValueBy(values2, index)};
        } else if (valueNum == 3) {
            return new double[]{getValueBy(values1, index), getValueBy(values2, index), getValueBy(values3, index)};
        } else if (valueNum == 4) {
            return new double[]{getValueBy(values1, index), getValueBy(values2, index), getValueBy(values3, index),
                    getValueBy(values4, index)};
        } else {
            return new double[]{getValueBy(values1, index)};
        }
    }

    /**
     * 获取需绘制的Values
     */
    public List<String> getValuesBy(double[] values) {
        if (values != null) {
            List<String> textList = new ArrayList<>(values.length);
            for (double value : values) {
                // Both signs of the invalid marker print as "0.0", so the list keeps exactly one
                // entry per input value.
                if (value >= INVALID_VALUE || value <= -INVALID_VALUE) {
                    value = 0;
                }
                textList.add(String.valueOf(value));
            }
            return textList;
        }
        return new ArrayList<>(0);
    }

    /**
     * 根据下标取出指标数据, 若没有数据, 则返回{@link #INVALID_VALUE}. 否则返回指定数据.
     */
    public double indexOf(int index) {
        // The bound check runs before the read, so a negative or too-large index returns
        // INVALID_VALUE instead of throwing. A stored -INVALID_VALUE is also reported as the
        // positive INVALID_VALUE.
        if (values1 != null && values1.length > index && index >= 0) {
            double d = values1[index];
            if ((d >= INVALID_VALUE || d <= -INVALID_VALUE)) {
                return INVALID_VALUE;
            } else {
                return d;
            }
        }
        return INVALID_VALUE;
    }

    /**
     * 告诉子类是否要画头部的文字.
     */
    public boolean isDrawTitle() {
        int lineType = NumberUtils.toInt(LType);
        // Titles are drawn only for LType -1 or 21, and LTypeEx 16 overrides both.
        return (-1 == lineType || 21 == lineType) && !doNotDrawTitle();
    }

    /**
     * 告诉子类是否要画点
     */
    public boolean isDrawPoint() {
        int lineType = NumberUtils.toInt(LType);
        return 3 == lineType || 5 == lineType || 8 == lineType;
    }

    public boolean doNotDrawTitle() {
        return NumberUtils.toInt(LTypeEx) == 16;
    }

    /**
     * 告诉子类是否要画线
     */
    public boolean isLine() {
        int lineType = NumberUtils.toInt(LType);
        return lineType == 0 || 9 == lineType || 10 == lineType || 4 == lineType;
    }

    public boolean doNotDrawLine() {
        return NumberUtils.toInt(LTypeEx) == 15;
    }

    /**
     * 告诉指标是否是柱状线
     */
    public boolean isStickLine() {
        int lineType = NumberUtils.toInt(LType);
        return 11 == lineType || 2 == lineType || 1 == lineType || 6 == lineType;
    }

    /**
     * 告诉子类是否绘制图标
     */
    public boolean isIcon() {
        return 12 == NumberUtils.toInt(LType);
    }

    public boolean isText() {
        int lineType = NumberUtils.toInt(LType);
        return 13 == lineType || lineType == 21;
    }

    /**
     * 告诉子类是否需要计算最大值最小值
     */
    public boolean needCalculateMaxMin() {
        // Line, text, icon and stick types feed the value range unless LTypeEx is 15. The point
        // types 3, 5 and 8 are in none of these sets.
        return (isLine() || isText() || isIcon() || isStickLine()) && !doNotDrawLine();
    }

    /**
     * 告诉子类是否是成交量柱状线.
     */
    public boolean isStickLineVol() {
        return NumberUtils.toInt(LType) == 1;
    }

    /**
     * 告诉子类是否是实心柱状线
     */
    public boolean isSolidStickLine() {
        return NumberUtils.toInt(LType) == 2;
    }

    public boolean isThickStickLine() {
        return NumberUtils.toInt(LType) == 6;
    }

    public boolean isStickLineFill() {
        double[] datas = handleStickLineExtraData();
        // An EData style of 0 forces fill for any stick type; otherwise only thick (6) and solid
        // (2) sticks are filled. Example: "2 0" fills, while "2 1" falls back to the LType test
        // and makes isStickLineStroke true.
        if (!Double.isNaN(datas[1]) && (int) datas[1] == 0) {
            return true;
        }
        return isThickStickLine() || isSolidStickLine();
    }

    /**
     * 对于柱状线, 告诉是否是空心的
     */
    public boolean isStickLineStroke() {
        double[] datas = handleStickLineExtraData();
        return (!Double.isNaN(datas[1]) && (int) datas[1] == 1);
    }

    /**
     * 告诉是否是空心柱，虚线
     */
    public boolean isStickLineDash() {
        double[] datas = handleStickLineExtraData();
        return (!Double.isNaN(datas[1]) && (int) datas[1] == -1);
    }

    public boolean isStickLineHasSpace() {
        double[] datas = handleStickLineExtraData();
        int lineType = NumberUtils.toInt(LType);
        // && binds tighter than ||, so this is true for a non-NaN, non-zero width, or for LType 1,
        // 2 or 6 whatever EData holds.
        return (!Double.isNaN(datas[0]) && datas[0] != 0 || lineType == 1 || lineType == 6 || lineType == 2);
    }

    public boolean isDrawUp() {
        int drawUp = NumberUtils.toInt(EData);
        return drawUp == 2 || drawUp == 4;
    }

    private double[] handleStickLineExtraData() {
        // Returns {width, style}. NaN in both slots means EData is empty, and each caller tests
        // for NaN before using the slot it reads.
        if (TextUtils.isEmpty(EData)) {
            return new double[]{Double.NaN, Double.NaN};
        }
        String str = EData;
        int index = str.indexOf(' ');
        // Example: "2.5 1" gives {2.5, 1}. Without a space, the whole text is parsed as the width
        // and its last character as the style.
        if (index != -1) {
            String widthText = str.substring(0, index);
            String styleText = str.substring(index + 1);
            return new double[]{NumberUtils.toDouble(widthText), NumberUtils.toInt(styleText)};
        } else {
            double width = NumberUtils.toDouble(str);
            String styleText = str.substring(str.length() - 1);
            return new double[]{width, NumberUtils.toInt(styleText)};
        }
    }

    /**
     * 从values数据中, 找到最大值最小值
     *
     * @param begin  起始id
     * @param end    结束id
     * @return 数组下边0为最大值, 下标1为最小值.
     */
    private double[] getMaxMin(double[] values, int begin, int end, boolean includeZero) {
        // Starting at the opposite extremes lets any real value replace them. A null array or an
        // empty range returns these extremes unchanged.
        double max = -Double.MAX_VALUE, min = Double.MAX_VALUE; // 返回值, 0为最大值, 1为最小值.
        if (values != null) {
            // 以下是获取开始下标和结束下标
            // begin与end可能出现负数
            int[] beginAndEnd = NumberUtils.checkBeginEndIndex(begin, end, values.length);
            // begin and end may be negative. checkBeginEndIndex returns the pair used here as an
            // inclusive start and an exclusive end.
            for (int i = beginAndEnd[0]; i < beginAndEnd[1]; i++) {
                double va = values[i];
                // Without includeZero, the minimum skips zeros and values at or above
                // INVALID_VALUE, while the maximum still counts invalid values as 0. Example: {5,
                // 0, INVALID_VALUE, 2} gives {5, 2} without includeZero and {5, 0} with it.
                if (!includeZero && va != 0 && va < INVALID_VALUE) {
                    min = Math.min(min, va);
                }
                if (va >= INVALID_VALUE) va = 0; // 无效数字按0处理
                if (includeZero) {
                    min = Math.min(min, va);
                }
                max = Math.max(max, va);
            }
        }
        return new double[]{max, min};
    }

    /**
     * 从values中, 根据下标, 取出数组内的数, 如果没有或为无效数, 则返回0.
     */
    private double getValueBy(double[] values, int index) {
        if (values == null || values.length <= index || index < 0) {
            return 0;
        }
        double value = values[index];
        if (value >= INVALID_VALUE) {// 无效数
            return 0;
        }
        return value;
    }
}
