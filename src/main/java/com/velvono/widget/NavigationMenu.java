/*
 * A horizontal bar that builds one MenuItemView per entry from parallel arrays of titles, normal
 * icons and checked icons, taken from XML attributes or passed to createMenuItem. Taps and calls
 * to click both go through doClicking: an optional intercept listener may take the click,
 * otherwise the checked display is updated and the item-selected listener is told. Each position
 * has a checkable flag; a checkable item stays checked once chosen, while other items are only
 * shown checked briefly and cleared by a delayed callback. Badge dots and icon size are forwarded
 * to the child views by position.
 */
package com.velvono.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvono.R;
import com.velvono.common.OnItemSelectedListener;
import com.velvono.util.UIUtils;

import java.util.Arrays;

public class NavigationMenu extends LinearLayout {
    /**
     * Resource ids, or theme attribute ids when isAttrIcons is set; entry i belongs to titles[i].
     */
    private int[] icons, iconsChecked;

    private boolean isAttrIcons = false;

    private OnItemSelectedListener<String> mListener;
    private OnMenuInterceptListener mOnMenuInterceptListener;
    /**
     * Up to this many items share the bar's width by weight; with more, each item gets a fixed
     * width from getItemWidth.
     */
    private static final int DEFAULT_COLUMES = 5;
    private String[] titles;
    private float textSize;
    private int textNormalColor, textSelectedColor;
    private int iconWidth = LayoutParams.WRAP_CONTENT, iconHeight = LayoutParams.WRAP_CONTENT;

    /**
     * Refilled from isCanChecked on every createMenuItem, so values set through setCanChecked(int,
     * boolean) are lost when the items are rebuilt.
     */
    private boolean[] isCanCheckedArray;//是否可以被选中，可选中则始终保持选中状态
    private boolean isCanChecked = true;//是否可以被选中，可选中则始终保持选中状态

    public NavigationMenu(@NonNull Context context) {
        this(context, null, 0);
        initLayout(context, null, 0);
    }

    public NavigationMenu(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        initLayout(context, attrs, 0);
    }

