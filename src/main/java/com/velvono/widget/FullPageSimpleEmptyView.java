/*
 * A TextView styled as a full-page empty or error message: grey 14sp text under a top icon,
 * centred horizontally. init applies size and padding, then sets the icon and title from
 * attributes, falling back to defaults. The text-and-drawable constructors then overwrite both.
 * showDefaultErrorView swaps in the reload icon and message.
 */
package com.velvono.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvono.R;
import com.velvono.util.UIUtils;

public class FullPageSimpleEmptyView extends TextView {
    public FullPageSimpleEmptyView(Context context) {
        super(context);
        init(context, null);
    }

    public FullPageSimpleEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FullPageSimpleEmptyView(Context context, int textId, int drawableId) {
        super(context);
        init(context, null);
        // Runs after init, so it replaces the default icon and title set there.
        setCompoundDrawablesWithIntrinsicBounds(null, UIUtils.getDrawable(context, drawableId), null, null);
        setText(textId);
    }

    public FullPageSimpleEmptyView(Context context, String text, int drawableId) {
        super(context);
        init(context, null);
        setCompoundDrawablesWithIntrinsicBounds(null, UIUtils.getDrawable(context, drawableId), null, null);
        setText(text);
    }


    private void init(Context context, AttributeSet attrs) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setTextSize(14);// sp
        setTextColor(UIUtils.getColor(context, R.color.gray_91));
        if(!isInEditMode()) {
            setPadding(UIUtils.dp2px(context, 40), UIUtils.dp2px(context, 150), UIUtils.dp2px(context, 40), 0);
            setCompoundDrawablePadding(UIUtils.dp2px(context, 16));
        } else {
            // In the layout editor dp2px is skipped and fixed pixels are used, each three times
            // the dp value above.
            setPadding(120, 450, 120, 0);
            setCompoundDrawablePadding(48);
        }
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);


        // With null attrs both resource ids come back as -1, so the no_data title and the default
        // icon apply.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FullPageEmptyView, 0, 0);
        int iconRes = a.getResourceId(R.styleable.FullPageEmptyView_emptyIcon, -1);
        int titleRes = a.getResourceId(R.styleable.FullPageEmptyView_emptyTitle, -1);
        String title = context.getResources().getString(titleRes <= 0 ? R.string.no_data : titleRes);
        setCompoundDrawablesWithIntrinsicBounds(0, iconRes <= 0 ? R.mipmap.empty_page_icon : iconRes, 0, 0);
        setText(title);
        a.recycle();
    }



    public void setIcon(int iconResId) {
        // Ids of 0 or below are ignored, so this never clears the icon.
        if(iconResId > 0) {
            setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
        }
    }

    public void showDefaultErrorView() {
        setIcon(R.mipmap.load_refresh);
        setText(R.string.fail_get_data_with_reload);
    }
}
