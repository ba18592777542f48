/*
 * Helpers for the subscription and contact flow. getFunPermission grants every feature point as
 * HAS_PERMISSION without any lookup. The contact-us popup inflates a full-screen layout, fills in
 * the hotline, the WhatsApp number and working hours, and wires its close targets to one shared
 * click listener. Calling customer service and dismissing popups go through thin private or public
 * wrappers.
 */
package com.dz.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dz.app.R;
import com.dz.app.base.APIConfig;
import com.dz.app.main.optional.widget.PopupDismissListener;
import com.dz.app.widget.PopupWindowClickListener;

/**
 * 订阅工具类
 */
public final class SubscribeUtils {
    //权限相关


    private static final int NO_DATA = 0;
    private static final int HAS_DATA = 1;
    /**
     * 未订阅
     */
    public static final int NO_PERMISSION = 0;
    /**
     * 已订阅
     */
    public static final int HAS_PERMISSION = 1;
    /**
     * 需要登录
     */
    public static final int NEED_LOGIN = 2;

    /**
     * 检查一个权点是否可用
     */
    public static int getFunPermission(Context context, String point) {
        return getFunPermission(context, point, false);
    }

    /**
     * Ignores both point and forceUpdate and always returns HAS_PERMISSION, so NO_PERMISSION and
     * NEED_LOGIN never come from this method.
     */
    public static int getFunPermission(Context context, String point,
                                       boolean forceUpdate) {
        return HAS_PERMISSION;
    }


    public static void callCustomerService(Context context, View parentView) {
        callCustomerServiceAction(context, parentView);
    }

    private static void callCustomerServiceAction(Context context, View parentView) {
        // context must be an Activity, or the cast throws ClassCastException.
        AppUtil.callCustomerServiceTel((Activity) context);
    }

    /**
     * 关闭弹窗
     */
    public static void dismissWindow(PopupWindow popupWindow, View parentView) {
        dismissAction(popupWindow, parentView);
    }

    /**
     * parentView is accepted but not used; popupWindow must not be null.
     */
    private static void dismissAction(PopupWindow popupWindow, View parentView) {
        popupWindow.dismiss();
    }

    /**
     * 显示联系我们弹窗
     */
    public static void showSubscribeDialog(Context context, View parentView) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the popup itself supplies the full-screen MATCH_PARENT size.
        View contentView = inflater.inflate(R.layout.dialog_contact_us, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View contactUsRootLayout = contentView.findViewById(R.id.contact_us_root_layout_id);

        View iv_contract_us = contentView.findViewById(R.id.layout_contact_us);
        View layout_update_subscribe = contentView.findViewById(R.id.layout_contract);
        View iv_subscribe = contentView.findViewById(R.id.iv_close_popup);
        View iv_subscribe2 = contentView.findViewById(R.id.iv_close_popup2);
        TextView tv_hotline = contentView.findViewById(R.id.tv_hot_line);
        TextView tv_whatsapp = contentView.findViewById(R.id.contact_us_whats_app_id);
        TextView tv_work_time = contentView.findViewById(R.id.work_time_id);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Width greater than height is treated as a tablet layout, so a phone in landscape takes
        // this branch too; it shows the second close icon and hides the first.
        boolean isPad = displayMetrics.widthPixels > displayMetrics.heightPixels;
        if (isPad) {
            iv_subscribe2.setVisibility(View.VISIBLE);
            iv_subscribe.setVisibility(View.INVISIBLE);
        } else {
            iv_subscribe2.setVisibility(View.INVISIBLE);
            iv_subscribe.setVisibility(View.VISIBLE);
        }

        // The hotline comes from APIConfig, while the WhatsApp number and the working-hours text
        // below are fixed literals.
        tv_hotline.setText(APIConfig.getCustomerServiceTel());

        String whatsAppPhoneNumber;
        whatsAppPhoneNumber = "5550 0100";


        tv_whatsapp.setText(whatsAppPhoneNumber);
        layout_update_subscribe.setVisibility(View.VISIBLE);
        tv_work_time.setText(context.getString(R.string.contact_us_available_time) + " 09:00 - 17:30");
        layout_update_subscribe.setOnClickListener(new ContextClickListener(context, 1));

        // A single listener instance is shared by the close icon, the contact layout and the root
        // layout.
        PopupWindowClickListener popupWindowClickListener = new PopupWindowClickListener(popupWindow, 5);

        iv_subscribe.setOnClickListener(popupWindowClickListener);
        iv_contract_us.setOnClickListener(popupWindowClickListener);
        contactUsRootLayout.setOnClickListener(popupWindowClickListener);
        popupWindow.setFocusable(true);
        // Focusable, with a background and outside touch enabled, lets the back key or a touch
        // outside the content close the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupDismissListener(popupWindow, 3));
        // Centred in the window of parentView with no offset; parentView must already be attached
        // to a window.
        popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }

    public static void dismissIfShowingAction(PopupWindow popupWindow) {
        // The guard makes repeat calls harmless when the popup is already hidden.
        if (popupWindow.isShowing())
            popupWindow.dismiss();
    }

    public static void dismissIfShowing(PopupWindow popupWindow) {
        dismissIfShowingAction(popupWindow);
    }

}
