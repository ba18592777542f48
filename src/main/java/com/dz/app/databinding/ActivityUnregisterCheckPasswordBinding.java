/*
 * Binds a layout whose root is a ViewSwitcher to typed fields for its text, input, image and
 * divider views. inflate creates the view tree and hands its root to bind. bind searches the
 * root's descendants in a fixed order and throws for the first view that is absent. The switcher
 * is exposed twice, as the root from getRoot and as checkPwdViewSwitcherId, and both refer to the
 * same object.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class ActivityUnregisterCheckPasswordBinding implements ViewBinding {
    @NonNull
    private final ViewSwitcher rootView;

    @NonNull
    public final TextView checkPwdConfirmId;

    /**
     * Typed only as View, so any view class under this id satisfies the lookup in bind without a
     * cast failure.
     */
    @NonNull
    public final View checkPwdDivideId;

    @NonNull
    public final ImageView checkPwdInputEyeId;

    @NonNull
    public final EditText checkPwdInputId;

    @NonNull
    public final TextView checkPwdInputTitleId;

    @NonNull
    public final TextView checkPwdTitleId;

    @NonNull
    public final TextView checkPwdTitleTipId;

    /**
     * Same object as rootView; bind assigns the root to both.
     */
    @NonNull
    public final ViewSwitcher checkPwdViewSwitcherId;

    /**
     * Private, so a holder exists only after bind has found all seven child views.
     */
    private ActivityUnregisterCheckPasswordBinding(@NonNull ViewSwitcher rootView,
            @NonNull TextView checkPwdConfirmId, @NonNull View checkPwdDivideId,
            @NonNull ImageView checkPwdInputEyeId, @NonNull EditText checkPwdInputId,
            @NonNull TextView checkPwdInputTitleId, @NonNull TextView checkPwdTitleId,
            @NonNull TextView checkPwdTitleTipId, @NonNull ViewSwitcher checkPwdViewSwitcherId) {
        this.rootView = rootView;
        this.checkPwdConfirmId = checkPwdConfirmId;
        this.checkPwdDivideId = checkPwdDivideId;
        this.checkPwdInputEyeId = checkPwdInputEyeId;
        this.checkPwdInputId = checkPwdInputId;
        this.checkPwdInputTitleId = checkPwdInputTitleId;
        this.checkPwdTitleId = checkPwdTitleId;
        this.checkPwdTitleTipId = checkPwdTitleTipId;
        this.checkPwdViewSwitcherId = checkPwdViewSwitcherId;
    }

    @Override
    @NonNull
    public ViewSwitcher getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUnregisterCheckPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUnregisterCheckPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters while attaching stays false here. A true
        // attachToParent with a null parent makes addView throw a NullPointerException.
        View root = inflater.inflate(R.layout.activity_unregister_check_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUnregisterCheckPasswordBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be named in the exception.
        int id;
        // Lookups run in field order and stop at the first miss. If check_pwd_input_id is missing,
        // the three earlier lookups succeed, and the message names check_pwd_input_id even if
        // later views are also missing.
        missingId: {
            id = R.id.check_pwd_confirm_id;
            TextView checkPwdConfirmId = ViewBindings.findChildViewById(rootView, id);
            if (checkPwdConfirmId == null) {
                break missingId;
            }

            id = R.id.check_pwd_divide_id;
            View checkPwdDivideId = ViewBindings.findChildViewById(rootView, id);
            if (checkPwdDivideId == null) {
                break missingId;
            }

            id = R.id.check_pwd_input_eye_id;
            ImageView checkPwdInputEyeId = ViewBindings.findChildViewById(rootView, id);
            if (checkPwdInputEyeId == null) {
                break missingId;
            }

            id = R.id.check_pwd_input_id;
            EditText checkPwdInputId = ViewBindings.findChildViewById(rootView, id);
            if (checkPwdInputId == null) {
                break missingId;
            }

            id = R.id.check_pwd_input_title_id;
            TextView checkPwdInputTitleId = ViewBindings.findChildViewById(rootView, id);
            if (checkPwdInputTitleId == null) {
                break missingId;
            }

            id = R.id.check_pwd_title_id;
            TextView checkPwdTitleId = ViewBindings.findChildViewById(rootView, id);
            if (checkPwdTitleId == null) {
                break missingId;
            }

            id = R.id.check_pwd_title_tip_id;
            TextView checkPwdTitleTipId = ViewBindings.findChildViewById(rootView, id);
            if (checkPwdTitleTipId == null) {
                break missingId;
            }

            // Not looked up like the others: findChildViewById searches only below the root, so
            // the switcher is taken from the root itself. A root that is not a ViewSwitcher throws
            // ClassCastException here.
            ViewSwitcher checkPwdViewSwitcherId = (ViewSwitcher) rootView;

            return new ActivityUnregisterCheckPasswordBinding((ViewSwitcher) rootView, checkPwdConfirmId,
                    checkPwdDivideId, checkPwdInputEyeId, checkPwdInputId, checkPwdInputTitleId, checkPwdTitleId,
                    checkPwdTitleTipId, checkPwdViewSwitcherId);
        }
        // The numeric id of the failed lookup becomes its package:type/entry name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
