/*
 * A vertical menu cell: an icon inside a RelativeLayout with a small dot view pinned to its top
 * right, above a centred label. The icon ids (or drawables resolved from attribute ids) and the
 * two text colours are kept in fields, and setChecked picks the normal or selected pair from them.
 * The icon and colour setters re-apply the current checked state after storing their values, so
 * changes show at once. The dot starts hidden and is toggled by showRedPoint and clearRedPoint.
 */
package com.velvono.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velvono.R;
import com.velvono.util.UIUtils;

public class MenuItemView extends LinearLayout {

    /**
     * null means the colour is not set, and setChecked then leaves the text colour as it is.
     */
    private Integer normalColor = null;
    /**
     * Same null rule as normalColor, for the selected state; filled by setTextColor or
     * setTextColorResource.
     */
    private Integer selectedColor = null;

    /**
     * Id given to the icon view so the dot's RIGHT_OF rule in the same RelativeLayout can refer to
     * it.
     */
    private static final int ID_ICON = 12345678;
    /**
     * -1 means no icon resource for that state, and setChecked then leaves the image as it is; in
     * attribute mode these hold attribute ids instead.
     */
    private int normalIconId = -1;
    private int selectedIconId = -1;

    private Drawable normalIcon = null;
    private Drawable selectedIcon = null;
    private boolean isChecked = false;

    private ImageView mIconView;
    private TextView mNameView;
    private TextView mRedPointView;

    /**
     * When true, setChecked shows normalIcon/selectedIcon, resolved from attribute ids, instead of
     * loading the resource ids.
     */
    private boolean isAttrIcons = false;

    public MenuItemView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Builds the whole child tree in code; each of the three constructors calls it, so the views
     * exist before any setter runs.
     */
    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.TRANSPARENT);

        RelativeLayout rlIcon = new RelativeLayout(context);
        LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rlIcon.setLayoutParams(rl);

        //icon
        ImageView iconView = new ImageView(context);
        iconView.setId(ID_ICON);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        lp.topMargin = UIUtils.dp2px(context, 5);
        iconView.setLayoutParams(lp);

        //red point
        TextView redPointView = new TextView(context);
        // The dot is square, the same dp2px result for width and height.
        int btnWidth = UIUtils.dp2px(context, 6);
        RelativeLayout.LayoutParams lprp = new RelativeLayout.LayoutParams(btnWidth, btnWidth);
        // Pinned to the top of the icon container and placed just right of the icon through
        // ID_ICON.
        lprp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lprp.addRule(RelativeLayout.RIGHT_OF, ID_ICON);
        lprp.rightMargin = UIUtils.dp2px(context, 3);
        redPointView.setBackgroundResource(R.drawable.dz_shape_circle_red);
        redPointView.setLayoutParams(lprp);
        
        rlIcon.addView(iconView);
        rlIcon.addView(redPointView);

        //名称
        TextView nameView = new TextView(context);
        // setTextSize(float) is in sp; NavigationMenu later replaces it with a pixel size through
        // setTextSizePixel.
        nameView.setTextSize(14);
        nameView.setTextColor(Color.parseColor("#333333"));
        nameView.setText(UIUtils.getString(context, R.string.none));
        nameView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        nameView.setLayoutParams(llp);

        mIconView = iconView;
        mNameView = nameView;
        mRedPointView = redPointView;
        // GONE rather than INVISIBLE, so the hidden dot takes no room in the layout.
        redPointView.setVisibility(View.GONE);

        addView(rlIcon);
        addView(nameView);
    }

    public void clearRedPoint() {
        mRedPointView.setVisibility(View.GONE);
    }

    /**
     * NavigationMenu.click passes this text on to its listeners.
     */
    public String getText() {
        return mNameView.getText().toString();
    }

    /**
     * Applies the stored icon and text colour for the given state; icons still at -1 and colours
     * still null leave the view unchanged. Every setter calls this again so a change shows without
     * the caller re-checking the item.
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
        if (isChecked) {
            // Attribute mode skips the -1 check and applies whatever drawable was resolved in
            // setImageResource.
            if (isAttrIcons) {
                mIconView.setImageDrawable(selectedIcon);
            } else if (selectedIconId != -1) {
                mIconView.setImageResource(selectedIconId);
            }

            if (selectedColor != null) {
                mNameView.setTextColor(selectedColor);
            }
        } else {
            if (isAttrIcons) {
                mIconView.setImageDrawable(normalIcon);
            } else if (normalIconId != -1) {
                mIconView.setImageResource(normalIconId);
            }

            if (normalColor != null) {
                mNameView.setTextColor(normalColor);
            }
        }
    }

    /**
     * In attribute mode both ids are resolved here, once, through UIUtils.getDrawableByAttr with
     * this view's context, and setChecked reuses those Drawable objects; otherwise the ids are
     * kept and loaded on each state change. Ends by re-applying the current checked state.
     */
    public void setImageResource(boolean isAttrIcons, int normalIconId, int selectedIconId) {
        this.isAttrIcons = isAttrIcons;
        this.normalIconId = normalIconId;
        this.selectedIconId = selectedIconId;
        if (isAttrIcons) {
            normalIcon = UIUtils.getDrawableByAttr(getContext(), normalIconId);
            selectedIcon = UIUtils.getDrawableByAttr(getContext(), selectedIconId);
        }

        setChecked(isChecked);
    }

    public void setImageSize(int w, int h) {
        // The cast holds because initView gave the icon RelativeLayout params.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIconView.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        mIconView.setLayoutParams(layoutParams);
    }

    /**
     * Replaces the label's params with fresh MATCH_PARENT x WRAP_CONTENT ones carrying the top
     * margin; zero or negative values return early, so an earlier margin cannot be reset to zero
     * through this method.
     */
    public void setItemDrawablePadding(int pixel) {
        if (pixel <= 0)
            return;
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llp.topMargin = pixel;
        mNameView.setLayoutParams(llp);
    }

    public void setText(String text) {
        mNameView.setText(text);
    }

    public void setTextColor(int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;

        setChecked(isChecked);
    }

    public void setTextColorResource(int normalColorId, int selectedColorId) {
        Resources resources = getContext().getResources();
        // Both colours are resolved now and stored, exactly as setTextColor would store them.
        this.normalColor = resources.getColor(normalColorId);
        this.selectedColor = resources.getColor(selectedColorId);

        setChecked(isChecked);
    }

    public void setTextSizePixel(float mTextSize) {
        // COMPLEX_UNIT_PX makes the value raw pixels, unlike the sp size set in initView.
        mNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
    }

    public void showRedPoint() {
        mRedPointView.setVisibility(View.VISIBLE);
    }

    public MenuItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MenuItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    
}
