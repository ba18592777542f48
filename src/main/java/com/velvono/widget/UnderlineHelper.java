/*
 * Drives a fixed array of UnderlineTextView tabs as one tab bar. Construction stores the tabs,
 * picks starting colours, and attaches a click listener to each tab; a click routes through
 * setCurrentItem and then the optional OnItemSelectedListener. In single-check mode the clicked
 * tab gets the checked look (underline, selected colour, size, style) and every other tab gets the
 * normal look. In multi-check mode a click toggles only the clicked tab's selected state. The
 * colour, size and style fields are shared by all tabs, and the getters read each tab's underline
 * or selected state back.
 */
package com.velvono.widget;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.velvono.common.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class UnderlineHelper {

    /**
     * Null when the helper was built from a null or empty list; most methods then return early or
     * return null, 0 or an empty result.
     */
    private UnderlineTextView[] mTabs;
    private int textColorSelected = 0;
    private int textColorNormal = 0;
    private int underlineColor = 0;

    /**
     * A value of -1, or any value up to 0, means "leave the text size as it is", because sizes are
     * only applied when greater than 0.
     */
    private int selectedTextSizeDp = -1;
    private int normalTextSizeDp = -1;
    private int selectedTextStyle = 0;
    private int normalTextStyle = 0;

    private boolean isSupportedMultiCheck = false;

    private Drawable underlineDrawableResId;
    private OnItemSelectedListener<Integer> onItemSelectedListener;

    public UnderlineHelper(UnderlineTextView[] tabs) {
        init(tabs, false);
    }

    public UnderlineHelper(List<UnderlineTextView> tabs) {
        this(tabs, false, false);
    }

    // isSupportedMultiCheck: 是否允许多选
    // checkIfFromTabs: 是否从 tab 中设置值
    public UnderlineHelper(List<UnderlineTextView> tabs,
                           boolean checkIfFromTabs,
                           boolean isSupportedMultiCheck) {
        this.isSupportedMultiCheck = isSupportedMultiCheck;
        // A null or empty list becomes a null array, so init takes its no-tab colour branch and
        // attaches no listeners.
        if (tabs == null || tabs.size() <= 0) {
            init(null, checkIfFromTabs);
        } else {
            init(tabs.toArray(new UnderlineTextView[tabs.size()]), checkIfFromTabs);
        }
    }

    private void init(UnderlineTextView[] tabs, boolean checkIfFromTabs) {
        mTabs = tabs;

        // Colours come from the first tab only when it exists and checkIfFromTabs is set;
        // UnderlineTextView keeps Integer.MAX_VALUE for colours that were never set, so those
        // copied values can be that marker.
        if (mTabs != null && mTabs.length > 0 && mTabs[0] != null) {
            mTabs[0].getContext();
            if (checkIfFromTabs) {
                textColorNormal = mTabs[0].getNormalColor();
                textColorSelected = mTabs[0].getCheckedColor();
                underlineColor = mTabs[0].getUnderlineColor();
            } else {
                textColorSelected = Color.BLACK;
                textColorNormal = Color.parseColor("#666666");
                underlineColor = Color.parseColor("#2758D1");
            }
        } else {
            textColorSelected = Color.parseColor("#044FFF");
            textColorNormal = Color.parseColor("#666666");
            underlineColor = textColorSelected;
        }

        // Colours chosen above are only stored here; tabs show them after a colour setter,
        // setCurrentItem or a click.
        setOnClickListener();
    }

    /**
     * Reapplies the shared underline colour to every tab and, based on each tab's underline state,
     * the selected or normal text colour.
     */
    private void invalidate() {
        if (mTabs != null) {
            for (UnderlineTextView tab : mTabs) {
                tab.setUnderlineColor(underlineColor);
                boolean isChecked = tab.isUnderlineVisible();
                tab.setTextColor(isChecked ? textColorSelected : textColorNormal);
            }
        }
    }

    public UnderlineTextView get(int position) {
        if (mTabs != null && position >= 0 && position < mTabs.length) {
            return mTabs[position];
        }
        return null;
    }

    /**
     * Reads View selection; the counter starts at -1 and is incremented before the test, so the
     * first tab reports 0.
     */
    public int getSelectedPosition() {
        int i = -1;
        for (UnderlineTextView v : mTabs) {
            i++;
            if (v.isSelected()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the tag of the first selected tab through an unchecked cast; cls is not consulted.
     */
    public <T> T getSelectedItem(Class<T> cls) {
        for (UnderlineTextView tab : mTabs) {
            Object item = tab.getTag();
            if (tab.isSelected()) {
                return (T) item;
            }
        }
        return null;
    }

    /**
     * Collects the tags of selected tabs (selected state in multi-check mode, a visible underline
     * otherwise) whose class equals cls exactly.
     * Subclasses and null tags are skipped. In single-check mode it stops at the first match.
     */
    public <T> List<T> getSelectedItems(Class<T> cls) {
        // Capacity hint only: one slot in single-check mode, one per tab in multi-check mode.
        int size = 1;
        if (isSupportedMultiCheck) {
            size = mTabs != null ? mTabs.length : 0;
        }
        List<T> items = new ArrayList<>(size);
        for (UnderlineTextView tab : mTabs) {
            Object item = tab.getTag();
            if ((isSupportedMultiCheck ? tab.isSelected() : tab.isUnderlineVisible())
                    && item != null
                    && cls == item.getClass()) {
                items.add((T) item);
                if (!isSupportedMultiCheck) {
                    break;
                }
            }
        }
        return items;
    }

    public final String getCurrentTitle() {
        return getCurrentTitleImpl();
    }

    public int size() {
        return mTabs != null ? mTabs.length : 0;
    }

    public void setCurrentItem(int position) {
        // Uses the sizes stored by setTextSizeDp; with the defaults of -1 no size changes.
        setCurrentItem(position, selectedTextSizeDp, normalTextSizeDp);
    }

    public void setCurrentItem(int position, int selectedTextSizeDp, int normalTextSizeDp) {
        setCurrentItemImpl(position, selectedTextSizeDp, normalTextSizeDp);
    }

    /**
     * Gives one tab the unchecked look without touching the others or notifying the listener; get
     * returns null out of range, so the instanceof test skips invalid positions.
     */
    public void setCurrentItemDefault(int position) {
        Object item = get(position);
        if (item instanceof UnderlineTextView) {
            set((UnderlineTextView) item, false, selectedTextSizeDp, normalTextSizeDp);
        }
    }

    public void setTitles(String[] titles) {
        setTitlesImpl(titles);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<Integer> listener) {
        onItemSelectedListener = listener;
    }

    /**
     * Each tab posts its own gradient build, so the shader appears only after the tabs have been
     * measured.
     */
    public void setShader(int startColor, int endColor) {
        if (mTabs != null) {
            for (UnderlineTextView item : mTabs) {
                item.setShader(startColor, endColor);
            }
        }
    }

    /**
     * Affects later clicks and getters only; existing selected and underline states are left as
     * they are.
     */
    public void setSupportedMultiCheck(boolean isSupportedMultiCheck) {
        this.isSupportedMultiCheck = isSupportedMultiCheck;
    }

    public void setTextColor(int selected, int normal) {
        this.textColorSelected = selected;
        this.textColorNormal = normal;

        invalidate();
    }

    public void setTextColor(int selected, int normal, int underline) {
        this.textColorSelected = selected;
        this.textColorNormal = normal;
        this.underlineColor = underline;

        invalidate();
    }

    public void setTextColorSelected(int colorSelected) {
        this.textColorSelected = colorSelected;

        invalidate();
    }

    public void setTextColorNormal(int colorNormal) {
        this.textColorNormal = colorNormal;

        invalidate();
    }

    /**
     * Only stores the sizes; they take effect on the next setCurrentItem or click.
     */
    public void setTextSizeDp(int normalSizeDp, int selectedSizeDp) {
        this.normalTextSizeDp = normalSizeDp;
        this.selectedTextSizeDp = selectedSizeDp;
    }

    /**
     * Styles are Typeface style constants and, like the sizes, are applied on the next selection
     * change.
     */
    public void setTextStyle(int normalStyle, int selectedStyle) {
        this.normalTextStyle = normalStyle;
        this.selectedTextStyle = selectedStyle;
    }

    /**
     * Returns the text of the first tab with a visible underline, so in multi-check mode, where
     * clicks toggle selection but not the underline, it does not follow clicks.
     */
    private String getCurrentTitleImpl() {
        if (mTabs != null) {
            for (UnderlineTextView item : mTabs) {
                if (item.isUnderlineVisible()) {
                    return item.getText().toString();
                }
            }
        }
        return null;
    }

    private void setCurrentItemImpl(int position, int selectedTextSizeDp, int normalTextSizeDp) {
        // An out-of-range position changes nothing and leaves every tab as it was.
        if (mTabs == null || position < 0 || position >= mTabs.length) {
            return;
        }
        for (int i = 0; i < mTabs.length; i++) {
            boolean isChecked = position == i;
            UnderlineTextView tab = mTabs[i];
            // Multi-check only touches the clicked tab and breaks at it; e.g. clicking a selected
            // tab 2 gives it the normal colour, normal size and normal style and deselects it,
            // while tabs 0, 1 and 3 keep their state.
            if (isSupportedMultiCheck) {
                boolean isSelected = tab.isSelected();
                if (isChecked) {
                    int normalColor = textColorNormal;
                    int selectedColor = textColorSelected;
                    tab.setTextColor(isSelected ? normalColor : selectedColor);

                    float normalSize = normalTextSizeDp;
                    float selectedSize = selectedTextSizeDp;
                    // Sizes of 0 or below, including the -1 default, leave the current size.
                    float size = isSelected ? normalSize : selectedSize;
                    if (size > 0) {
                        tab.setTextSize(size);
                    }

                    int normalStyle = normalTextStyle;
                    int selectedStyle = selectedTextStyle;
                    tab.setTypeface(Typeface.create(Typeface.DEFAULT,
                            isSelected ? normalStyle : selectedStyle));
                    tab.setSelected(!isSelected);

                    break;
                }
            } else {
                set(tab, isChecked, selectedTextSizeDp, normalTextSizeDp);
            }
        }
    }

    private void setOnClickListener() {
        if (mTabs == null) {
            return;
        }
        // Each listener captures its own position, so tabs keep their original indices even if
        // setTitles hides some of them.
        int len = mTabs.length;
        for (int i = 0; i < len; i++) {
            UnderlineTextView tab = mTabs[i];
            final int position = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tab's state is updated before the listener runs, so the listener sees
                    // the new selection; the listener is also called when a multi-check click
                    // deselects the tab.
                    setCurrentItem(position);
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(tab, position, position);
                    }
                }
            });
        }
    }

    /**
     * Applies the checked or normal look to one tab using the helper's shared colours, styles and
     * the given sizes.
     */
    private void set(UnderlineTextView tab,
                     boolean isChecked,
                     int selectedTextSizeDp,
                     int normalTextSizeDp) {
        // Runs first because setUnderlineVisible applies the tab's own colour list; the
        // setTextColor call below then overrides it with the helper's colour.
        tab.setUnderlineVisible(isChecked);

        tab.setUnderlineColor(underlineColor);
        tab.setTypeface(Typeface.create(Typeface.DEFAULT,
                isChecked ? selectedTextStyle : normalTextStyle));
        tab.setTextColor(isChecked ? textColorSelected : textColorNormal);

        if (isChecked) {
            if (selectedTextSizeDp > 0) {
                tab.setTextSize(selectedTextSizeDp);
            }
        } else {
            if (normalTextSizeDp > 0) {
                tab.setTextSize(normalTextSizeDp);
            }
        }
    }

    /**
     * Example: 4 tabs and 2 titles give tabs 0 and 1 their text and make them visible and hide
     * tabs 2 and 3; 2 tabs and 4 titles ignore the extra titles, because i stays below aLen only
     * for real tabs.
     */
    private void setTitlesImpl(String[] titles) {
        if (titles == null || mTabs == null) {
            return;
        }
        int aLen = mTabs.length;
        int bLen = titles.length;
        int min = Math.min(bLen, aLen);
        int max = Math.max(bLen, aLen);
        for (int i = 0; i < min; i++) {
            mTabs[i].setText(titles[i]);
            mTabs[i].setVisibility(View.VISIBLE);
        }
        // An empty titles array sets no text and hides nothing, since min is 0 and this branch is
        // skipped.
        if (bLen > 0) {
            for (int i = min; i < max; i++) {
                if (i < aLen) {
                    mTabs[i].setVisibility(View.GONE);
                }
            }
        }
    }

}
