/*
 * Builds and shows a drop-down list popup anchored below a view. `show` inflates a layout and
 * `initLayout` fills its root layout with one `TextView` row per name plus divider views, marks
 * the default rows with the selected colours and wires the clicks. A row click reports the row's
 * tag to the callback, recolours the row texts and dismisses the popup; every dismissal then
 * reaches `onDismiss` through `notifyDismiss`. Colour, size, gravity and background fields are
 * read while rows are built, so setters must run before `show`. Subclasses change ids, divider
 * placement, height cap, position and background through the overridable hooks.
 */
package com.dz.app.widget.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dz.app.R;
import com.dz.app.manager.GlobalConfig;
import com.dz.app.widget.AbsCustomCanvas;
import com.dz.app.widget.CustomBgLinearLayout;
import com.velvono.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ElementPopupWindow {

    /**
     * Popup width in dp; it is converted to pixels both for the `PopupWindow` size and for the x
     * offset in `calculateXY`.
     */
    protected int popupWidth = 100;
    /**
     * Set by each `show` to row count times item height in pixels, ignoring divider heights; read
     * back through `getRealPopupHeight`.
     */
    protected int popupHeight = 0;
    /**
     * Right margin in dp, subtracted from the screen width in `calculateXY`.
     */
    protected int marginRight = 0;

    /**
     * Number of names passed to the most recent `show`.
     */
    protected int mSize = 0;

    //popup背景色
    protected int backgroundColor = 0x00333333;
    //默认文字颜色
    protected int defaultTextColor = 0xFFFFFFFF;
    //选中文字颜色
    protected int selectedTextColor = 0xFFFFFFFF;
    //选中背景颜色
    protected int selectedBgColor = 0x00333333;
    //分割线颜色
    protected int divideColor = 0xFFFFFFFF;

    //文字相对PopupWindow的位置
    private int gravity = Gravity.CENTER;//默认居中
    //背景资源，为0时使用自绘背景
    protected int backgroundResId = 0;
    private final Context mContext;

    public ElementPopupWindow(Context context) {
        this.mContext = context;
    }

    //分割线
    private View createDivideView(Context context) {
        // Full-width divider 0.5dp tall, coloured with `divideColor` as it stands when the popup
        // is built.
        View divingLine = new View(context);
        divingLine.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dp2px(mContext, 0.5f)));
        divingLine.setBackgroundColor(divideColor);
        return divingLine;
    }

    //文字
    private TextView createTextView(Context context, String text) {
        // Builds the same row as the three-argument overload, except that the text is always set.
        TextView textView = new TextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getItemHeight()));
        int padding = getPadding();
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(defaultTextColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSizeBy());
        textView.setText(text);
        textView.setGravity(gravity);
        return textView;
    }

    /**
     * Overload with no icons: `resIds` and `selectResIds` are null, so every row shows its text
     * and no drawable.
     */
    private void initLayout(final View view, String[] names, String defaultName, final PopupWindow popWin, final OnItemSelectedCallback listener) {
        initLayout(view, names, defaultName, null, null, false, popWin, listener);
    }

    /**
     * Compares tags with `equals`, so only rows whose name equals the clicked row's name get the
     * selected text colour. A null tag never matches. Backgrounds are left as `initLayout` set
     * them.
     */
    private void stateChanged(List<TextView> textViews, TextView selectedView) {
        for (TextView textView : textViews) {
            if (textView.getTag() != null && textView.getTag().equals(selectedView.getTag())) {
                textView.setTextColor(selectedTextColor);
                continue;
            }
            textView.setTextColor(defaultTextColor);
        }
    }

    /**
     * Fills `commonLayout` in row order: each row, then its divider. It then applies colours and
     * the default selection, wires the bottom view, applies the background and optionally caps the
     * height. The same `textViews` list is captured by the click handler for later recolouring.
     */
    private void initLayout(final View view, final String[] names, final String defaultName, final int[] resIds, final int[] selectResIds, boolean isAttr, final PopupWindow popWin, final OnItemSelectedCallback listener) {
        final CustomBgLinearLayout commonLayout = view.findViewById(R.id.root_layout_id);
        int size = names.length;
        ArrayList<TextView> textViews = new ArrayList<>(size);

        int[] ids = getIds();
        int[] groupIndex = getGroupIndex();
        int groupIndexPosition = 0;
        for (int i = 0; i < size; i++) {
            // With icons present, the third argument makes `createTextView` leave the text empty,
            // so the row shows only its drawable while the tag still carries the name.
            TextView txt = createTextView(mContext, names[i], resIds != null);
            if (ids != null) {
                // When the `ids` array is shorter than the name list, the row index is used. For
                // example, with ids {10, 11} and three names, the third row gets id 2.
                txt.setId(ids.length > i ? ids[i] : i);
            }
            txt.setTag(names[i]);
            if (resIds != null) {
                int resId;
                // The selected icon is used only when `selectResIds` is given and the name equals
                // the whole `defaultName`. For names {"A","B"}, default "B", `resIds` {r1,r2} and
                // `selectResIds` {s1,s2}, the result is r1 then s2.
                int[] resOtherList = selectResIds == null ? resIds : selectResIds;
                if (selectResIds != null && TextUtils.equals(names[i], defaultName)) {
                    resId = resOtherList[i];
                } else {
                    resId = resIds[i];
                }
                Drawable drawable;
                // `isAttr` only selects which `UIUtils` lookup turns `resId` into a drawable; a
                // null result leaves the row without an icon.
                if (isAttr) {
                    drawable = UIUtils.getDrawableByAttr(getContext(), resId);
                } else {
                    drawable = UIUtils.getDrawable(getContext(), resId);
                }
                if (drawable != null) {
                    // `setCompoundDrawables` draws using the drawable's own bounds, so a 24dp
                    // square is set first.
                    int wh = UIUtils.dp2px(mContext, 24);
                    drawable.setBounds(0, 0, wh, wh);
                    txt.setCompoundDrawables(drawable, null, null, null);
                }
            }
            commonLayout.addView(txt);
            // Group positions are consumed in order, so `getGroupIndex` must be ascending. With
            // {1,3} and five rows, dividers follow rows 1 and 3; an out-of-order entry would never
            // match.
            if (groupIndex != null) {
                //需要添加分割线
                if (groupIndexPosition < groupIndex.length && groupIndex[groupIndexPosition] == i) {
                    commonLayout.addView(createDivideView(mContext));
                    groupIndexPosition++;
                }
            } else if (i != (size - 1)) {
                commonLayout.addView(createDivideView(mContext));

            }
            textViews.add(txt);
        }
        View.OnClickListener clickListener = v -> handleItemClick(listener, textViews, popWin, v);

        // `defaultName` may list several selected names separated by a literal "|" (escaped
        // because `split` takes a regex). For example, "A|C" selects rows A and C.
        String[] selectNames = TextUtils.isEmpty(defaultName) ? null : defaultName.split("\\|");
        for (TextView txt : textViews) {
            txt.setOnClickListener(clickListener);
            // Every row first gets the normal colours; matching rows below are then switched to
            // the selected ones.
            txt.setBackgroundColor(backgroundColor);//圆角背景色设置
            txt.setTextColor(defaultTextColor);
            if (selectNames != null) {
                String nameString = txt.getText().toString();
                for (String selectName : selectNames) {
                    // Empty segments, as from "A||C", are skipped.
                    if (!TextUtils.isEmpty(selectName) && selectName.equals(nameString)) {
                        //change color
                        txt.setTextColor(selectedTextColor);
                        txt.setBackgroundColor(selectedBgColor);
                        break;
                    }
                }
            } else if (!TextUtils.isEmpty(defaultName)) {
                if (defaultName.equals(txt.getText().toString())) {
                    txt.setBackgroundColor(selectedBgColor);
                    txt.setTextColor(selectedTextColor);
                }
            }

        }

        // A tap on the area below the list closes the popup.
        View bottomView = view.findViewById(R.id.bottom_view_id);
        bottomView.setOnClickListener(v -> dismissIfShowing(popWin, v));
        // Subclass hooks run after all rows exist but before the background is chosen.
        customizeContentLayout(commonLayout);
        customizeBottomView(bottomView);
        // A background resource replaces the self-drawn arrow background entirely.
        if (backgroundResId != 0) {
            commonLayout.setBackgroundResource(backgroundResId);
        } else {
            commonLayout.setAbsCustomCanvas(createCustomCanvas());
        }

        final int maxHeight = getMaxHeight();
        if (maxHeight > 0) {
            // Posted so the check runs after layout, when the measured height is known. With
            // `getMaxHeight` 200, a taller content view is clamped to `dp2px(200)` pixels; a view
            // without layout params is left alone.
            view.post(() -> {
                int height = view.getMeasuredHeight();
                if (height >= UIUtils.dp2px(mContext, maxHeight)) {//最大高度可在子类进行修改
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.height = UIUtils.dp2px(mContext, maxHeight);
                        view.setLayoutParams(layoutParams);
                    }
                }
            });
        }

    }

    /**
     * Order matters: the callback gets the clicked name first, then the texts are recoloured, then
     * the dismissal fires the dismiss listener. A listener therefore sees `onItemClicked` before
     * `onDismiss`.
     */
    public void handleItemClick(OnItemSelectedCallback listener, ArrayList<TextView> textViews, PopupWindow popWin, View v) {
        TextView textView = (TextView) v;
        if (listener != null) {
            listener.onItemClicked(v, textView.getTag().toString());
        }
        stateChanged(textViews, textView);
        if (popWin != null && popWin.isShowing()) {
            popWin.dismiss();// 关闭PopupWindow
        }
    }

    /**
     * When `isVisibility` is true the text stays empty, leaving room for a compound drawable.
     */
    private TextView createTextView(Context context, String text, boolean isVisibility) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getItemHeight()));
        int padding = getPadding();
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(defaultTextColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSizeBy());
        textView.setGravity(gravity);
        if (!isVisibility) {
            textView.setText(text);
        }
        return textView;
    }

    /**
     * Empty hook for subclasses to style or rewire the view below the list.
     */
    public void customizeBottomView(View bottomView) {
    }

    /**
     * 该方法有子类去实现
     *
     * @param commonLayout 供子类做自定义设置
     */
    public void customizeContentLayout(CustomBgLinearLayout commonLayout) {
    }

    /**
     * 获取item的高度，随字体缩放
     */
    public int getItemHeight() {
        // Row height is 35dp scaled by the app font scale and truncated. For example, at density 3
        // and font scale 1.2 it is 105 × 1.2 = 126px.
        float fontScale = GlobalConfig.INSTANCE.getFontScale(mContext);
        float defaultHeight = UIUtils.dp2px(mContext, 35);
        return (int) (defaultHeight * fontScale);
    }

    public int getTextSizeBy() {
        // Text size in sp, applied with `COMPLEX_UNIT_SP`.
        return 13;
    }

    public int getPadding() {
        return UIUtils.dp2px(mContext, 8);
    }

    public int getPopupHeight() {
        // Height handed to the `PopupWindow` constructor; the default wraps the content.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Only meaningful after `show` has computed `popupHeight`.
     */
    public int getRealPopupHeight() {
        return popupHeight;
    }

    /**
     * 设置popup弹窗默认计算坐标
     */
    public Point calculateXY(Context context) {
        //通过计算X坐标： screenWidth - PopUpWindow.width - PopUpWindow.marginRight
        int xPos = context.getResources().getDisplayMetrics().widthPixels - UIUtils.dp2px(context, popupWidth) - UIUtils.dp2px(context, marginRight);
        // The x value becomes the `showAsDropDown` offset from the anchor. For example, at 1080px
        // width, density 3, width 100dp and margin 0 it is 1080 − 300 = 780. A y of 0 places the
        // popup right under the anchor.
        return new Point(xPos, 0);
    }

    /**
     * Icon variant of `show`; `resIds` and `selectResIds` are indexed by row, so each must be at
     * least as long as `names`.
     */
    public void show(final View view, final String[] names, final String defaultName, final int[] resIds, final int[] selectResIds, boolean isAttr, final OnItemSelectedCallback listener) {
        mSize = names.length;
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        final View popView = layoutInflater.inflate(R.layout.popup_minutes, null);
        final PopupWindow popWin = new PopupWindow(popView, UIUtils.dp2px(mContext, popupWidth), getPopupHeight());
        // Rows are built before the window settings so the content is complete when the popup
        // appears.
        initLayout(popView, names, defaultName, resIds, selectResIds, isAttr, popWin, listener);
        popWin.setFocusable(true);
        ColorDrawable colorDrawable = new ColorDrawable(getPopupWindowColor());
        popWin.setBackgroundDrawable(colorDrawable); // 点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他控件变化等操作
        popWin.setOutsideTouchable(true);
        // Every dismissal (row click, outside touch, back key, bottom view) ends in
        // `notifyDismiss`.
        popWin.setOnDismissListener(() -> notifyDismiss(listener, popWin));
        // 获取popupwindow的显示高度
        int size = mSize;
        popupHeight = size * getItemHeight();
        Point xyLocation = calculateXY(mContext);
        // A subclass returning null from `calculateXY` gets a zero offset instead of an exception.
        show(popWin, view, xyLocation == null ? 0 : xyLocation.x, xyLocation == null ? 0 : xyLocation.y);
    }

    /**
     * Text-only variant of `show`, following the same steps without icons.
     */
    public void show(final View view, final String[] names, final String defaultName, final OnItemSelectedCallback listener) {
        this.mSize = names.length;
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        final View popView = layoutInflater.inflate(R.layout.popup_minutes, null);
        final PopupWindow popWin = new PopupWindow(popView, UIUtils.dp2px(mContext, popupWidth), getPopupHeight());
        initLayout(popView, names, defaultName, popWin, listener);
        popWin.setFocusable(true);
        ColorDrawable colorDrawable = new ColorDrawable(getPopupWindowColor());
        popWin.setBackgroundDrawable(colorDrawable); // 点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他控件变化等操作
        popWin.setOutsideTouchable(true);
        popWin.setOnDismissListener(() -> notifyDismiss(listener, popWin));
        // 获取popupwindow的显示高度
        int size = mSize;
        popupHeight = size * getItemHeight();
        Point xyLocation = calculateXY(mContext);
        show(popWin, view, xyLocation == null ? 0 : xyLocation.x, xyLocation == null ? 0 : xyLocation.y);
    }

    /**
     * Overridable placement step; the default drops the popup below `view` with the given pixel
     * offsets.
     */
    public void show(PopupWindow popWin, final View view, int xPos, int yPos) {
        popWin.showAsDropDown(view, xPos, yPos);
    }

    /**
     * Cap in dp; 0 or less disables the posted height check in `initLayout`.
     */
    public int getMaxHeight() {
        return 0;
    }

    /**
     * Reads `backgroundColor` when `initLayout` calls it, so later colour changes do not affect an
     * open popup.
     */
    public AbsCustomCanvas<?> createCustomCanvas() {
        return new MinutesBackground(backgroundColor);
    }

    public int getPopupWindowColor() {
        // Fully transparent window background; a non-null drawable is still installed so outside
        // touches can dismiss.
        return 0x00000000;
    }

    /**
     * A non-zero resource makes `initLayout` use it instead of `createCustomCanvas`.
     */
    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    /**
     * 设置gravity
     *
     * @param gravity 重力位置
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setDefaultTextColor(int defaultTextColor) {
        this.defaultTextColor = defaultTextColor;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setSelectedBackgroundColor(int selectedBackgroundColor) {
        this.selectedBgColor = selectedBackgroundColor;
    }

    public void setDivideColor(int divideColor) {
        this.divideColor = divideColor;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    public void setPopupWidthDp(int popupWidth) {
        // Value is in dp; it is converted when the popup is shown.
        this.popupWidth = popupWidth;
    }

    public void show(View v, String selectedItem, OnItemSelectedCallback itemSelectedListener) {
        // Throws unless a subclass overrides it.
        throw new UnsupportedOperationException("子类必须实现此方法");
    }

    public int[] getIds() {
        // Null leaves the row ids untouched.
        return null;
    }

    /**
     * 即只有数组内的位置添加分割线
     */
    public int[] getGroupIndex() {
        // Row indices, in ascending order, after which a divider is added; null puts dividers
        // between all rows.
        return null;
    }

    public final Context getContext() {
        return mContext;
    }

    /**
     * Fills a rounded box below a strip `arrowHeight` tall and draws an upward triangle in that
     * strip. The triangle's tip comes from the outer instance's `getAngleStartX`.
     */
    public class MinutesBackground extends AbsCustomCanvas<String> {

        private MinutesBackground(int color) {
            super("");
            setColor(color);
        }

        @Override
        public void draw(Canvas canvas, Paint paint, View view, String data) {
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            Context context = view.getContext();
            int radius = UIUtils.dp2px(context, 5);
            int arrowHeight = UIUtils.dp2px(context, 6);
            int arrowWidth = UIUtils.dp2px(context, 8);
            int padding = view.getPaddingLeft();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(mColor);
            // The box starts at `arrowHeight` so the triangle sits above it, and it is inset by
            // the view's horizontal padding.
            RectF rectF = new RectF(view.getPaddingLeft(), arrowHeight, width - view.getPaddingRight(), height);
            canvas.drawRoundRect(rectF, radius, radius, paint);

            Path path = new Path();
            // The tip is at the top edge and the base spans `arrowWidth` centred under it. For
            // example, at width 300, padding 0 and density 3, the tip is at x 240 and the base
            // runs from 228 to 252 at y 18.
            int angleStartX = getAngleStartX(width, padding);
            path.moveTo(angleStartX, 0.0f);
            path.lineTo(angleStartX - arrowWidth / 2, arrowHeight);
            path.lineTo(angleStartX + arrowWidth / 2, arrowHeight);
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    public int getAngleStartX(int width, int padding) {
        // Four fifths across minus padding, with integer division. For example, 300 − 60 − 0 =
        // 240.
        return width - width / 5 - padding;
    }

    public static void dismissIfShowing(PopupWindow popWin, View v) {
        if (popWin != null && popWin.isShowing()) {
            popWin.dismiss();
        }
    }

    /**
     * The listener is told first; the popup is then closed only if it is still showing, so a
     * repeated dismissal is avoided.
     */
    static void notifyDismiss(OnItemSelectedCallback listener, PopupWindow popWin) {
        if (listener != null) {
            listener.onDismiss();
        }
        if (popWin.isShowing()) {
            popWin.dismiss();
        }
    }

    /**
     * `onItemClicked` receives the clicked row's name taken from its tag; `onDismiss` runs on
     * every dismissal of the popup.
     */
    public interface OnItemSelectedCallback {
        /**
         * 选中下拉列表的目的
         *
         * @param v
         * @param itemContent
         */
        void onItemClicked(View v, String itemContent);

        /**
         * 下拉INFO框消失时的回调
         */
        void onDismiss();

    }
}
