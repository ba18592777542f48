/*
 * Binds a layout with a ConstraintLayout root to typed fields for an icon, two image views,
 * several row containers and text views. inflate builds the view tree and passes its root to bind.
 * bind looks up twelve descendants one by one and either returns a holder with every field set or
 * throws, naming the first id it could not find. Row containers such as layoutHead and layoutPhone
 * are held alongside the views inside them.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.velvono.widget.RoundCornerImageView;

public final class ActivityUserInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The lookup in bind is assigned to this type, so a layout holding a plain ImageView under
     * iv_head_icon would fail there with ClassCastException rather than returning null.
     */
    @NonNull
    public final RoundCornerImageView ivHeadIcon;

    @NonNull
    public final ImageView ivHeadMore;

    @NonNull
    public final ImageView ivMobileMore;

    @NonNull
    public final ConstraintLayout layoutHead;

    @NonNull
    public final LinearLayout layoutNickname;

    @NonNull
    public final ConstraintLayout layoutPassword;

    @NonNull
    public final ConstraintLayout layoutPhone;

    @NonNull
    public final LinearLayout layoutTopPartId;

    @NonNull
    public final TextView tvAccount;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvNicknameTitle;

    @NonNull
    public final TextView tvPhone;

    /**
     * Private; bind is the only caller, after all twelve lookups have succeeded.
     */
    private ActivityUserInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoundCornerImageView ivHeadIcon, @NonNull ImageView ivHeadMore,
            @NonNull ImageView ivMobileMore, @NonNull ConstraintLayout layoutHead,
            @NonNull LinearLayout layoutNickname, @NonNull ConstraintLayout layoutPassword,
            @NonNull ConstraintLayout layoutPhone, @NonNull LinearLayout layoutTopPartId,
            @NonNull TextView tvAccount, @NonNull TextView tvNickname,
            @NonNull TextView tvNicknameTitle, @NonNull TextView tvPhone) {
        this.rootView = rootView;
        this.ivHeadIcon = ivHeadIcon;
        this.ivHeadMore = ivHeadMore;
        this.ivMobileMore = ivMobileMore;
        this.layoutHead = layoutHead;
        this.layoutNickname = layoutNickname;
        this.layoutPassword = layoutPassword;
        this.layoutPhone = layoutPhone;
        this.layoutTopPartId = layoutTopPartId;
        this.tvAccount = tvAccount;
        this.tvNickname = tvNickname;
        this.tvNicknameTitle = tvNicknameTitle;
        this.tvPhone = tvPhone;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent gives the root matching layout parameters without attaching it. Attaching
        // happens only through addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_user_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUserInfoBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be named in the exception.
        int id;
        // A break leaves id at the failed lookup. For example, if tv_account is missing, the eight
        // lookups before it succeed, the four after it are never tried, and the exception names
        // tv_account.
        missingId: {
            id = R.id.iv_head_icon;
            RoundCornerImageView ivHeadIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivHeadIcon == null) {
                break missingId;
            }

            id = R.id.iv_head_more;
            ImageView ivHeadMore = ViewBindings.findChildViewById(rootView, id);
            if (ivHeadMore == null) {
                break missingId;
            }

            id = R.id.iv_mobile_more;
            ImageView ivMobileMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMobileMore == null) {
                break missingId;
            }

            id = R.id.layout_head;
            // Each lookup is typed by the variable it is assigned to: layoutHead must be a
            // ConstraintLayout and layoutNickname a LinearLayout. Changing a container's class in
            // the layout needs the same change here and in the field.
            ConstraintLayout layoutHead = ViewBindings.findChildViewById(rootView, id);
            if (layoutHead == null) {
                break missingId;
            }

            id = R.id.layout_nickname;
            LinearLayout layoutNickname = ViewBindings.findChildViewById(rootView, id);
            if (layoutNickname == null) {
                break missingId;
            }

            id = R.id.layout_password;
            ConstraintLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
            if (layoutPassword == null) {
                break missingId;
            }

            id = R.id.layout_phone;
            ConstraintLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
            if (layoutPhone == null) {
                break missingId;
            }

            id = R.id.layout_top_part_id;
            LinearLayout layoutTopPartId = ViewBindings.findChildViewById(rootView, id);
            if (layoutTopPartId == null) {
                break missingId;
            }

            id = R.id.tv_account;
            TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
            if (tvAccount == null) {
                break missingId;
            }

            id = R.id.tv_nickname;
            TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.tv_nickname_title;
            TextView tvNicknameTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvNicknameTitle == null) {
                break missingId;
            }

            id = R.id.tv_phone;
            TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvPhone == null) {
                break missingId;
            }

            // The root itself is cast, not searched for, and throws ClassCastException if it is
            // not a ConstraintLayout.
            return new ActivityUserInfoBinding((ConstraintLayout) rootView, ivHeadIcon, ivHeadMore,
                    ivMobileMore, layoutHead, layoutNickname, layoutPassword, layoutPhone,
                    layoutTopPartId, tvAccount, tvNickname, tvNicknameTitle, tvPhone);
        }
        // getResourceName gives the readable package:type/entry form of the failed id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