    public NavigationMenu(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public NavigationMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the data and rebuilds every item; isAttrIcons keeps whatever value it had before.
     */
    public void createMenuItem(String[] titles, int[] icons, int[] iconsChecked) {
        this.titles = titles;
        this.icons = icons;
        this.iconsChecked = iconsChecked;
        createMenuItem();
    }

    public void createMenuItem(String[] titles, int[] icons, int[] iconsChecked, boolean isAttrIcons) {
        this.isAttrIcons = isAttrIcons;
        this.titles = titles;
        this.icons = icons;
        this.iconsChecked = iconsChecked;
        createMenuItem();
    }

    private void createMenuItem() {
        // Old items are dropped first, so a rebuild replaces the bar instead of appending to it.
        removeAllViews();
        String[] titles = this.titles;
        if (titles == null) {
            titles = new String[]{};
        }
        int[] icons = this.icons;
        if (icons == null) {
            icons = new int[]{};
        }
        int[] iconsChecked = this.iconsChecked;
        if (iconsChecked == null) {
            iconsChecked = new int[]{};
        }
        // Extra entries in longer arrays are ignored: 4 titles, 5 icons and 4 checked icons give 4
        // items; a null array counts as empty and gives no items.
        final int count = Math.min(titles.length, Math.min(icons.length, iconsChecked.length));

        isCanCheckedArray = new boolean[count];
        Arrays.fill(isCanCheckedArray, isCanChecked);

        boolean isFixedColumes = true;
        if (count > DEFAULT_COLUMES) {
            isFixedColumes = false;
        }
        if (count > 0) {
            if (isFixedColumes) {
                // Each item gets weight 1 out of a sum equal to count, so 4 items each take a
                // quarter of the width.
                setWeightSum(count);
            }
            for (int index = 0; index < count; index++) {
                final int index0 = index;
                final String title = titles[index];
                final MenuItemView itemView = new MenuItemView(getContext());
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

                //计算屏幕宽度
                if (isFixedColumes) {
                    llp.width = 0;
                    llp.weight = 1;
                } else {
                    // A fixed width is used here, so with more than five items the bar shows
                    // roughly five at a time and the rest lie past its right edge.
                    llp.width = getItemWidth();
                }
                itemView.setImageResource(isAttrIcons, icons[index], iconsChecked[index]);
                itemView.setTextColor(textNormalColor, textSelectedColor);
                itemView.setTextSizePixel(textSize);
                itemView.setText(title);
                itemView.setImageSize(iconWidth, iconHeight);
                addView(itemView, llp);

                itemView.setBackgroundColor(Color.TRANSPARENT);
                // The lambda captures final copies of the view, title and index, so each item
                // reports its own position.
                itemView.setOnClickListener(menuItemView ->
                        doClicking(itemView, title, index0)
                );
            }
            // Starts with position 0 selected, through the same checkable rules as
            // setDisplayedItem.
            setDisplayedItem(0);
        }
    }

    private void doClicking(@Nullable MenuItemView view,
                            String text,
                            int position) {
        if (mOnMenuInterceptListener != null) {
            // An intercepted click shows the item checked for 100 ms and then unchecks it, even if
            // it was the current selection; other items are untouched and the item-selected
            // listener is not called.
            if (mOnMenuInterceptListener.onMenuIntercepted(view, text, position)) {
                setDisplayedItemImpl(position);
                this.postDelayed(() -> setNotDisplayedItemImpl(position), 100);
                return;
            }
        }
        // A checkable item becomes the one checked checkable item; a non-checkable item is shown
        // checked among the non-checkable ones only.
        if (isCanChecked(position)) {
            setCheckedDisplayedItemImpl(position);
        } else {
            setUncheckedDisplayedItemImpl(position);
        }

        if (mListener != null) {
            mListener.onItemSelected(view, text, position);
        }
        // Non-checkable items are cleared 150 ms after the listener has run, so they only flash
        // checked.
        if (!isCanChecked(position)) {
            this.postDelayed(() -> setNotDisplayedItemImpl(position), 150);
        }
    }

    /**
     * Uses the screen width rather than this view's measured width, less this view's padding: a
     * 1080 px screen with 40 px padding on each side gives (1080 - 80) / 5 = 200 px per item.
     */
    private int getItemWidth() {
        int displayWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        return (displayWidth - getPaddingStart() - getPaddingEnd()) / DEFAULT_COLUMES;
    }

    private int[] getResourceIds(Resources resources, int resId) {
        return UIUtils.getResourceIds(resources, resId);
    }

    private void initLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setOrientation(HORIZONTAL);

        Resources resources = context.getResources();

        if (attrs != null) {
            TypedArray ty = null;
            try {
                ty = context.getTheme().
                        obtainStyledAttributes(attrs, R.styleable.NavigationMenu,
                                defStyleAttr, 0);
                // -1 stands for an absent attribute and leads to empty arrays, so no items exist
                // until createMenuItem is called with data.
                int textId = ty.getResourceId(R.styleable.NavigationMenu_texts, -1);
                int iconId = ty.getResourceId(R.styleable.NavigationMenu_icons, -1);
                int iconChecked = ty.getResourceId(R.styleable.NavigationMenu_iconsChecked, -1);
                if (textId != -1) {
                    titles = UIUtils.getStringArray(resources, textId);
                } else {
                    titles = new String[]{};
                }
                if (iconId != -1) {
                    icons = getResourceIds(resources, iconId);
                } else {
                    icons = new int[]{};
                }
                if (iconChecked != -1) {
                    iconsChecked = getResourceIds(resources, iconChecked);
                } else {
                    iconsChecked = new int[]{};
                }
                textSize = ty.getDimension(R.styleable.NavigationMenu_textSize,
                        UIUtils.sp2px(context, 13));
                textNormalColor = ty.getColor(R.styleable.NavigationMenu_textColor,
                        getDefaultTextNormalColor());
                textSelectedColor = ty.getColor(R.styleable.NavigationMenu_textColorChecked,
                        getDefaultTextSelectedColor());

                // getDimension returns a float; the WRAP_CONTENT default passes through the int
                // cast unchanged.
                iconWidth = (int) ty.getDimension(R.styleable.NavigationMenu_iconWidth,
                        LayoutParams.WRAP_CONTENT);
                iconHeight = (int) ty.getDimension(R.styleable.NavigationMenu_iconHeight,
                        LayoutParams.WRAP_CONTENT);

            } finally {
                // Recycled in finally, so the TypedArray is released even if reading an attribute
                // throws.
                if (ty != null) {
                    ty.recycle();
                }
            }
        } else {
            textNormalColor = getDefaultTextNormalColor();
            textSelectedColor = getDefaultTextSelectedColor();
            textSize = UIUtils.sp2px(context, 13);
            iconWidth = iconHeight = LayoutParams.WRAP_CONTENT;
        }

        // Runs after every text and icon setting is known, so the new items pick them up.
        createMenuItem();
    }

    /**
     * 是否可被选中
     */
    private boolean isCanChecked(int position) {
        // Positions outside the array count as checkable: with 3 items, position 5 returns true.
        return position < 0 || position >= isCanCheckedArray.length || isCanCheckedArray[position];
    }

    private void setAllUncheckedDisplayedItemImpl() {
        int count = getChildCount();
        for (int index = 0; index < count; index++) {
            MenuItemView itemView = (MenuItemView) getChildAt(index);
            itemView.setChecked(false);
        }
    }

    /**
     * Only checkable items change: with flags [true, false, true] and position 2, item 0 is
     * unchecked, item 2 checked and item 1 kept as it was.
     */
    private void setCheckedDisplayedItemImpl(int position) {
        int count = getChildCount();
        for (int index = 0; index < count; index++) {
            MenuItemView itemView = (MenuItemView) getChildAt(index);
            if (isCanCheckedArray[index])
                itemView.setChecked(position == index);
        }
    }

