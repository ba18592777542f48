/*
 * Binds the dz_layout_popup_bottom layout to nine typed fields under a ConstraintLayout root: a
 * title text, a close icon, cancel and confirm buttons, three plain divider views, a
 * NestedScrollView and a LinearLayout. The inflate overloads create the tree and delegate to bind.
 * bind resolves each ID in turn and either builds the instance or throws, naming the first absent
 * view. All fields are final and set once, so a binding always refers to the single tree it was
 * created from.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DzLayoutPopupBottomBinding implements ViewBinding {
  /**
   * Private root, reachable through getRoot. It is typed ConstraintLayout because bind casts the
   * incoming view to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View lpbBottomLineId;

  @NonNull
  public final View lpbBtnDividerId;

  @NonNull
  public final Button lpbCancelBtnId;

  @NonNull
  public final ImageView lpbCloseIvId;

  @NonNull
  public final Button lpbConfirmBtnId;

  @NonNull
  public final LinearLayout lpbContentLayoutId;

  /**
   * Typed NestedScrollView, so the view under lpb_nsv_id must be of that type. findChildViewById's
   * generic result is cast unchecked, and a mismatched view fails with ClassCastException at the
   * assignment in bind.
   */
  @NonNull
  public final NestedScrollView lpbNsvId;

  @NonNull
  public final TextView lpbTitleTvId;

  @NonNull
  public final View lpbVerticalDividerId;

  /**
   * Only bind calls this private constructor, and only once every lookup has returned a view.
   */
  private DzLayoutPopupBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull View lpbBottomLineId, @NonNull View lpbBtnDividerId,
      @NonNull Button lpbCancelBtnId, @NonNull ImageView lpbCloseIvId,
      @NonNull Button lpbConfirmBtnId, @NonNull LinearLayout lpbContentLayoutId,
      @NonNull NestedScrollView lpbNsvId, @NonNull TextView lpbTitleTvId,
      @NonNull View lpbVerticalDividerId) {
    this.rootView = rootView;
    this.lpbBottomLineId = lpbBottomLineId;
    this.lpbBtnDividerId = lpbBtnDividerId;
    this.lpbCancelBtnId = lpbCancelBtnId;
    this.lpbCloseIvId = lpbCloseIvId;
    this.lpbConfirmBtnId = lpbConfirmBtnId;
    this.lpbContentLayoutId = lpbContentLayoutId;
    this.lpbNsvId = lpbNsvId;
    this.lpbTitleTvId = lpbTitleTvId;
    this.lpbVerticalDividerId = lpbVerticalDividerId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzLayoutPopupBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the caller receives a detached tree and must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzLayoutPopupBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root LayoutParams suited to
    // parent. It also keeps the inflated root as the return value, which bind needs.
    View root = inflater.inflate(R.layout.dz_layout_popup_bottom, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere; each of the nine IDs must exist below rootView.
   */
  @NonNull
  public static DzLayoutPopupBottomBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its ID is reported below.
    int id;
    missingId: {
      id = R.id.lpb_bottom_line_id;
      View lpbBottomLineId = ViewBindings.findChildViewById(rootView, id);
      if (lpbBottomLineId == null) {
        break missingId;
      }

      id = R.id.lpb_btn_divider_id;
      View lpbBtnDividerId = ViewBindings.findChildViewById(rootView, id);
      if (lpbBtnDividerId == null) {
        break missingId;
      }

      id = R.id.lpb_cancel_btn_id;
      Button lpbCancelBtnId = ViewBindings.findChildViewById(rootView, id);
      if (lpbCancelBtnId == null) {
        break missingId;
      }

      id = R.id.lpb_close_iv_id;
      ImageView lpbCloseIvId = ViewBindings.findChildViewById(rootView, id);
      if (lpbCloseIvId == null) {
        break missingId;
      }

      id = R.id.lpb_confirm_btn_id;
      Button lpbConfirmBtnId = ViewBindings.findChildViewById(rootView, id);
      if (lpbConfirmBtnId == null) {
        break missingId;
      }

      id = R.id.lpb_content_layout_id;
      LinearLayout lpbContentLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (lpbContentLayoutId == null) {
        break missingId;
      }

      id = R.id.lpb_nsv_id;
      NestedScrollView lpbNsvId = ViewBindings.findChildViewById(rootView, id);
      if (lpbNsvId == null) {
        break missingId;
      }

      id = R.id.lpb_title_tv_id;
      TextView lpbTitleTvId = ViewBindings.findChildViewById(rootView, id);
      if (lpbTitleTvId == null) {
        break missingId;
      }

      id = R.id.lpb_vertical_divider_id;
      View lpbVerticalDividerId = ViewBindings.findChildViewById(rootView, id);
      if (lpbVerticalDividerId == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Three of the parameters share
      // the type View, so swapping them would still compile but wire the wrong dividers.
      return new DzLayoutPopupBottomBinding((ConstraintLayout) rootView, lpbBottomLineId,
          lpbBtnDividerId, lpbCancelBtnId, lpbCloseIvId, lpbConfirmBtnId, lpbContentLayoutId,
          lpbNsvId, lpbTitleTvId, lpbVerticalDividerId);
    }
    // Only the first failed lookup reaches the message. For example, with lpb_cancel_btn_id and
    // lpb_title_tv_id both absent, the text names lpb_cancel_btn_id, because its check comes
    // earlier.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing null was dereferenced; the
    // message carries the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
