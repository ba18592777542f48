/*
 * Provides left Y-axis labels for a sub-chart from a list of precomputed strings set by the
 * caller. A label that already carries a unit marker is shown as is, and any other label is
 * formatted to dec decimals by NumberUtils.format. Bottom and right labels are empty; the right
 * list is only stored and read back through getRight. getYLeftScaleValueList exposes a separate
 * list of raw values.
 */
package com.velvono.quote.chart.canvas;

import android.text.TextUtils;

import com.velvono.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class SubScaleAdapter extends Coordinates.CoordinateScaleAdapter<String> {
    private final String[] units;
    private final List<String> left;
    private final List<String> right;
    private int dec;
    private List<String> leftValue;

    public SubScaleAdapter(int dec) {
        this.dec = dec;
        // Markers checked in getYLeftScaleString, alongside the letters K, M and B.
        units = new String[]{"万", "亿", "萬", "億"};
        left = new ArrayList<>();
        right = new ArrayList<>();
    }

    @Override
    public String getXBottomScaleString(List<String> values, int realHeight, int topMargin, int index, int count) {
        return "";
    }

    @Override
    public int getYLeftScaleColor(List<String> values, int realWidth, int rightMargin, int index, int count) {
        return Integer.MAX_VALUE;
    }

    @Override
    public String getYLeftScaleString(List<String> values, int realWidth, int rightMargin, int index, int count) {
        // An index past the list gives an empty label.
        if (left.size() > index) {
            String s = left.get(index);
            // Any string containing one of these markers, such as "12.3M", is returned unchanged;
            // a K, M or B anywhere in the text counts as a match.
            if (!TextUtils.isEmpty(s) && (s.contains(units[0])
                    || s.contains(units[1])
                    || s.contains(units[2])
                    || s.contains(units[3])
                    || s.contains("K")
                    || s.contains("M")
                    || s.contains("B")
            )) {
                return s;
            }
            return NumberUtils.format(s,dec,true);
        } else {
            return "";
        }
    }

    @Override
    public String getYRightScaleString(List<String> values, int realWidth, int rightMargin, int index, int count) {
        return "";
    }

    @Override
    public List<String> getYLeftScaleValueList() {
        return leftValue;
    }

    public List<String> getLeft() {
        // Returns a copy, so callers can't change the stored labels through it.
        List<String> left = new ArrayList<>(this.left.size());
        left.addAll(this.left);
        return left;
    }

    public List<String> getRight() {
        List<String> right = new ArrayList<>(this.right.size());
        right.addAll(this.right);
        return right;
    }

    public void setDec(int dec) {
        this.dec = dec;
    }

    public void setLeft(List<String> left) {
        // A null argument clears the labels.
        this.left.clear();
        if (left != null) {
            this.left.addAll(left);
        }
    }

    public void setSkillType(String type) {
    }

    public void setLeftValue(List<String> leftValue) {
        // Unlike setLeft, a null argument leaves the previous values in place.
        if (leftValue != null) {
            if (this.leftValue == null) {
                this.leftValue = new ArrayList<>();
            }
            this.leftValue.clear();
            this.leftValue.addAll(leftValue);
        }
    }

    public void setRight(List<String> right) {
        this.right.clear();
        if (right != null) {
            this.right.addAll(right);
        }
    }
}