    /**
     * Checks just the item at position and leaves the others; an out-of-range position changes
     * nothing.
     */
    private void setDisplayedItemImpl(int position) {
        int count = getChildCount();
        for (int index = 0; index < count; index++) {
            if (position == index) {
                MenuItemView itemView = (MenuItemView) getChildAt(index);
                itemView.setChecked(true);
                break;
            }
        }
    }

    /**
     * Package-level way to uncheck one item's display without going through doClicking or any
     * listener.
     */
    static void dispatchNotDisplayedItem(NavigationMenu menu, int position) {
        menu.setNotDisplayedItemImpl(position);
    }

    static void dispatchNotDisplayedItemAlt(NavigationMenu menu, int position) {
        menu.setNotDisplayedItemImpl(position);
    }

    private void setNotDisplayedItemImpl(int position) {
        int count = getChildCount();
        for (int index = 0; index < count; index++) {
            if (index == position) {
                MenuItemView itemView = (MenuItemView) getChildAt(index);
                itemView.setChecked(false);
                break;
            }
        }
    }

    /**
     * Mirror of setCheckedDisplayedItemImpl for non-checkable items: with flags [true, false,
     * false] and position 1, item 1 is checked, item 2 unchecked and item 0 untouched.
     */
    private void setUncheckedDisplayedItemImpl(int position) {
        int count = getChildCount();
        for (int index = 0; index < count; index++) {
            MenuItemView itemView = (MenuItemView) getChildAt(index);
            if (!isCanCheckedArray[index])
                itemView.setChecked(position == index);
        }
    }

    /**
     * 重置消息提醒
     */
    public void clearRedPoint(int position) {
        int childCount = getChildCount();
        // Positions at or past the item count are ignored.
        if (position >= childCount) {
            return;
        }
        MenuItemView itemView = (MenuItemView) getChildAt(position);
        itemView.clearRedPoint();
    }

    /**
     * Runs the full tap path, so the intercept and item-selected listeners both fire; out-of-range
     * positions do nothing.
     */
    public void click(int position) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        View view = getChildAt(position);
        if (view instanceof MenuItemView) {
            MenuItemView itemView = (MenuItemView) view;
            doClicking(itemView, itemView.getText(), position);
        }
    }

    public int getDefaultTextNormalColor() {
        return Color.parseColor("#666666");
    }

    public int getDefaultTextSelectedColor() {
        return Color.parseColor("#2758D1");
    }

    /**
     * Sets the default used by later rebuilds and refills the current flags; checked states
     * already shown are not redrawn until the next click or setDisplayedItem.
     */
    public void setCanChecked(boolean enable) {
        isCanChecked = enable;
        if (isCanCheckedArray != null && isCanCheckedArray.length > 0) {
            Arrays.fill(isCanCheckedArray, isCanChecked);
        }
    }

    public void setCanChecked(int position, boolean enable) {
        // Out-of-range positions are ignored.
        if (position >= 0 && position < isCanCheckedArray.length) {
            isCanCheckedArray[position] = enable;
        }
    }

    public void setDisplayedItem(int position) {
        // A negative position unchecks every item, checkable or not.
        if (position < 0) {
            setAllUncheckedDisplayedItemImpl();
            return;
        }
        if (isCanChecked(position)) {
            setCheckedDisplayedItemImpl(position);
        } else {
            setUncheckedDisplayedItemImpl(position);
        }
    }

    public void setImageSize(int w, int h) {
        // Zero or negative sizes are ignored; accepted sizes are also stored so items created by a
        // later rebuild get them.
        if (w > 0 && h > 0) {
            this.iconWidth = w;
            this.iconHeight = h;

            int count = getChildCount();
            for (int index = 0; index < count; index++) {
                MenuItemView itemView = (MenuItemView) getChildAt(index);
                itemView.setImageSize(w, h);
            }
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<String> listener) {
        this.mListener = listener;
    }

    public void setOnMenuInterceptListener(OnMenuInterceptListener onMenuInterceptListener) {
        mOnMenuInterceptListener = onMenuInterceptListener;
    }

    /**
     * 显示提醒
     */
    public void showRedPoint(int position) {
        int childCount = getChildCount();
        if (position >= childCount) {
            return;
        }
        MenuItemView itemView = (MenuItemView) getChildAt(position);
        itemView.showRedPoint();
    }

    public interface OnMenuInterceptListener {
        /**
         * 拦截点击，返回true会拦截该点击事件
         *
         * @param itemView  被选中的MenuItemView套件
         * @param text      MenuItemView套件里面的文字
         * @param position  点击的位置
         * @return 是否拦截
         */
        boolean onMenuIntercepted(MenuItemView itemView, String text, int position);
    }
}
