/*
 * Click listener holding two untyped references that are cast only inside onClick, so a mismatch
 * between action and the objects passed shows up as a ClassCastException on the click, not at
 * construction.
 */
package com.dz.app.main.optional.widget;

import android.view.View;
import android.widget.PopupWindow;

import com.dz.app.main.optional.entity.NewOptionalGroup;

/**
 * 持弹窗+数据引用的点击监听，按 action 调用对应静态方法。
 * <p>
 * action 说明：
 * 0 = OptionalGroupDropdownPopupWindow.GroupAdapter.onGroupItemClick
 * 1 = EditGroupPopupWindow.onConfirmClick
 */
public final class GroupPopupClickListener implements View.OnClickListener {
    public final int action;
    public final Object first;
    public final Object second;

    public GroupPopupClickListener(Object first, Object second, int action) {
        this.action = action;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ((OptionalGroupDropdownPopupWindow) first).onGroupItemClick((NewOptionalGroup) second);
                break;
            // Every nonzero code, not just 1, takes this branch and also forwards the clicked
            // view.
            default:
                ((EditGroupPopupWindow) first).onConfirmClick((PopupWindow) second, view);
                break;
        }
    }
}
